// Stand-in for Minecraft's raft.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.EntityType;

public class Raft extends AbstractBoat {
    /**
     * Takes no level or drop item, unlike Minecraft.
     */
    public Raft(EntityType<?> type) {
        super(type);
    }
}
