// Stand-in for Forge's mod loader: reads each mods.toml, builds the @Mod class, posts the events on net.neoforged buses.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.neoforged.fml.ModLoader;

public final class ForgeModLoader {
    /** The key mappings the mods registered, as the controls screen lists them. */
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    private ForgeModLoader() {}

    public static void launch(Minecraft client, Path configDir, Map<String, String> otherMods) throws Exception {
        FMLPaths.CONFIGDIR.set(configDir);
        otherMods.forEach(ModList.get()::add);
        // Finds mods only as mods.toml resources on the class path, not in a mods folder.
        for (URL metadata : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            String toml = ModLoader.read(metadata);
            // Reads only the first modId, so one file makes one mod, where Forge allows several.
            String id = ModLoader.value(toml, "modId");
            // Loads in class path order, without Forge's dependency sorting.
            ModList.get().add(id, ModLoader.value(toml, "version"));
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            ModLoader.construct(ModLoader.findModClass(metadata, "Lnet/minecraftforge/fml/common/Mod;", id), context);
            KEY_MAPPINGS.addAll(context.getModEventBus().post(new RegisterKeyMappingsEvent()).mappings);
            context.getModEventBus().post(new RegisterClientReloadListenersEvent()).listeners.forEach(client::addReloadListener);
        }
        client.on(Minecraft.Moment.TICK_START, () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START)));
        client.on(Minecraft.Moment.TICK_END, () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)));
        client.on(Minecraft.Moment.DISCONNECT, () -> MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
        client.on(Minecraft.Moment.STOPPING, () -> MinecraftForge.EVENT_BUS.post(new GameShuttingDownEvent()));
    }
}
