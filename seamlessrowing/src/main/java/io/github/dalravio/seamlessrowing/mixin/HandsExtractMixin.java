package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.HandsState;
import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingPose;

import net.minecraft.client.player.FirstPersonHandsAndItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Client-side: decide which first-person hand the rowing pose takes over. */
@Mixin(FirstPersonHandsAndItems.class)
public class HandsExtractMixin {
	/**
	 * Runs at RETURN so the ownership flags are written after vanilla has filled the render state
	 * for this frame.
	 */
	@Inject(method = "extractRenderState", at = @At("RETURN"))
	private void rowing$own(LocalPlayer player, float frameInterpolation, FirstPersonHandsAndItemsRenderState state,
			CallbackInfo ci) {
		RowingPose pose = RowingClient.capture(player, frameInterpolation, true);
		// Map the pose's per-arm ownership onto the main and off hand, depending on the main arm.
		boolean main = pose != null && pose.owns(player.getMainArm() == HumanoidArm.LEFT);
		// A null pose writes false to both flags, so ownership from an earlier frame never carries
		// over.
		boolean off = pose != null && pose.owns(player.getMainArm() != HumanoidArm.LEFT);
		((HandsState) state).rowingOwnership(main, off);
	}
}
