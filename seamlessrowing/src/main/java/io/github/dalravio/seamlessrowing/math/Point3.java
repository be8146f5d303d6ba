/*
 * Immutable 3D vector arithmetic: each operation returns a new point and leaves both operands
 * unchanged.
 */
package io.github.dalravio.seamlessrowing.math;

/**
 * An immutable point or direction in model space.
 */
public record Point3(double x, double y, double z) {
    public Point3 add(Point3 other) {
        return new Point3(x + other.x, y + other.y, z + other.z);
    }

    public Point3 subtract(Point3 other) {
        return new Point3(x - other.x, y - other.y, z - other.z);
    }

    public Point3 scale(double factor) {
        return new Point3(x * factor, y * factor, z * factor);
    }

    public double dot(Point3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public double length() {
        // Euclidean length, the square root of the dot product with itself; (3, 4, 0) gives 5.
        return Math.sqrt(dot(this));
    }

    /**
     * The same direction at length 1.
     */
    public Point3 unit() {
        // A zero vector has length 0, so every component becomes NaN.
        return scale(1.0 / length());
    }
}
