// Stand-in for Minecraft's resource manager: assets/ on the class path plus an optional pack folder, which wins.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

public class ResourceManager {
    /** Asset roots, the pack's first; each holds <namespace>/<path>. */
    private final List<Path> roots = new ArrayList<>();

    public ResourceManager(Path pack) {
        // Only one pack folder and the class path are read, while Minecraft's manager stacks every
        // selected pack.
        if (pack != null) roots.add(pack.resolve("assets"));
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets"))) roots.add(path(url.toURI()));
        } catch (IOException | URISyntaxException unreadable) {
            throw new IllegalStateException("Class path assets unreadable", unreadable);
        }
    }

    /** The file a class path URI names, in a directory or inside a jar. */
    public static Path path(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        try {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        } catch (FileSystemAlreadyExistsException open) {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        }
    }

    public Optional<Resource> getResource(Identifier id) {
        for (Path root : roots) {
            Path file = root.resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) return Optional.of(resource(file));
        }
        return Optional.empty();
    }

    public Resource getResourceOrThrow(Identifier id) throws FileNotFoundException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    /** Every resource under the folder in any namespace whose id passes the filter; the pack's copy wins. */
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));
        for (Path root : roots.reversed()) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    Path start = namespace.resolve(folder);
                    if (!Files.isDirectory(start)) continue;
                    try (Stream<Path> files = Files.walk(start)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                    namespace.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) found.put(id, resource(file));
                        });
                    }
                }
            } catch (IOException unreadable) {
                throw new UncheckedIOException(unreadable);
            }
        }
        return found;
    }

    private static Resource resource(Path file) {
        try {
            return new Resource(file.toUri().toURL());
        } catch (MalformedURLException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
