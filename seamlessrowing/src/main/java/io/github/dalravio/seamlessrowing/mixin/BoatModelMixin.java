/*
 * After the boat model animates, reapplies paddle state from fields that BoatRendererMixin set on
 * the boat render state. It forces both paddles visible when restoration is flagged, and overrides
 * paddle pitch and yaw when a rowing pose is present.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.BoatState;
import io.github.dalravio.seamlessrowing.client.RowingPose;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.boat.AbstractBoatModel;
import net.minecraft.client.renderer.entity.state.BoatRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractBoatModel.class)
public class BoatModelMixin {
    @Shadow
    @Final
    private ModelPart leftPaddle;
    @Shadow
    @Final
    private ModelPart rightPaddle;

    @Inject(
        method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/BoatRenderState;)V",
        at = @At("TAIL")
    )
    private void rowing$ease(BoatRenderState state, CallbackInfo ci) {
        // This comes before the null-pose return, so visibility is restored even when no pose was
        // captured.
        if (((BoatState) state).rowingRestorePaddles()) {
            leftPaddle.visible = true;
            rightPaddle.visible = true;
        }
        RowingPose pose = ((BoatState) state).rowingBoatPose();
        if (pose == null) return;
        leftPaddle.xRot = pose.leftPaddle().pitch();
        leftPaddle.yRot = pose.leftPaddle().yaw();
        rightPaddle.xRot = pose.rightPaddle().pitch();
        // The right paddle's yaw is π minus the pose value, while the left takes the value as is.
        rightPaddle.yRot = (float) Math.PI - pose.rightPaddle().yaw();
    }
}
