// Stand-in for Minecraft's key mapping: a named binding in a category that queues a click per press of its key.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** A controls-screen category: a namespace:path id (Fabric, NeoForge) or a translation key (Forge). */
    public record Category(String name) {
        public static Category register(Identifier id) {
            return new Category(id.getNamespace() + ":" + id.getPath());
        }
    }

    private final String name;
    private final Category category;
    private int key;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public KeyMapping(String name, int key, String category) {
        this(name, key, new Category(category));
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /** The bound key was pressed; an unbound mapping (key -1) ignores it. */
    public void press() {
        if (key != -1) {
            clickCount++;
        }
    }

    /** True once for each queued press. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
