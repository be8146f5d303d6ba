/*
 * Checks that PaddlePose.at follows the vanilla paddle formula at phase 0, and that mix returns
 * its first pose at 0 and matches the second at 1.
 */
package io.github.dalravio.seamlessrowing.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PaddlePoseTest {
    @Test
    void restPoseFollowsTheVanillaFormulaAndMixKeepsEndpoints() {
        PaddlePose rest = PaddlePose.at(0);
        // -π/3 + π/8 ≈ -0.654 for pitch; the yaw below works out to about 0.661.
        assertEquals(-Math.PI / 3 + Math.PI / 4 * 0.5, rest.pitch(), 1e-6);
        assertEquals(-Math.PI / 4 + Math.PI / 2 * (Math.sin(1) + 1) / 2, rest.yaw(), 1e-6);
        PaddlePose stroke = PaddlePose.at(2.5f);
        // At 0 the pose is equal exactly; at 1 it is compared within a tolerance.
        assertEquals(rest, PaddlePose.mix(rest, stroke, 0));
        assertEquals(stroke.pitch(), PaddlePose.mix(rest, stroke, 1).pitch(), 1e-6);
        assertEquals(stroke.yaw(), PaddlePose.mix(rest, stroke, 1).yaw(), 1e-6);
    }
}
