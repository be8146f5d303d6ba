/*
 * After RaftModel.setupAnim returns, this replaces the paddle angles with the rowing pose captured
 * for the player steering the raft. A paddle is changed only when the pose owns that side, so
 * otherwise the vanilla angles stay. The local player's paddles can be forced visible first.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingPose;

import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.model.object.boat.RaftModel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RaftModel.class)
public class RaftModelMixin {
	@Shadow @Final private ModelPart leftPaddle;
	@Shadow @Final private ModelPart rightPaddle;

	@Inject(method = "setupAnim(Lnet/minecraft/world/entity/vehicle/Boat;FFFFF)V", at = @At("RETURN"))
	private void pose(Boat boat, float partial, float speed, float age, float yaw, float pitch, CallbackInfo ci) {
		// Boats not controlled by an AbstractClientPlayer keep their own angles.
		if (!(boat.getControllingPassenger() instanceof AbstractClientPlayer player)) return;
		// Visibility is forced before capture, so it applies even when no pose is produced.
		if (RowingClient.restoresPaddles() && player == Minecraft.getInstance().player && RowingClient.managesFirstPersonBoat()) {
			leftPaddle.visible = true;
			rightPaddle.visible = true;
		}
		Minecraft mc = Minecraft.getInstance();
		// This uses the same first-person test as RenderContext.begin: the local player with a
		// first-person camera.
		RowingPose row = RowingClient.capture(player, partial, player == mc.player && mc.options.getCameraType().isFirstPerson());
		// When the pose is null, the angles set by setupAnim are left untouched.
		if (row == null) return;
		if (row.ownLeft()) {
			leftPaddle.xRot = row.leftPaddle().pitch();
			leftPaddle.yRot = row.leftPaddle().yaw();
		}
		if (row.ownRight()) {
			// Pitch is copied unchanged while yaw is mirrored, so a captured yaw of 0.3 becomes π
			// - 0.3 ≈ 2.84.
			rightPaddle.xRot = row.rightPaddle().pitch();
			// The right paddle is mirrored around the boat's axis.
			rightPaddle.yRot = (float) Math.PI - row.rightPaddle().yaw();
		}
	}
}
