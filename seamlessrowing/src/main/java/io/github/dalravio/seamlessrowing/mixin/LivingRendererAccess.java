/*
 * Exposes the living-entity renderer's layer-adding method so other code can attach an extra
 * render layer, returning that method's boolean result.
 */
package io.github.dalravio.seamlessrowing.mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntityRenderer.class)
public interface LivingRendererAccess {
    @Invoker("addLayer")
    boolean rowingAddLayer(RenderLayer<?, ?> layer);
}
