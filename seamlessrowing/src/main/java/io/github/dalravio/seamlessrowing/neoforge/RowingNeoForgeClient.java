/*
 * Wires the rowing client into NeoForge through one shared Services adapter, which supplies the
 * config folder, settings-key clicks and mod lookups to RowingClient and the reload listener.
 * Setup events on the mod's own bus register the key and the reload listener. Game-bus events
 * drive the per-tick update and clearing on logout or shutdown. initialize runs from the mod
 * constructor, so every listener is in place before those events fire.
 */
package io.github.dalravio.seamlessrowing.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingSettingsScreen;
import io.github.dalravio.seamlessrowing.client.StrokeReloadListener;
import io.github.dalravio.seamlessrowing.integration.IntegrationServices;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

final class RowingNeoForgeClient {
    /**
     * The settings key starts unbound (UNKNOWN), so players must assign it themselves; its
     * category lives under the mod's own namespace.
     */
    private static final KeyMapping SETTINGS = new KeyMapping(
            "key.seamlessrowing.settings",
            InputConstants.UNKNOWN.getValue(),
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("seamlessrowing", "controls")));
    /**
     * A single adapter instance is shared by RowingClient, the tick listener and the reload
     * listener.
     */
    private static final Services SERVICES = new Services();

    static void initialize(ModContainer container) {
        IEventBus bus = container.getEventBus();

        bus.addListener(
                (RegisterKeyMappingsEvent event) -> {
                    // The custom category has to be registered with the event as well as the key,
                    // so the key is listed under its own heading.
                    event.registerCategory(SETTINGS.getCategory());
                    event.register(SETTINGS);
                });
        // RowingClient gets the adapter during mod construction, ahead of any tick or reload
        // callback.
        RowingClient.initialize(SERVICES);
        // On each client tick, before the game's own update, the integrations accessor is called
        // first and RowingClient.tick second.
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Pre event) -> {
            SERVICES.integrations();
            RowingClient.tick();
        });
        // Clearing on logout as well as on shutdown covers leaving a world without quitting the
        // game.
        NeoForge.EVENT_BUS.addListener(
                (ClientPlayerNetworkEvent.LoggingOut event) -> RowingClient.clear());
        NeoForge.EVENT_BUS.addListener(
                (GameShuttingDownEvent event) -> RowingClient.clear());
        // The listener is registered under seamlessrowing:pose_clip and is given the adapter's
        // resourcesReloaded as its callback.
        bus.addListener(
                (AddClientReloadListenersEvent event) -> event.addListener(
                        Identifier.fromNamespaceAndPath("seamlessrowing", "pose_clip"),
                        new StrokeReloadListener(SERVICES::resourcesReloaded)));
        // This lets the mod list's config button open the settings screen, passing the current
        // screen as its parent.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mod, parent) -> new RowingSettingsScreen(parent));
    }

    private static final class Services extends IntegrationServices {
        @Override
        public Path configDirectory() {
            return FMLPaths.CONFIGDIR.get();
        }

        @Override
        public boolean consumeSettingsClick() {
            // consumeClick reports each queued press once, so one key press yields one true
            // result.
            return SETTINGS.consumeClick();
        }

        @Override
        public boolean isModLoaded(String id) {
            return ModList.get().isLoaded(id);
        }

        @Override
        public String modVersion(String id) {
            // For an unknown or unloaded mod id this returns an empty string rather than null.
            return ModList.get().getModContainerById(id)
                    .map(container -> container.getModInfo().getVersion().toString())
                    .orElse("");
        }
    }
}
