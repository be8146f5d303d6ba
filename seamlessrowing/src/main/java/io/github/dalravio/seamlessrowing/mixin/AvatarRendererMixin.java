/*
 * Hooks the player renderer at three points. Construction adds a RowingArmLayer.
 * extractRenderState clears the rowing fields, stores the captured pose and, in a boat, turns the
 * body toward the boat's heading. At the head of submit, the pose stack's current matrix is
 * recorded as the base frame when a pose exists; ArmorLayerMixin reads that pose and base later.
 */
package io.github.dalravio.seamlessrowing.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalravio.seamlessrowing.client.RowingArmLayer;
import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingPose;
import io.github.dalravio.seamlessrowing.client.RowingState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public class AvatarRendererMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void rowing$layer(CallbackInfo ci) {
        ((LivingRendererAccess) this).rowingAddLayer(
                new RowingArmLayer((RenderLayerParent) this));
    }

    @Inject(
        method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;"
                + "Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
        at = @At("RETURN")
    )
    private void rowing$capture(
        Avatar avatar,
        AvatarRenderState state,
        float partial,
        CallbackInfo ci
    ) {
        // The fields are cleared before anything else, so no value from an earlier extraction on
        // this state survives when this avatar is not rowing.
        RowingState row = (RowingState) state;
        row.rowingPose(null);
        row.rowingBase(null);
        row.rowingHandsOnly(false);
        if (avatar instanceof AbstractClientPlayer player) {
            Minecraft minecraft = Minecraft.getInstance();
            // first holds only for the local player viewed through a first-person camera.
            boolean first = player == minecraft.player && minecraft.options.getCameraType().isFirstPerson();
            row.rowingPose(RowingClient.capture(player, partial, first));
            RowingPose pose = row.rowingPose();
            if (pose != null && player.getVehicle() instanceof AbstractBoat boat) {
                // Only arms the pose owns count: an owned left arm at 0.8 with an unowned right
                // gives 0.8.
                float weight = Math.max(pose.ownLeft() ? pose.leftWeight() : 0.0f,
                        pose.ownRight() ? pose.rightWeight() : 0.0f);
                // Boat yaw 100, body 70 and weight 0.5 give delta 30, so the body turns to 85.
                float delta = Mth.wrapDegrees(
                        boat.getYRot(partial) - state.bodyRot);
                state.bodyRot += delta * weight;
                // yRot is recomputed against the shifted body so it still measures the player's
                // facing from the body.
                state.yRot = Mth.wrapDegrees(player.getYRot(partial) - state.bodyRot);
            }
        }
    }

    /**
     * Grips are relative to the player's position, which is where the stack stands as the player
     * starts to draw; that frame is the base the arm and armor layers measure the grips in.
     */
    @Inject(
        method = "submit(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;"
                + "Lcom/mojang/blaze3d/vertex/PoseStack;"
                + "Lnet/minecraft/client/renderer/SubmitNodeCollector;"
                + "Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
        at = @At("HEAD")
    )
    private void rowing$base(
        AvatarRenderState state,
        PoseStack stack,
        SubmitNodeCollector collector,
        CameraRenderState camera,
        CallbackInfo ci
    ) {
        // Only posed players get a base; others keep the null set during extraction, which sends
        // ArmorLayerMixin to the vanilla path.
        if (((RowingState) state).rowingPose() != null) {
            ((RowingState) state).rowingBase(new Matrix4f(stack.last().pose()));
        }
    }
}
