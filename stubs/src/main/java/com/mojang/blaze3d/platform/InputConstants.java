// Stand-in for Minecraft's input constants: the unbound key, -1.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public record Key(String name, int value) {
        public int getValue() {
            return value;
        }
    }

    public static final Key UNKNOWN = new Key("key.keyboard.unknown", -1);

    private InputConstants() {
    }
}
