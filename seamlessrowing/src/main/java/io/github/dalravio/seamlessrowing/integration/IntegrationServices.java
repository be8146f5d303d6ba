/*
 * Serves as the base for platform services: it detects optional animation mods once and exposes
 * the results through ClientPlatformServices queries. Subclasses supply isModLoaded and
 * modVersion, and integrations() compares each mod's version with exact strings or prefixes. A
 * mismatch sets unsupported, and a match registers that mod's adapter or sets its flag. status is
 * rewritten by integrations, externalAnimationActive and customPlayerModel, so the most recent of
 * those calls decides the text. Adapter failures during detection or in externalAnimationActive
 * set unsupported instead of propagating.
 */
package io.github.dalravio.seamlessrowing.integration;

import io.github.dalravio.seamlessrowing.internal.ClientPlatformServices;

import java.util.Set;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.LoggerFactory;

public abstract class IntegrationServices implements ClientPlatformServices {
    /**
     * Guards integrations() so detection and adapter registration happen once per instance.
     */
    private boolean initialized;
    private boolean nea;
    private boolean pal;
    private boolean seamlessThrow;
    private boolean unsupported;
    private String status = "Compatibility is local to this client.";

    public final void integrations() {
        if (initialized) return;
        initialized = true;
        try {
        if (isModLoaded("swordthrow")) {
            var version = modVersion("swordthrow");
            // For example, "2.1.1+build" enables seamlessThrow, while "2.2.0" marks the
            // integration unsupported.
            if (version.startsWith("2.1.0+") || version.startsWith("2.1.1+")) seamlessThrow = true;
            else unsupported = true;
        }
        // punchy registers no adapter; a version mismatch only marks the integration unsupported,
        // and paddleVisibilityHandoff repeats the same exact check later.
        if (isModLoaded("punchy") && !modVersion("punchy").equals("2.8e")) unsupported = true;
        if (isModLoaded("realcamera")) {
            if (!Set.of("0.7.8-beta-44cc101", "0.7.8-beta").contains(modVersion("realcamera"))) unsupported = true;
            else RealCameraAdapter.register();
        }
        if (isModLoaded("firstperson")) {
            if (!modVersion("firstperson").startsWith("2.7.3")) unsupported = true;
            else FirstPersonAdapter.register();
        }
        if (isModLoaded("notenoughanimations")) {
            if (!Set.of("1.12.5", "1.12.6").contains(modVersion("notenoughanimations"))) unsupported = true;
            else { NeaAdapter.register(); nea = true; }
        }
        if (isModLoaded("player_animation_library")) {
            if (!modVersion("player_animation_library").equals("1.2.8+mc.26.3")) unsupported = true;
            else pal = true;
        }
        // An EMF version that does not match leaves unsupported untouched here; customPlayerModel
        // deals with it per model.
        if (isModLoaded("entity_model_features") && modVersion("entity_model_features").startsWith("3.3.11")) EmfAdapter.register();
        } catch (RuntimeException | LinkageError incompatible) {
            unsupported = true;
            LoggerFactory.getLogger("Seamless Rowing").warn("Optional animation API unavailable; preserving existing rendering", incompatible);
        }
        // Example: with nea and pal set and firstperson loaded, the status reads "NEA priority
        // 1501. FirstPersonModel. PAL priority respected."; any unsupported flag replaces all of
        // that.
        status = unsupported ? "Unsupported animation API: rowing disabled."
                : (nea ? "NEA priority 1501. " : "") + (isModLoaded("firstperson") ? "FirstPersonModel. " : "")
                + (pal ? "PAL priority respected." : "");
    }
    @Override public boolean animationSchedulerActive() { return nea; }
    @Override public boolean paddleVisibilityHandoff() { return isModLoaded("punchy") && modVersion("punchy").equals("2.8e"); }
    /**
     * EmfAdapter.customBoat stays false until an EMF reload has run.
     */
    @Override public boolean customBoatGeometry() { return isModLoaded("entity_model_features") && EmfAdapter.customBoat(); }
    @Override public boolean unsupportedAnimationIntegration() { return unsupported; }
    @Override public String integrationStatus() { return status; }

    public final void resourcesReloaded(ResourceManager resources) {
        // Uses the same prefix check as integrations(), so EmfAdapter is only reloaded when its
        // register path could have run.
        if (isModLoaded("entity_model_features") && modVersion("entity_model_features").startsWith("3.3.11"))
            EmfAdapter.reload(resources);
    }
    @Override
    public boolean playerGeometrySupported(PlayerModel model) {
        if (!isModLoaded("entity_model_features")) return ClientPlatformServices.super.playerGeometrySupported(model);
        // A failing geometry check counts as unsupported geometry.
        try { return EmfAdapter.geometry(model); } catch (RuntimeException | LinkageError invalid) { return false; }
    }
    @Override public void prepareRowingModel(PlayerModel model) { if (isModLoaded("entity_model_features")) EmfAdapter.prepare(model); }
    @Override
    public boolean externalAnimationActive(AbstractClientPlayer player) {
        // When neither external action integration was accepted, no adapter is queried at all.
        if (!pal && !seamlessThrow) return false;
        try {
            // The check short-circuits, so PalAdapter is consulted only when the throw adapter
            // reports nothing active.
            return (seamlessThrow && SeamlessThrowAdapter.active(player)) || (pal && PalAdapter.active(player));
        } catch (RuntimeException | LinkageError invalid) {
            unsupported = true;
            status = "External action API unavailable: rowing safely disabled.";
            LoggerFactory.getLogger("Seamless Rowing").warn(status, invalid);
            // On failure this reports an external animation as running, and unsupported stays set
            // for the rest of the session.
            return true;
        }
    }
    @Override
    public boolean customPlayerModel(PlayerModel model) {
        if (!isModLoaded("entity_model_features")) return false;
        // An EMF version outside 3.3.11 counts every model as custom, so existing visuals are
        // kept.
        if (!modVersion("entity_model_features").startsWith("3.3.11")) {
            status = "Unsupported EMF model API: existing visuals preserved.";
            return true;
        }
        try {
            boolean custom = EmfAdapter.custom(model);
            // status changes only for custom models or when a fresh rig is available; otherwise
            // the previous text remains.
            if (custom) status = "Custom EMF rigs keep their existing animations.";
            else if (EmfAdapter.freshAvailable()) status = "Fresh Player 1.1: Rowing owns its pose during strokes; Fresh resumes outside rowing.";
            return custom;
        } catch (RuntimeException | LinkageError invalid) {
            status = "EMF model unavailable: existing visuals preserved.";
            // A failing EMF query is treated as a custom model.
            return true;
        }
    }
}
