package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingPose;

import net.minecraft.class_1690;
import net.minecraft.class_310;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7754;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7754.class)
public class RaftModelMixin {
	@Shadow @Final private class_630 field_40476;
	@Shadow @Final private class_630 field_40477;

	/**
	 * Runs after the model's own setup, so the angles written here replace it.
	 */
	@Inject(method = "setupAnim(Lnet/minecraft/world/entity/vehicle/Boat;FFFFF)V", at = @At("RETURN"))
	private void pose(class_1690 boat, float partial, float speed, float age, float yaw, float pitch, CallbackInfo ci) {
		// Boats not controlled by a class_742 keep their own angles.
		if (!(boat.method_5642() instanceof class_742 player)) return;
		// Only for the local player, and only when both client settings allow it.
		if (RowingClient.restoresPaddles() && player == class_310.method_1551().field_1724 && RowingClient.managesFirstPersonBoat()) {
			field_40476.field_3665 = true;
			field_40477.field_3665 = true;
		}
		class_310 mc = class_310.method_1551();
		RowingPose row = RowingClient.capture(player, partial, player == mc.field_1724 && mc.field_1690.method_31044().method_31034());
		// Without a pose the paddle angles stay as the model set them.
		if (row == null) return;
		// Each paddle is written only if the pose owns that side; the other keeps its angles.
		if (row.ownLeft()) {
			field_40476.field_3654 = row.leftPaddle().pitch();
			field_40476.field_3675 = row.leftPaddle().yaw();
		}
		if (row.ownRight()) {
			field_40477.field_3654 = row.rightPaddle().pitch();
			// The right paddle is mirrored around the boat's axis.
			field_40477.field_3675 = (float) Math.PI - row.rightPaddle().yaw();
		}
	}
}
