// Stand-in for Forge's game event bus, a net.neoforged bus.
package net.minecraftforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private MinecraftForge() {}
}
