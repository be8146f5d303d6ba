/*
 * Overrides the return value of an optional mod's static config method with true whenever
 * RowingClient.managesFirstPersonBoat() holds; @Pseudo lets the mixin apply only when that class
 * exists.
 */
package io.github.dalravio.seamlessrowing.integration.mixin;

import io.github.dalravio.seamlessrowing.client.RowingClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "punchy.config.PunchyConfig", remap = false)
public class PunchyBoatConfigMixin {
    @Inject(method = "disableBoatFirstPersonAnimations", at = @At("RETURN"), cancellable = true)
    private static void rowing$handoff(CallbackInfoReturnable<Boolean> result) {
        // Otherwise the mod's own answer passes through unchanged.
        if (RowingClient.managesFirstPersonBoat()) {
            result.setReturnValue(true);
        }
    }
}
