// Stand-in for Minecraft's boat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.EntityType;

public class Boat extends AbstractBoat {
    /**
     * Takes no level or drop item, unlike Minecraft.
     */
    public Boat(EntityType<?> type) {
        super(type);
    }
}
