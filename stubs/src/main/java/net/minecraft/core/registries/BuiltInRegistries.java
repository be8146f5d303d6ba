// Stand-in for Minecraft's built-in registries: ids to values and back.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    private BuiltInRegistries() {}

    public static final class Registry<T> {
        private final Map<T, Identifier> keys = new HashMap<>();

        public void register(Identifier id, T value) {
            keys.put(value, id);
        }

        /**
         * Gives null for an unregistered value, while Minecraft's entity type registry falls back
         * to its default key.
         */
        public Identifier getKey(T value) {
            return keys.get(value);
        }
    }
}
