/*
 * Checks the two-bone arm solver. A reachable target is hit exactly, with both bones six long. A
 * target out of reach leaves a gap equal to the reported error. Bone lengths that are zero,
 * negative, NaN or infinite throw.
 */
package io.github.dalravio.seamlessrowing.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArmSolverTest {
    private static final Point3 SHOULDER = new Point3(-5, 2, 0);

    @Test
    void reachableTargetIsReachedWithBonesOfSix() {
        // The offset (2, 7, -4) is √69 ≈ 8.31 long, within the 12 that two bones of six can reach.
        Point3 target = SHOULDER.add(new Point3(2, 7, -4));
        // Goes through RowingArmKinematics, whose joints() carry the ArmSolver solution.
        ArmSolver.Solution joints = RowingArmKinematics.solve(SHOULDER, target, false, new Point3(1, 0, 0)).joints();
        assertEquals(0, joints.error(), 1e-9);
        assertEquals(0, joints.hand().subtract(target).length(), 1e-9);
        assertEquals(6, joints.elbow().subtract(SHOULDER).length(), 1e-9);
        assertEquals(6, joints.hand().subtract(joints.elbow()).length(), 1e-9);
    }

    @Test
    void outOfReachTargetLeavesTheGap() {
        // The target is 15 straight up against a reach of 6 + 6 = 12, so the error is 3.
        Point3 target = SHOULDER.add(new Point3(0, 15, 0));
        ArmSolver.Solution joints = ArmSolver.solve(SHOULDER, target, new Point3(0, 0, 1), 6, 6);
        assertEquals(3, joints.error(), 1e-5);
        assertEquals(joints.error(), joints.hand().subtract(target).length(), 1e-9);
    }

    @Test
    void invalidBoneLengthsThrow() {
        // Each pair is {upper, lower}; one bad length in either place must throw.
        for (double[] bones : new double[][] {{0, 6}, {6, -1}, {Double.NaN, 6}, {6, Double.POSITIVE_INFINITY}}) {
            assertThrows(IllegalArgumentException.class,
                    () -> ArmSolver.solve(SHOULDER, new Point3(0, 0, 0), new Point3(0, 0, 1), bones[0], bones[1]));
        }
    }
}
