package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.RenderContext;

import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public class FirstPersonNameMixin {
	/**
	 * Overrides the result at RETURN and, unlike the body check, hides the name in hands-only mode
	 * even without a rowing pose.
	 */
	@Inject(method = "shouldShowName", at = @At("RETURN"), cancellable = true)
	private void name(class_1297 entity, CallbackInfoReturnable<Boolean> ci) {
		RenderContext context = RenderContext.current();
		if (context != null && context.player == entity && context.rowingHandsOnly()) ci.setReturnValue(false);
	}
}
