/*
 * Extends boat rendering in two steps. extractRenderState clears the boat state's rowing fields;
 * for a client-player driver it then stores the captured pose, a paddle-restore flag and a player
 * render state from RowingClient.firstPersonState. At the head of submit, that player state is
 * drawn through the player renderer at its offset from the boat, when it exists and a local player
 * is present.
 */
package io.github.dalravio.seamlessrowing.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalravio.seamlessrowing.client.BoatState;
import io.github.dalravio.seamlessrowing.client.RowingClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AbstractBoatRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractBoatRenderer.class)
public class BoatRendererMixin {
    @Inject(
        method = "extractRenderState(Lnet/minecraft/world/entity/vehicle/boat/AbstractBoat;"
                + "Lnet/minecraft/client/renderer/entity/state/BoatRenderState;F)V",
        at = @At("RETURN")
    )
    private void rowing$capture(
        AbstractBoat boat,
        BoatRenderState state,
        float partial,
        CallbackInfo ci
    ) {
        BoatState row = (BoatState) state;
        row.rowingBoatPose(null);
        row.rowingLocalPlayer(null);
        row.rowingRestorePaddles(false);
        if (boat.getControllingPassenger() instanceof AbstractClientPlayer driver) {
            Minecraft minecraft = Minecraft.getInstance();
            boolean first = driver == minecraft.player
                    && minecraft.options.getCameraType().isFirstPerson();
            // Restoration applies only to the local driver in first person, and only when
            // RowingClient both restores paddles and manages first-person boats.
            row.rowingRestorePaddles(
                    first
                            && RowingClient.restoresPaddles()
                            && RowingClient.managesFirstPersonBoat()
            );
            // The same capture call AvatarRendererMixin makes for the player, here feeding the
            // paddles.
            row.rowingBoatPose(RowingClient.capture(driver, partial, first));
            // Asked for every client-player driver; a null result means submit draws no extra
            // player.
            row.rowingLocalPlayer(RowingClient.firstPersonState(boat, partial));
        }
    }

    @Inject(
        method = "submit(Lnet/minecraft/client/renderer/entity/state/BoatRenderState;"
                + "Lcom/mojang/blaze3d/vertex/PoseStack;"
                + "Lnet/minecraft/client/renderer/SubmitNodeCollector;"
                + "Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
        at = @At("HEAD")
    )
    private void rowing$local(
        BoatRenderState state,
        PoseStack stack,
        SubmitNodeCollector collector,
        CameraRenderState camera,
        CallbackInfo ci
    ) {
        AvatarRenderState player = ((BoatState) state).rowingLocalPlayer();
        if (player == null) {
            return;
        }
        LocalPlayer local = Minecraft.getInstance().player;
        if (local == null) {
            return;
        }
        // The cast to AvatarRenderer relies on the local player's renderer being the player
        // renderer.
        AvatarRenderer renderer = (AvatarRenderer) Minecraft.getInstance()
                .getEntityRenderDispatcher()
                .getRenderer(local);
        // The translation moves from the boat's position to the stored player position, and
        // popPose undoes it before the boat itself is submitted.
        stack.pushPose();
        stack.translate(player.x - state.x, player.y - state.y, player.z - state.z);
        renderer.submit(player, stack, collector, camera);
        stack.popPose();
    }
}
