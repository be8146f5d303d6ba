/*
 * Reads and writes the five client toggles as a pretty-printed JSON object of booleans keyed by
 * component name. load returns DEFAULT for a missing file and uses the default for any missing
 * key. flag checks each value that is present and signals a bad type with IllegalStateException,
 * which load turns into an IOException naming the file, as it does Gson parse errors. save writes
 * all five keys, so saving over a file that lacked some names fills them in.
 */
package io.github.dalravio.seamlessrowing.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The five client toggles, in the order the settings screen rebuilds them.
 */
public record ClientSettings(boolean enabled, boolean firstPerson, boolean thirdPerson, boolean elbows, boolean torso) {
    /**
     * All true, so any toggle absent from the file is on.
     */
    public static final ClientSettings DEFAULT = new ClientSettings(true, true, true, true, true);

    /**
     * A missing file gives the defaults, and an absent name keeps its default. A file that is not
     * a JSON object of booleans throws, and the file is not touched.
     */
    public static ClientSettings load(Path file) throws IOException {
        // Nothing is created here; the file appears only once save runs.
        if (!Files.exists(file)) return DEFAULT;
        try {
            JsonElement parsed = JsonParser.parseString(Files.readString(file));
            // A top-level array or primitive, such as [true], parses but is refused.
            if (!parsed.isJsonObject()) throw new IOException("Settings must be a JSON object");
            JsonObject json = parsed.getAsJsonObject();
            return new ClientSettings(
                    flag(json, "enabled", DEFAULT.enabled),
                    flag(json, "firstPerson", DEFAULT.firstPerson),
                    flag(json, "thirdPerson", DEFAULT.thirdPerson),
                    flag(json, "elbows", DEFAULT.elbows),
                    flag(json, "torso", DEFAULT.torso));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException malformed) {
            // Gson parse errors and flag's type errors both reach the caller as IOException, so
            // callers handle one exception type.
            throw new IOException("Malformed settings file " + file, malformed);
        }
    }

    private static boolean flag(JsonObject json, String name, boolean fallback) {
        // An explicit JSON null counts as present, so it fails the check below instead of falling
        // back.
        if (!json.has(name)) return fallback;
        // Only JSON true or false pass: a string "true" or a number 1 throws.
        if (!json.get(name).isJsonPrimitive() || !json.get(name).getAsJsonPrimitive().isBoolean())
            throw new IllegalStateException(name + " must be true or false");
        return json.get(name).getAsBoolean();
    }

    public void save(Path file) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("enabled", enabled);
        json.addProperty("firstPerson", firstPerson);
        json.addProperty("thirdPerson", thirdPerson);
        json.addProperty("elbows", elbows);
        json.addProperty("torso", torso);
        // Creating the parent directories first lets a save into a fresh config directory succeed;
        // toAbsolutePath gives a bare file name a parent.
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
    }
}
