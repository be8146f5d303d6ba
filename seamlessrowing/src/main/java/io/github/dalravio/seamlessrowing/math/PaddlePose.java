package io.github.dalravio.seamlessrowing.math;

/**
 * One paddle's pitch and yaw in radians, as the vanilla boat model sets them.
 */
public record PaddlePose(float pitch, float yaw) {
    /**
     * The vanilla paddle angles at a rowing time; at(0) is the paddle at rest.
     */
    public static PaddlePose at(float phase) {
        return new PaddlePose(
                clampedLerp((float) (-Math.PI / 3), (float) (-Math.PI / 12), (float) (Math.sin(-phase) + 1) / 2),
                clampedLerp((float) (-Math.PI / 4), (float) (Math.PI / 4), (float) (Math.sin(-phase + 1) + 1) / 2));
    }

    /**
     * Interpolates both angles linearly: t = 0 gives from and t = 1 gives to.
     */
    public static PaddlePose mix(PaddlePose from, PaddlePose to, float t) {
        return new PaddlePose(from.pitch + (to.pitch - from.pitch) * t, from.yaw + (to.yaw - from.yaw) * t);
    }

    private static float clampedLerp(float start, float end, float delta) {
        return start + (end - start) * Math.clamp(delta, 0, 1);
    }
}
