/*
 * Exposes a setter for a model polygon's vertex array, so a built quad can take replacement
 * vertices.
 */
package io.github.dalravio.seamlessrowing.mixin;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.Polygon.class)
public interface PolygonAccess {
	/**
	 * Mutable lets this accessor write the field even though the polygon declares it final.
	 */
	@Mutable @Accessor("vertices") void rowingVertices(ModelPart.Vertex[] vertices);
}
