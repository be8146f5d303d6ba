// Stand-in for Minecraft's entity types, registered under their ids.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = register(Identifier.withDefaultNamespace("player"));
    public static final EntityType<Entity> OAK_BOAT = register(Identifier.withDefaultNamespace("oak_boat"));
    public static final EntityType<Entity> BAMBOO_RAFT = register(Identifier.withDefaultNamespace("bamboo_raft"));

    private EntityType() {}

    /**
     * Needs only an id; Minecraft builds types with a factory, category and size.
     */
    public static EntityType<Entity> register(Identifier id) {
        EntityType<Entity> type = new EntityType<>();
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return type;
    }
}
