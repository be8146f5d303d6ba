/*
 * Builds a ModelPart.Polygon from the caller's vertices and normal. It starts from a zeroed
 * four-vertex quad because the constructor computes its own geometry.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.mixin.PolygonAccess;

import net.minecraft.core.Direction;
import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

final class NativeMesh {
	static ModelPart.Polygon face(ModelPart.Vertex[] vertices, Vector3f normal) {
		// Build a placeholder quad, then swap in the real vertices and normal.
		ModelPart.Vertex zero = new ModelPart.Vertex(0F, 0F, 0F, 0F, 0F);
		ModelPart.Polygon polygon = new ModelPart.Polygon(new ModelPart.Vertex[]{zero, zero, zero, zero}, 0F, 0F, 1F, 1F, 64F, 64F, false, Direction.UP);
		((PolygonAccess) polygon).rowingVertices(vertices);
		// The polygon's own normal vector is overwritten component by component, so it does not
		// keep a reference to the caller's vector.
		polygon.normal().set(normal);
		return polygon;
	}
}
