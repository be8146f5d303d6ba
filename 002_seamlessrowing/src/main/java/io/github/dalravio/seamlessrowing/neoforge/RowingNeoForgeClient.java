package io.github.dalravio.seamlessrowing.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingSettingsScreen;
import io.github.dalravio.seamlessrowing.client.StrokeReloadListener;
import io.github.dalravio.seamlessrowing.integration.IntegrationServices;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

final class RowingNeoForgeClient {
    /**
     * Unbound by default, so the settings key only works once the player assigns one.
     */
    private static final KeyMapping SETTINGS = new KeyMapping("key.seamlessrowing.settings", InputConstants.UNKNOWN.getValue(), "key.categories.seamlessrowing");
    private static final Services SERVICES = new Services();

    static void initialize(ModContainer container) {
        IEventBus modBus = container.getEventBus();
        modBus.addListener((RegisterKeyMappingsEvent event) -> event.register(SETTINGS));
        modBus.addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener(new StrokeReloadListener(SERVICES::resourcesReloaded)));
        RowingClient.initialize(SERVICES);
        // Runs at the start of each client tick, and SERVICES.integrations() is always called
        // before RowingClient.tick() in the same tick.
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Pre event) -> {
            SERVICES.integrations();
            RowingClient.tick();
        });
        // Clears rowing client state on logout so it does not carry into the next world or server.
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> RowingClient.clear());
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, parent) -> new RowingSettingsScreen(parent));
    }

    private static final class Services extends IntegrationServices {
        @Override
        public Path configDirectory() {
            return FMLPaths.CONFIGDIR.get();
        }

        @Override
        public boolean consumeSettingsClick() {
            // Each call uses up at most one pending press of the settings key.
            return SETTINGS.consumeClick();
        }

        @Override
        public boolean isModLoaded(String id) {
            return ModList.get().isLoaded(id);
        }

        @Override
        public String modVersion(String id) {
            // Returns an empty string rather than null when no mod with this id is loaded.
            return ModList.get().getModContainerById(id)
                    .map(mod -> mod.getModInfo().getVersion().toString())
                    .orElse("");
        }
    }
}
