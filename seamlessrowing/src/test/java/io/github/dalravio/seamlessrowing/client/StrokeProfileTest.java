/*
 * Builds JSON clips by hand and passes them to StrokeProfile. validate returns the eight torso
 * pitch keys or throws IllegalArgumentException, and apply installs the keys as static state. lean
 * then samples the installed keys by stroke phase, wrapping whole turns.
 */
package io.github.dalravio.seamlessrowing.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class StrokeProfileTest {
    /**
     * Eight keys, none larger than 0.3 in magnitude; each rejected clip below differs from this
     * one in a single field.
     */
    private static final String KEYS = "[0.1, 0.2, 0.3, 0, -0.3, -0.2, -0.1, 0.05]";

    private static JsonObject clip(String format, String interpolation, String keys) {
        return JsonParser.parseString("{\"format\": " + format + ", \"interpolation\": " + interpolation
                + ", \"torso_pitch_radians\": " + keys + "}").getAsJsonObject();
    }

    @Test
    void validProfileIsAcceptedAndLeanPassesThroughItsKeys() {
        float[] keys = StrokeProfile.validate(clip("1", "\"catmullrom\"", KEYS));
        // A format of 1.0 is accepted like 1, but the string "1" is rejected below.
        assertArrayEquals(keys, StrokeProfile.validate(clip("1.0", "\"catmullrom\"", KEYS)));
        StrokeProfile.apply(keys);
        for (int i = 0; i < 8; i++) {
            // A phase of 2π(i+8)/8 is one full turn plus i eighths. For example, i = 2 gives about
            // 7.854 and must return key 2 exactly, so lean lands on its keys at eighths of a turn.
            assertEquals(keys[i], StrokeProfile.lean((float) (2 * Math.PI * (i + 8) / 8)), 1e-5, "key " + i);
        }
        // A tiny negative phase wraps to a fraction of exactly 1.0, which is key 0.
        assertEquals(keys[0], StrokeProfile.lean(-1e-30f), 1e-5);
    }

    @Test
    void invalidProfilesAreRejected() {
        // In order, the rejected clips have format 2, a string format, linear interpolation, seven
        // keys, a first key of 0.5, and a non-numeric key.
        JsonObject[] bad = {
            clip("2", "\"catmullrom\"", KEYS),
            clip("\"1\"", "\"catmullrom\"", KEYS),
            clip("1", "\"linear\"", KEYS),
            clip("1", "\"catmullrom\"", "[0.1, 0.2, 0.3, 0, -0.3, -0.2, -0.1]"),
            clip("1", "\"catmullrom\"", "[0.5, 0.2, 0.3, 0, -0.3, -0.2, -0.1, 0.05]"),
            clip("1", "\"catmullrom\"", "[\"x\", 0.2, 0.3, 0, -0.3, -0.2, -0.1, 0.05]")};
        for (JsonObject clip : bad) {
            assertThrows(IllegalArgumentException.class, () -> StrokeProfile.validate(clip), clip.toString());
        }
    }
}
