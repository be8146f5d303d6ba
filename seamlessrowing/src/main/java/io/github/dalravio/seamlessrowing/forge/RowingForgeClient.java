/*
 * Connects the rowing client to Forge. It registers a settings key and a resource reload listener
 * on the mod event bus, and hooks client ticks, game shutdown and logout on the global bus. It
 * also registers a config screen factory that opens RowingSettingsScreen. One shared Services
 * instance adapts Forge's config path, mod list and key state for RowingClient and the reload
 * listener. RowingClient state is cleared both on shutdown and on leaving a server.
 */
package io.github.dalravio.seamlessrowing.forge;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingSettingsScreen;
import io.github.dalravio.seamlessrowing.client.StrokeReloadListener;
import io.github.dalravio.seamlessrowing.integration.IntegrationServices;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

final class RowingForgeClient {
    /**
     * The key has no default binding (InputConstants.UNKNOWN), so the player must assign it before
     * it can open the settings.
     */
    private final static KeyMapping SETTINGS = new KeyMapping("key.seamlessrowing.settings", InputConstants.UNKNOWN.getValue(), "key.categories.seamlessrowing");
    private final static Services SERVICES = new Services();

    static void initialize(FMLJavaModLoadingContext context) {
        context.getModEventBus().addListener((RegisterKeyMappingsEvent event) -> event.register(SETTINGS));
        context.getModEventBus().addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener(new StrokeReloadListener(SERVICES::resourcesReloaded)));
        RowingClient.initialize(SERVICES);
        // Forge fires the client tick event in both START and END phases. Filtering to END runs
        // this work once per tick, calling integrations() before RowingClient.tick().
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {if (event.phase == TickEvent.Phase.END) { SERVICES.integrations();RowingClient.tick(); } });
        MinecraftForge.EVENT_BUS.addListener((GameShuttingDownEvent event) -> RowingClient.clear());
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> RowingClient.clear());
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () -> new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> new RowingSettingsScreen(parent)));
    }

    private static final class Services extends IntegrationServices {
        @Override
        public Path configDirectory() {
            return FMLPaths.CONFIGDIR.get();
        }

        @Override
        public boolean consumeSettingsClick() {
            // Each call consumes one queued press, so it returns true once for every recorded
            // click.
            return SETTINGS.consumeClick();
        }

        @Override
        public boolean isModLoaded(String id) {
            return ModList.get().isLoaded(id);
        }

        @Override
        public String modVersion(String id) {
            // Returns an empty string when no mod with this id is loaded.
            return ModList.get().getModContainerById(id).map(m -> m.getModInfo().getVersion().toString()).orElse("");
        }

    }

}
