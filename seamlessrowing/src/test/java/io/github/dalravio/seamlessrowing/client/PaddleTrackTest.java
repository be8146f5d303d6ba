/*
 * Drives a PaddleTrack tick by tick at a fixed phase, reading its weight and sampled pose with a
 * partial tick. The weight eases in over six active ticks and out over four idle ones, and a
 * switch partway through restarts the ease from the current blend.
 */
package io.github.dalravio.seamlessrowing.client;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dalravio.seamlessrowing.math.PaddlePose;
import org.junit.jupiter.api.Test;

class PaddleTrackTest {
    private static final float PHASE = 1.3f;

    private static void ticks(PaddleTrack track, boolean active, int count) {
        for (int i = 0; i < count; i++) track.tick(active, PHASE);
    }

    private static void assertPose(PaddlePose expected, PaddlePose actual) {
        assertEquals(expected.pitch(), actual.pitch(), 1e-6);
        assertEquals(expected.yaw(), actual.yaw(), 1e-6);
    }

    @Test
    void easesInOverSixTicksAndOutOverFour() {
        PaddleTrack track = new PaddleTrack();
        ticks(track, true, 5);
        assertTrue(track.weight(1) < 1);
        ticks(track, true, 1);
        assertEquals(1f, track.weight(1));
        // At full weight the sample is exactly the stroke pose at the current phase.
        assertPose(PaddlePose.at(PHASE), track.sample(PHASE, 1));
        ticks(track, false, 3);
        assertTrue(track.weight(1) > 0);
        ticks(track, false, 1);
        assertEquals(0f, track.weight(1));
        // At weight 0 the sample falls back to the rest pose at phase 0, whatever the phase passed
        // in.
        assertPose(PaddlePose.at(0), track.sample(PHASE, 1));
    }

    @Test
    void switchMidwayRestartsFromTheBlend() {
        PaddleTrack track = new PaddleTrack();
        ticks(track, true, 3);
        // Three of six ticks is t = 0.5, and smootherstep(0.5) = 0.5.
        assertEquals(0.5f, track.weight(1), 1e-6);
        PaddlePose blended = track.sample(PHASE, 1);
        ticks(track, false, 1);
        // smootherstep(1/4) = 0.103515625 of the way from 0.5 down to 0
        assertEquals(0.5f * (1 - 0.103515625f), track.weight(1), 1e-6);
        // A partial tick of 0 returns the pose from before the last tick, so the restart does not
        // jump.
        assertPose(blended, track.sample(PHASE, 0));
    }
}
