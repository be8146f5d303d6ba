// Stand-in for Minecraft's appendable text component; translations come from every assets/*/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class MutableComponent implements Component {
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static final Map<ClassLoader, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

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

    private static Map<String, String> language() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = MutableComponent.class.getClassLoader();
        }
        return LANGUAGES.computeIfAbsent(loader, MutableComponent::load);
    }

    /** Reads every assets/<namespace>/lang/en_us.json under each class path root that has assets/. */
    private static Map<String, String> load(ClassLoader loader) {
        Map<String, String> entries = new HashMap<>();
        try {
            Set<URL> files = new LinkedHashSet<>();
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        String base = connection.getJarFileURL().toString();
                        jar.stream().map(entry -> entry.getName()).filter(name -> LANG_ENTRY.matcher(name).matches())
                                .forEach(name -> files.add(url("jar:" + base + "!/" + name)));
                    }
                } else if (root.getProtocol().equals("file")) {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile)
                                .forEach(file -> files.add(url(file.toUri().toString())));
                    }
                }
            }
            for (URL file : files) {
                try (InputStream in = file.openStream()) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(
                            new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        entries.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException failure) {
            throw new IllegalStateException("Cannot read the language files", failure);
        }
        return entries;
    }

    private static URL url(String spec) {
        try {
            return URI.create(spec).toURL();
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
