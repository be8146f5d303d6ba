/*
 * Declares a paddle shape: matches decides whether it applies to a given boat and renderer, and
 * grip and shaft return a Vec3 for one side from a boat-to-world matrix and a paddle pose.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.math.PaddlePose;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public interface PaddleGeometry
{

	boolean matches(AbstractBoat boat, EntityRenderer<?, ?> renderer);
	Vec3 grip(Matrix4f boatToWorld, PaddlePose pose, boolean right);
	Vec3 shaft(Matrix4f boatToWorld, PaddlePose pose, boolean right);
}
