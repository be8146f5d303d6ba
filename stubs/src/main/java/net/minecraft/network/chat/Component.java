// Stand-in for Minecraft's text component: a literal or a translation key, resolved by getString().
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: translation keys resolved through the en_us.json files, then the appended parts. */
    String getString();

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }
}
