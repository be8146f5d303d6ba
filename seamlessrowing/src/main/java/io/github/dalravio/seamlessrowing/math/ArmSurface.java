/*
 * Bends a 12-unit arm mesh at y=6 by the lower-arm rotation: vertices at y≤2 stay put, vertices at
 * y≥10 rotate rigidly about the joint, and the band between follows a curve so the elbow bends
 * smoothly.
 */
package io.github.dalravio.seamlessrowing.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ArmSurface {
    private final Quaternionf lower;
    private final Vector3f direction;

    public ArmSurface(Quaternionf lower) {
        this.lower = new Quaternionf(lower);
        direction = new Vector3f(0.0f, 1.0f, 0.0f).rotate(lower);
    }

    public Vector3f point(float x, float y, float z) {
        if (y <= 2.0f) {
            return new Vector3f(x, y, z);
        }
        if (y >= 10.0f) {
            return new Vector3f(x, y - 6.0f, z)
                    .rotate(lower)
                    .add(0.0f, 6.0f, 0.0f);
        }
        // t runs 0 to 1 across the band; center traces a quadratic Bezier from (0,2,0) through the
        // joint (0,6,0) to the joint plus four units along the bent direction, which meets the
        // rigid part at t=1.
        float t = (y - 2.0f) / 8.0f;
        float one = 1.0f - t;
        Vector3f center = new Vector3f(
                0.0f,
                2.0f * one * one + 12.0f * one * t + 6.0f * t * t,
                0.0f
        ).add(new Vector3f(direction).mul(4.0f * t * t));
        Vector3f tangent = new Vector3f(0.0f, one, 0.0f)
                .add(new Vector3f(direction).mul(t))
                .normalize();
        Quaternionf frame = new Quaternionf().slerp(lower, t);
        Vector3f frameY = new Vector3f(0.0f, 1.0f, 0.0f).rotate(frame);
        frame.premul(new Quaternionf().rotationTo(frameY, tangent));
        // Depth thins most at mid-band: at t=0.5 a right-angle bend (direction.y 0) gives 0.78,
        // and tighter folds are held at 0.6.
        float taper = 1.0f - 0.22f * (1.0f - direction.y) * 16.0f * t * t * one * one;
        return new Vector3f(x, 0.0f, z * Math.max(0.6f, taper))
                .rotate(frame)
                .add(center);
    }
}
