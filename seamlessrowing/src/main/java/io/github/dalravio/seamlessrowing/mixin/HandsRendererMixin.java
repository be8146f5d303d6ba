/*
 * Cancels vanilla first-person arm drawing per hand by reading flags that HandsExtractMixin writes
 * onto the render state after extraction, so what is drawn follows the latest extracted ownership.
 */
package io.github.dalravio.seamlessrowing.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalravio.seamlessrowing.client.HandsState;

import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla first-person arm and item for every hand the rowing pose owns, so that hand
 * is not drawn by the vanilla renderer.
 */
@Mixin(FirstPersonHandsAndItemsRenderer.class)
public class HandsRendererMixin {
	/**
	 * Injecting at HEAD with cancellable lets the whole arm-and-item submission be skipped; each
	 * call carries a single hand, so cancelling it leaves the other hand drawing normally.
	 */
	@Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
	private void rowing$stow(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState state, float partial,
			float pitch, InteractionHand hand, float swingProgress, ItemStack item, float armHeight,
			PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, CallbackInfo ci) {
		HandsState hs = (HandsState) state;
		// MAIN_HAND checks the main flag and any other hand checks the off flag; when both flags
		// are false, vanilla runs unchanged.
		if (hand == InteractionHand.MAIN_HAND ? hs.rowingOwnMain() : hs.rowingOwnOff()) {
			ci.cancel();
		}
	}
}
