/*
 * Keeps eight torso pitch keys as a closed loop over one stroke and evaluates them at any phase
 * angle. prepare reads and validates the JSON clip, and on any failure it falls back to a copy of
 * the built-in keys. apply rechecks an array and publishes a private copy into the field that lean
 * reads; lean reads it once per call, so a swap cannot mix two key sets.
 */
package io.github.dalravio.seamlessrowing.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.math.BigDecimal;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.LoggerFactory;

/**
 * Validated periodic torso pitch keys, interpolated with a Catmull-Rom spline.
 */
public final class StrokeProfile {
    private static final float[] DEFAULT = {0.090f, 0.220f, 0.130f, -0.070f, -0.200f, -0.110f, 0.0f, 0.045f};
    /**
     * Volatile so a copy published by apply is seen by later lean calls on other threads.
     */
    private static volatile float[] pitch = DEFAULT.clone();

    private StrokeProfile() {
    }

    /**
     * For example a phase of π gives fraction 0.5 and position 4.0, so i is 4, t is 0 and the
     * result is key 4, which is -0.200 with the defaults.
     */
    public static float lean(float phase) {
        float[] keys = pitch;
        double fraction = phase / (2.0 * Math.PI);
        // Wraps any phase, negative included, into [0, 1]; for example -π/2 gives -0.25, which
        // becomes 0.75. A tiny negative fraction rounds to exactly 1.0, whose index wraps to key 0.
        fraction -= Math.floor(fraction);
        double position = fraction * keys.length;
        int i = (int) position;
        // Neighbour keys are indexed modulo the length, so the last segment blends key 7 back into
        // key 0.
        float t = (float) (position - i), a = keys[(i + keys.length - 1) % keys.length], b = keys[i % keys.length],
                c = keys[(i + 1) % keys.length], d = keys[(i + 2) % keys.length];
        // Uniform Catmull-Rom cubic, equal to b at t = 0 and c at t = 1, so the curve passes
        // through every key.
        return 0.5f * (2 * b + (-a + c) * t + (2 * a - 5 * b + 4 * c - d) * t * t + (-a + 3 * b - 3 * c + d) * t * t * t);
    }

    public static float[] prepare(ResourceManager resources) {
        Identifier id = Identifier.fromNamespaceAndPath("seamlessrowing", "animations/fixed_seat.json");
        try (BufferedReader reader = resources.getResourceOrThrow(id).openAsReader()) {
            return validate(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (Exception invalid) {
            LoggerFactory.getLogger("Seamless Rowing").warn("Invalid rowing pose clip; using original poses", invalid);
            return DEFAULT.clone();
        }
    }

    public static float[] validate(JsonObject clip) {
        if (!clip.has("format") || !clip.get("format").isJsonPrimitive() || !clip.get("format").getAsJsonPrimitive().isNumber()
                || clip.get("format").getAsBigDecimal().compareTo(BigDecimal.ONE) != 0
                || !clip.has("interpolation") || !clip.get("interpolation").isJsonPrimitive()
                || !clip.get("interpolation").getAsJsonPrimitive().isString()
                || !clip.get("interpolation").getAsString().equals("catmullrom"))
            throw new IllegalArgumentException("Unsupported rowing clip format");
        // A missing or non-array entry throws here or at the size check, and prepare catches it
        // like the other failures.
        JsonArray points = clip.getAsJsonArray("torso_pitch_radians");
        if (points.size() != 8) throw new IllegalArgumentException("Eight periodic keys required");
        float[] result = new float[8];
        for (int i = 0; i < 8; i++) {
            if (!points.get(i).isJsonPrimitive() || !points.get(i).getAsJsonPrimitive().isNumber())
                throw new IllegalArgumentException("Numeric pose keys required");
            result[i] = points.get(i).getAsFloat();
            if (!Float.isFinite(result[i]) || Math.abs(result[i]) > 0.30f)
                throw new IllegalArgumentException("Pose outside fixed-seat bounds");
        }
        return result;
    }

    public static void apply(float[] points) {
        if (points.length != 8) throw new IllegalArgumentException("Eight periodic keys required");
        // Copied before checking so the caller cannot alter the keys after they pass.
        points = points.clone();
        for (float key : points)
            if (!Float.isFinite(key) || Math.abs(key) > 0.30f)
                throw new IllegalArgumentException("Pose outside fixed-seat bounds");
        pitch = points;
    }
}
