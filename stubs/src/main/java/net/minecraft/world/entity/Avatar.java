// Stand-in for Minecraft's avatar: the humanoid entity a player model draws.
package net.minecraft.world.entity;

public abstract class Avatar extends LivingEntity {
    protected Avatar(EntityType<?> type) {
        super(type);
    }
}
