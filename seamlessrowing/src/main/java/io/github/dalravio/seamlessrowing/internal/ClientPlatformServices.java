/*
 * Declares the client-side platform hooks the rowing renderer queries, on top of the common
 * platform services. Every hook except consumeSettingsClick has a default that reports no custom
 * model, no handoff, no scheduler, no external animation and no integration.
 */
package io.github.dalravio.seamlessrowing.internal;

import io.github.dalravio.seamlessrowing.client.ArmMesh;
import io.github.dalravio.seamlessrowing.client.TorsoSurface;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;

public interface ClientPlatformServices extends PlatformServices {
    default boolean customPlayerModel(PlayerModel model) {
        return false;
    }

    default void prepareRowingModel(PlayerModel model) {
    }

    /**
     * Geometry counts as supported only when the body passes TorsoSurface.supported and both arms
     * pass ArmMesh.supported; any single failure returns false.
     */
    default boolean playerGeometrySupported(PlayerModel model) {
        return TorsoSurface.supported(model.body)
                && ArmMesh.supported(model.leftArm)
                && ArmMesh.supported(model.rightArm);
    }

    boolean consumeSettingsClick();

    default boolean paddleVisibilityHandoff() {
        return false;
    }

    default boolean customBoatGeometry() {
        return false;
    }

    default boolean animationSchedulerActive() {
        return false;
    }

    default boolean externalAnimationActive(AbstractClientPlayer player) {
        return false;
    }

    default boolean unsupportedAnimationIntegration() {
        return false;
    }

    default String integrationStatus() {
        return "";
    }
}
