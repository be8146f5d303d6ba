/*
 * Per-player snapshot of both paddle grips, weights, arm ownership, torso lean and twist, paddles
 * and shaft points. Each side accessor returns the left value when passed true and the right value
 * otherwise.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.math.PaddlePose;

import net.minecraft.world.phys.Vec3;

/** Immutable per-player paddle truth shared by the torso and all arm renderers. */
public record RowingPose(
		Vec3 leftGrip,
		Vec3 rightGrip,
		float leftWeight,
		float rightWeight,
		boolean ownLeft,
		boolean ownRight,
		boolean articulated,
		float lean,
		float twist,
		PaddlePose leftPaddle,
		PaddlePose rightPaddle,
		Vec3 leftShaft,
		Vec3 rightShaft) {
	public boolean owns(boolean left) {
		return left ? ownLeft : ownRight;
	}

	public float weight(boolean left) {
		return left ? leftWeight : rightWeight;
	}

	public Vec3 grip(boolean left) {
		return left ? leftGrip : rightGrip;
	}

	public Vec3 shaft(boolean left) {
		return left ? leftShaft : rightShaft;
	}

	/**
	 * Same pose with articulated forced false and every other component unchanged.
	 */
	public RowingPose rigid() {
		return new RowingPose(
				leftGrip, rightGrip, leftWeight, rightWeight, ownLeft, ownRight, false, lean, twist,
				leftPaddle, rightPaddle, leftShaft, rightShaft);
	}
}
