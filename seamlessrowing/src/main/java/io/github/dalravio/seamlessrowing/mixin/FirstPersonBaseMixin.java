/*
 * Hides the player's body while only the rowing hands are drawn. It does this by returning a null
 * render type at the start of LivingEntityRenderer.getRenderType. This applies only to the entity
 * of the current RenderContext.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.RenderContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public class FirstPersonBaseMixin {
	@Inject(method = "getRenderType", at = @At("HEAD"), cancellable = true)
	private void rowing$handsBase(LivingEntity entity, boolean visible, boolean translucent, boolean glowing, CallbackInfoReturnable<RenderType> cir) {
		// Outside a begin/end pair there is no context, so the vanilla render type is kept.
		RenderContext context = RenderContext.current();
		// A null render type skips the body when only the rowing hands are drawn.
		if (context != null && context.player == entity && context.rowingHandsOnly() && context.rowingPose() != null) cir.setReturnValue(null);
	}
}
