package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.mixin.PolygonAccess;

import net.minecraft.class_2350;
import net.minecraft.class_630;

import org.joml.Vector3f;

final class NativeMesh {
	static class_630.class_593 face(class_630.class_618[] vertices, Vector3f normal) {
		// Build a placeholder quad, then swap in the real vertices and normal.
		class_630.class_618 zero = new class_630.class_618(0F, 0F, 0F, 0F, 0F);
		class_630.class_593 polygon = new class_630.class_593(new class_630.class_618[]{zero, zero, zero, zero}, 0F, 0F, 1F, 1F, 64F, 64F, false, class_2350.field_11036);
		((PolygonAccess) polygon).rowingVertices(vertices);
		// Copies the components into the existing vector, so later changes to the caller's normal
		// do not carry over.
		polygon.field_21618.set(normal);
		return polygon;
	}
}
