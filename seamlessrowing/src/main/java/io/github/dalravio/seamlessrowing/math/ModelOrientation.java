/*
 * Converts a quaternion to Euler angles and accepts unnormalized input by dividing by the squared
 * norm.
 */
package io.github.dalravio.seamlessrowing.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelOrientation {
	private ModelOrientation() {}

	public static Vector3f angles(Quaternionf q) {
		double x = q.x, y = q.y, z = q.z, w = q.w;
		double n = x * x + y * y + z * z + w * w;
		// Zero or non-finite norms are rejected because the division and angle formulas below
		// would give meaningless angles.
		if (n <= 1.0e-12 || !Double.isFinite(n)) throw new IllegalArgumentException("Invalid model rotation");
		// Euler angles of a possibly non-normalized quaternion, returned as (roll, pitch, yaw).
		double pitch = Math.asin(Math.max(-1, Math.min(1, 2.0 * (w * y - z * x) / n)));
		double roll = Math.atan2(2.0 * (w * x + y * z), w * w - x * x - y * y + z * z);
		double yaw = Math.atan2(2.0 * (w * z + x * y), w * w + x * x - y * y - z * z);
		// For example, the identity (0,0,0,1) gives n=1 and all three angles 0.
		return new Vector3f((float) roll, (float) pitch, (float) yaw);
	}
}
