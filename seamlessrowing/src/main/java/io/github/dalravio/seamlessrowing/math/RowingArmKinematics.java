/*
 * Turns a shoulder, hand target and paddle shaft direction into rotations for an arm of two 6-unit
 * bones. solve picks a pole, runs ArmSolver, builds the upper-arm orientation from the hinge axis
 * and elbow direction, and makes the lower-arm rotation an elbow bend about X plus a small twist
 * toward the paddle. Pose copies its quaternions in and out, so callers cannot alter a stored
 * pose.
 */
package io.github.dalravio.seamlessrowing.math;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class RowingArmKinematics {
    private RowingArmKinematics() {
    }

    public record Pose(ArmSolver.Solution joints, Quaternionf upper, Quaternionf lower) {
        public Pose {
            upper = new Quaternionf(upper);
            lower = new Quaternionf(lower);
        }

        @Override
        public Quaternionf upper() {
            return new Quaternionf(upper);
        }

        @Override
        public Quaternionf lower() {
            return new Quaternionf(lower);
        }
    }

    public static Pose solve(
            Point3 shoulder, Point3 target, boolean left, Point3 shaft) {
        Point3 reach = target.subtract(shoulder);
        double sagittal = Math.hypot(reach.y(), reach.z());
        // The pole is the reach turned 90 degrees within the y-z plane and tipped ±0.25 on x by
        // side; a reach purely along x has no y-z part, so +z is used.
        Point3 pole = sagittal > 1.0e-6
                ? new Point3(left ? 0.25 : -0.25, -reach.z() / sagittal, reach.y() / sagittal)
                : new Point3(left ? 0.25 : -0.25, 0.0, 1.0);
        ArmSolver.Solution joints = ArmSolver.solve(shoulder, target, pole, 6.0, 6.0);

        Vector3f upperY = vector(joints.elbow().subtract(shoulder)).normalize();
        Vector3f lowerY = vector(joints.hand().subtract(joints.elbow())).normalize();
        // The hinge is perpendicular to both bones and becomes the X axis of the upper frame, with
        // the upper bone as Y.
        Vector3f hinge = new Vector3f(lowerY).cross(upperY).normalize();
        Quaternionf upper = frame(hinge, upperY);
        // bend is the unsigned angle between the bones, from atan2 of its sine and cosine.
        float bend = (float) Math.atan2(new Vector3f(upperY).cross(lowerY).length(), upperY.dot(lowerY));
        Quaternionf lower = new Quaternionf().rotationX(-bend);
        Vector3f lowerZ = new Vector3f(hinge).cross(lowerY).normalize();
        Vector3f paddle = vector(shaft);
        float across = paddle.dot(hinge);
        float forward = paddle.dot(lowerZ);
        float projected = across * across + forward * forward;
        // The twist is 0.5·a·f/(a²+f²+0.25), with a and f the shaft's parts along the hinge and
        // the forearm's forward axis; a=f=0.7 gives about 0.2 radians, and it is zero when the
        // shaft lies along the forearm.
        lower.rotateY(0.5f * across * forward / (projected + 0.25f));
        return new Pose(joints, upper, lower);
    }

    /**
     * The columns hinge, y and hinge×y are orthonormal because the hinge is unit length and
     * perpendicular to y, as setFromNormalized requires.
     */
    private static Quaternionf frame(Vector3f hinge, Vector3f y) {
        return new Quaternionf().setFromNormalized(
                new Matrix3f(hinge, y, new Vector3f(hinge).cross(y).normalize()));
    }

    private static Vector3f vector(Point3 p) {
        return new Vector3f((float) p.x(), (float) p.y(), (float) p.z());
    }
}
