// Stand-in for Punchy's config class: the user's "disable first-person boat animations" setting.
package punchy.config;

public final class PunchyConfig {
    private static boolean disableBoatFirstPersonAnimations;

    private PunchyConfig() {}

    /** The value in the user's Punchy config file (default false). */
    public static void setDisableBoatFirstPersonAnimations(boolean disable) {
        disableBoatFirstPersonAnimations = disable;
    }

    public static boolean disableBoatFirstPersonAnimations() {
        return disableBoatFirstPersonAnimations;
    }

    /** What Punchy's boat renderer asks each frame: it animates the first-person boat unless disabled. */
    public static boolean animatesFirstPersonBoat() {
        return !disableBoatFirstPersonAnimations();
    }
}
