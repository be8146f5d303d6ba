/*
 * Moves the shoulder toward a hand target lying beyond 11.5 units, by an eased amount capped at
 * 1.5 units and scaled by weight clamped to [0,1].
 */
package io.github.dalravio.seamlessrowing.math;

import org.joml.Vector3f;

public final class ShoulderReach {
    private static final float MAXIMUM = 1.5f;

    private ShoulderReach() {
    }

    public static Vector3f adjust(Vector3f shoulder, Vector3f target, float weight) {
        Vector3f direction = new Vector3f(target).sub(shoulder);
        float distance = direction.length();
        float excess = distance - 11.5f;
        if (excess <= 0.0f) {
            return new Vector3f(shoulder);
        }
        // quadratic ease-in below 0.6, linear beyond
        float shift = excess < 0.6f ? excess * excess / 1.2f : excess - 0.3f;
        // Distance 12.5 with weight 1 gives excess 1 and shift 0.7, so the shoulder moves 0.7
        // units toward the target.
        float scale = Math.min(MAXIMUM, shift) * Math.clamp(weight, 0.0f, 1.0f) / distance;
        return direction.mul(scale).add(shoulder);
    }
}
