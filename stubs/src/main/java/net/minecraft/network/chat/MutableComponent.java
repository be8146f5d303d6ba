// Stand-in for Minecraft's appendable text component; translations come from every assets/*/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? language().getOrDefault(text, text) : text);
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, read once. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            // Reads only class path files, since no pack folder is passed, and caches them for the
            // life of the process, while Minecraft reloads the chosen language on each resource
            // reload.
            for (Resource file : new ResourceManager(null).listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values()) {
                try (Reader reader = file.openAsReader()) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException failure) {
                    throw new UncheckedIOException(failure);
                }
            }
        }
        return language;
    }
}
