/*
 * Connects the rowing client to Fabric's client lifecycle. It registers an unbound settings key
 * and builds one Services bridge that answers platform questions through the Fabric loader, then
 * passes that bridge to RowingClient. A client-resource reload listener computes stroke data in
 * its prepare stage. Its apply stage installs that data, clears rowing state and lets the services
 * re-scan EMF resources. Integration detection waits until the client has started, and rowing
 * state is cleared when the client stops or disconnects.
 */
package io.github.dalravio.seamlessrowing.fabric;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.StrokeProfile;
import io.github.dalravio.seamlessrowing.integration.IntegrationServices;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.SimpleReloadListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public final class RowingFabricClient implements ClientModInitializer {
    /**
     * InputConstants.UNKNOWN leaves the key unbound until the player assigns it; the field is
     * static so Services.consumeSettingsClick can poll the same mapping.
     */
    private static final KeyMapping SETTINGS = new KeyMapping(
            "key.seamlessrowing.settings", InputConstants.UNKNOWN.getValue(),
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("seamlessrowing", "controls")));

    @Override
    public void onInitializeClient() {
        KeyMappingHelper.registerKeyMapping(SETTINGS);
        // A single instance serves RowingClient, the reload listener and the lifecycle callbacks,
        // so they all share the same integration flags and status text.
        var services = new Services();
        RowingClient.initialize(services);
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                Identifier.fromNamespaceAndPath("seamlessrowing", "pose_clip"),
                new SimpleReloadListener<float[]>() {
                    @Override
                    protected float[] prepare(PreparableReloadListener.SharedState state) {
                        return StrokeProfile.prepare(state.resourceManager());
                    }

                    @Override
                    protected void apply(float[] data, PreparableReloadListener.SharedState state) {
                        StrokeProfile.apply(data);
                        // Clearing comes after the new profile is installed and before the EMF
                        // flags are recomputed, in that order on every reload.
                        RowingClient.clear();
                        services.resourcesReloaded(state.resourceManager());
                    }
                });
        // Detection runs on CLIENT_STARTED because EmfAdapter.register reads the client's resource
        // manager; integrations() ignores any repeat calls itself.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> services.integrations());
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> RowingClient.clear());
        // RowingClient.tick runs once at the end of every client tick, whether or not a world is
        // loaded.
        ClientTickEvents.END_CLIENT_TICK.register(client -> RowingClient.tick());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> RowingClient.clear());
    }

    private static final class Services extends IntegrationServices {
        @Override
        public Path configDirectory() {
            return FabricLoader.getInstance().getConfigDir();
        }

        @Override
        public boolean isModLoaded(String modId) {
            return FabricLoader.getInstance().isModLoaded(modId);
        }

        @Override
        public String modVersion(String modId) {
            // A mod that is not present yields an empty string, so version checks by callers
            // simply fail to match instead of throwing.
            return FabricLoader.getInstance().getModContainer(modId)
                    .map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse("");
        }

        @Override
        public boolean consumeSettingsClick() {
            // consumeClick reports one queued press per call, so each key press opens settings at
            // most once.
            return SETTINGS.consumeClick();
        }
    }
}
