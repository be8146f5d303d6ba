// Stand-in for Minecraft's input constants: key codes by name (GLFW values for letters and digits), UNKNOWN = -1.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public record Key(String name, int value) {
        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public static final Key UNKNOWN = new Key("key.keyboard.unknown", -1);

    private InputConstants() {
    }

    /** "key.keyboard.k" gives 75 (the upper-case letter's code), "key.keyboard.5" gives 53; anything else is UNKNOWN. */
    public static Key getKey(String name) {
        String prefix = "key.keyboard.";
        if (name.startsWith(prefix) && name.length() == prefix.length() + 1) {
            char c = Character.toUpperCase(name.charAt(prefix.length()));
            if (c >= 'A' && c <= 'Z' || c >= '0' && c <= '9') {
                return new Key(name, c);
            }
        }
        return UNKNOWN;
    }
}
