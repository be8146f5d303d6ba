/*
 * Shapes the torso for leaning and twisting. attachedHead accepts only finite coordinates within
 * 32 units on every axis. point bends a point of a 12-unit torso forward along an arc and twists
 * it about the vertical axis, both growing from zero at y=12.
 */
package io.github.dalravio.seamlessrowing.math;

import org.joml.Vector3f;

public final class TorsoMotion {
    private TorsoMotion() {
    }

    public static boolean attachedHead(float x, float y, float z) {
        return Float.isFinite(x + y + z)
                && Math.abs(x) < 32.0f && Math.abs(y) < 32.0f && Math.abs(z) < 32.0f;
    }

    public static Vector3f point(float x, float y, float z, float lean, float twist) {
        float h = 12.0f - y;
        float angle = lean * (0.55f + 0.9f * h / 12.0f);
        float yaw = twist * h / 12.0f;
        float vertical;
        float forward;
        // The bend angle along the spine grows linearly with h, so vertical and forward integrate
        // its cosine and sine; a near-zero lean would divide by a vanishing rate, so the straight
        // case is taken directly.
        if (Math.abs(lean) < 0.00001f) {
            vertical = h;
            forward = 0.0f;
        } else {
            double base = lean * 0.55;
            double rate = lean * 0.9 / 12.0;
            vertical = (float) ((Math.sin(base + rate * h) - Math.sin(base)) / rate);
            forward = (float) ((Math.cos(base) - Math.cos(base + rate * h)) / rate);
        }
        float rx = (float) (x * Math.cos(yaw) + z * Math.sin(yaw));
        float rz = (float) (z * Math.cos(yaw) - x * Math.sin(yaw));
        return new Vector3f(
                rx,
                12.0f - vertical - rz * (float) Math.sin(angle),
                -forward + rz * (float) Math.cos(angle)
        );
    }
}
