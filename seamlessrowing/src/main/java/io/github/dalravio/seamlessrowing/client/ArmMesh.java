/*
 * Checks that a player arm part is a single stock box and rebuilds its faces as new cubes cut by
 * horizontal planes. Both builders pass every face polygon through clip, which cuts position and
 * UV together so the texture stays in place on the surviving part. They then re-centre on the
 * arm's x midpoint and shift the cut piece to start at y 0. The builders assume one cube of six
 * quads, which supported checks.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/** Splits player-shaped arms while preserving UVs. */
public final class ArmMesh
{

	private ArmMesh()
	{
	}

	/**
	 * Accepts exactly one cube of six four-vertex faces spanning y -2 to 10, depth 4 and width 3
	 * or 4, whose children all have names ending in sleeve; anything else returns false.
	 */
	public static boolean supported(ModelPart part)
	{
		List<ModelPart.Cube> cubes = ((ModelPartAccess) (Object) part).rowingCubes();
		if (cubes.size() != 1) return false;
		ModelPart.Cube c = cubes.getFirst();
		return c.polygons.length == 6 &&
				Arrays.stream(c.polygons).allMatch(p -> p != null && p.vertices().length == 4) &&
				Math.abs(c.maxY - c.minY - 12.0f) < .01 && Math.abs(c.maxZ - c.minZ - 4.0f) < .01 &&
				Math.abs(c.minY + 2) < .01 && Math.abs(c.maxY - 10) < .01 &&
				(c.maxX - c.minX == 3 || c.maxX - c.minX == 4) &&
				((ModelPartAccess) (Object) part).rowingChildren().keySet().stream().allMatch(n -> n.endsWith("sleeve"));
	}

	/**
	 * Upper keeps y at or below 4, lower keeps y at or above 4. A face wholly on the dropped side
	 * is flattened onto y 4 as a zero-area quad, so every face slot stays filled. Upper adds 2, so
	 * its top at -2 becomes 0; lower subtracts 4, so the cut becomes 0.
	 */
	public static List<ModelPart.Cube> slice(ModelPart source, boolean upper, float center)
	{
		List<ModelPart.Cube> result = new ArrayList<>();
		for (ModelPart.Cube cube : ((ModelPartAccess) (Object) source).rowingCubes())
		{
			// The template only supplies a six-slot polygons array; each slot is overwritten
			// below.
			ModelPart.Cube copy = new ModelPart.Cube(0, 0, -2, -2, -2, 4, 12, 4, 0, 0, 0, false, 64, 64, EnumSet.allOf(Direction.class));
			for (int face = 0; face < cube.polygons.length; face++)
			{
				ModelPart.Polygon polygon = cube.polygons[face];
				List<ModelPart.Vertex> input = Arrays.asList(polygon.vertices());
				List<ModelPart.Vertex> clipped = clip(input, upper);
				if (clipped.isEmpty()) clipped = input.stream().map(v -> new ModelPart.Vertex(v.x(), 4, v.z(), v.u(), v.v())).toList();
				if (clipped.size() != 4) throw new IllegalArgumentException("Unexpected arm polygon topology");
				ModelPart.Vertex[] vertices = clipped.stream()
						.map(v -> new ModelPart.Vertex(v.x() - center, v.y() + (upper ? 2 : -4), v.z(), v.u(), v.v()))
						.toArray(ModelPart.Vertex[]::new);
				copy.polygons[face] = new ModelPart.Polygon(vertices, polygon.normal());
			}
			result.add(copy);
		}
		return List.copyOf(result);
	}

	public static List<ModelPart.Cube> firstPersonUpper(ModelPart source, float center)
	{
		List<ModelPart.Cube> result = new ArrayList<>();
		for (ModelPart.Cube cube : ((ModelPartAccess) (Object) source).rowingCubes())
		{
			ModelPart.Cube copy = new ModelPart.Cube(0, 0, -2, -2, -2, 4, 12, 4, 0, 0, 0, false, 64, 64, EnumSet.allOf(Direction.class));
			for (int face = 0; face < cube.polygons.length; face++)
			{
				ModelPart.Polygon polygon = cube.polygons[face];
				List<ModelPart.Vertex> input = Arrays.asList(polygon.vertices());
				// Two cuts keep the band from y 2 to 4. A face outside it is flattened to 2 if its
				// first vertex lies below 2, otherwise to 4, and the +2 shift moves the band to 4
				// to 6.
				List<ModelPart.Vertex> clipped = clip(clip(input, true, 4), false, 2);
				if (clipped.isEmpty())
				{
					float plane = input.getFirst().y() < 2 ? 2 : 4;
					clipped = input.stream().map(v -> new ModelPart.Vertex(v.x(), plane, v.z(), v.u(), v.v())).toList();
				}
				ModelPart.Vertex[] vertices = clipped.stream()
						.map(v -> new ModelPart.Vertex(v.x() - center, v.y() + 2, v.z(), v.u(), v.v()))
						.toArray(ModelPart.Vertex[]::new);
				copy.polygons[face] = new ModelPart.Polygon(vertices, polygon.normal());
			}
			result.add(copy);
		}
		return List.copyOf(result);
	}

	private static List<ModelPart.Vertex> clip(List<ModelPart.Vertex> input, boolean upper) { return clip(input, upper, 4); }

	/**
	 * Walks each edge a to b once, keeping inside vertices and adding an interpolated point where
	 * the edge crosses. A crossing implies a.y differs from b.y, so t never divides by zero.
	 * Example: a.y -2, b.y 10 and plane 4 give t 0.5, halfway in x, z, u and v.
	 */
	private static List<ModelPart.Vertex> clip(List<ModelPart.Vertex> input, boolean upper, float plane)
	{
		List<ModelPart.Vertex> output = new ArrayList<>();
		for (int i = 0; i < input.size(); i++)
		{
			ModelPart.Vertex a = input.get(i), b = input.get((i + 1) % input.size());
			boolean insideA = upper ? a.y() <= plane : a.y() >= plane;
			boolean insideB = upper ? b.y() <= plane : b.y() >= plane;
			if (insideA) output.add(a);
			if (insideA != insideB)
			{
				float t = (plane - a.y()) / (b.y() - a.y());
				output.add(new ModelPart.Vertex(a.x() + (b.x() - a.x()) * t, plane, a.z() + (b.z() - a.z()) * t,
						a.u() + (b.u() - a.u()) * t, a.v() + (b.v() - a.v()) * t));
			}
		}
		return output;
	}
}
