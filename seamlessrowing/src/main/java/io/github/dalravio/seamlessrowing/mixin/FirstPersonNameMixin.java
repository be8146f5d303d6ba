/*
 * Hides the name tag of the player drawn in hands-only mode by overriding the result of
 * shouldShowName.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.RenderContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.entity.EntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
public class FirstPersonNameMixin {
	@Inject(method = "shouldShowName", at = @At("RETURN"), cancellable = true)
	private void name(Entity entity, CallbackInfoReturnable<Boolean> ci) {
		RenderContext context = RenderContext.current();
		// Unlike the body check, no pose is required, so the name stays hidden even when capture
		// returned null.
		if (context != null && context.player == entity && context.rowingHandsOnly()) ci.setReturnValue(false);
	}
}
