/*
 * Solves a two-bone chain analytically: the hand goes along the shoulder-to-target line at a
 * reachable distance, and the elbow is lifted off that line toward the pole. The returned error is
 * how far the hand ends from the target.
 */
package io.github.dalravio.seamlessrowing.math;

public final class ArmSolver {
    private ArmSolver() {
    }

    public record Solution(Point3 shoulder, Point3 elbow, Point3 hand, double error) {
    }

    public static Solution solve(
            Point3 shoulder, Point3 target, Point3 pole, double upper, double lower) {
        if (upper <= 0.0 || lower <= 0.0 || !Double.isFinite(upper + lower)) {
            throw new IllegalArgumentException("Invalid bone lengths");
        }
        Point3 delta = target.subtract(shoulder);
        double distance = delta.length();
        Point3 direction = distance > 1.0e-8
                ? delta.scale(1.0 / distance)
                : new Point3(0.0, 1.0, 0.0);
        // Reach stays strictly inside the open range from |upper-lower| to upper+lower so the
        // triangle never degenerates; bones 6 and 6 with a target 15 away give reach 11.999999 and
        // error about 3.
        double reach = Math.clamp(
                distance, Math.abs(upper - lower) + 1.0e-6, upper + lower - 1.0e-6);
        Point3 bend = pole.subtract(direction.scale(pole.dot(direction)));
        // A pole parallel to the direction has no perpendicular part, so the x axis is used
        // instead, or z when the direction lies mostly along x.
        if (bend.length() < 1.0e-6) {
            Point3 alternate = Math.abs(direction.x()) < 0.8
                    ? new Point3(1.0, 0.0, 0.0)
                    : new Point3(0.0, 0.0, 1.0);
            bend = alternate.subtract(direction.scale(alternate.dot(direction)));
        }
        bend = bend.unit();
        // Law of cosines: along is the elbow's distance along the direction, height its offset
        // toward the bend; bones 6 and 6 with reach 6 give along 3 and height about 5.2.
        double along = (upper * upper - lower * lower + reach * reach) / (2.0 * reach);
        double height = Math.sqrt(Math.max(0.0, upper * upper - along * along));
        Point3 hand = shoulder.add(direction.scale(reach));
        Point3 elbow = shoulder.add(direction.scale(along)).add(bend.scale(height));
        return new Solution(shoulder, elbow, hand, hand.subtract(target).length());
    }
}
