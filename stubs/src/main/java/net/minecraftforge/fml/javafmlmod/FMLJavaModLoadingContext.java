// Stand-in for Forge's loading context: the mod's event bus, a net.neoforged bus.
package net.minecraftforge.fml.javafmlmod;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus = BusBuilder.builder().build();

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
