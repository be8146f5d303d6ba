// Stand-in for Minecraft's client level: the entities it ticks and renders.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    /** Vehicles tick before their riders, which then sit on their seats. */
    public void tick() {
        entities.stream().filter(entity -> !entity.isPassenger()).forEach(Entity::tick);
        entities.stream().filter(Entity::isPassenger).forEach(Entity::rideTick);
    }
}
