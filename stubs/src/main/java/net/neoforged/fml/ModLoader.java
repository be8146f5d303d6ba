// Stand-in for NeoForge's mod loader: reads each neoforge.mods.toml, builds the client @Mod class, posts the events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    /** The key mappings the mods registered, as the controls screen lists them. */
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    private ModLoader() {}

    public static void launch(Minecraft client, Path configDir, Map<String, String> otherMods) throws Exception {
        FMLPaths.CONFIGDIR.set(configDir);
        otherMods.forEach((id, version) -> ModList.get().add(id, new ModContainer(version)));
        // Finds mods only as neoforge.mods.toml resources on the class path, not in a mods folder.
        for (URL metadata : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String toml = read(metadata);
            // Reads only the first modId, so one file makes one mod, where NeoForge allows
            // several.
            String id = value(toml, "modId");
            // The version is taken literally, with no substitution of ${file.jarVersion} as
            // NeoForge does.
            ModContainer container = new ModContainer(value(toml, "version"));
            // Registers in class path order, without NeoForge's dependency sorting.
            ModList.get().add(id, container);
            Class<?> entry = findModClass(metadata, "Lnet/neoforged/fml/common/Mod;", id);
            if (Arrays.asList(entry.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT)) {
                // Offers only the container and its bus; a constructor asking for the Dist, which
                // NeoForge supplies, fails here with IllegalArgumentException.
                construct(entry, container, container.getEventBus());
            }
            KEY_MAPPINGS.addAll(container.getEventBus().post(new RegisterKeyMappingsEvent()).mappings);
            container.getEventBus().post(new AddClientReloadListenersEvent()).listeners.values().forEach(client::addReloadListener);
        }
        client.on(Minecraft.Moment.TICK_START, () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()));
        client.on(Minecraft.Moment.TICK_END, () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
        client.on(Minecraft.Moment.DISCONNECT, () -> NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
        client.on(Minecraft.Moment.STOPPING, () -> NeoForge.EVENT_BUS.post(new GameShuttingDownEvent()));
    }

    public static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first `key = "value"` of a mods.toml. */
    public static String value(String toml, String key) {
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!m.find()) throw new IllegalArgumentException("No " + key + " in mods.toml");
        return m.group(1);
    }

    /** Builds the entry class with the arguments its constructor asks for. */
    public static Object construct(Class<?> entry, Object... available) throws ReflectiveOperationException {
        Constructor<?> constructor = entry.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(type -> Arrays.stream(available).filter(type::isInstance).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Cannot supply " + type)))
                .toArray();
        return constructor.newInstance(args);
    }

    /** Scans the classes beside the metadata file for the one annotated with the given @Mod descriptor and id. */
    public static Class<?> findModClass(URL metadata, String annotation, String id) throws Exception {
        Path file = ResourceManager.path(metadata.toURI());
        Path root = file.getParent().getParent();
        try (Stream<Path> classes = Files.walk(root)) {
            for (Path path : classes.filter(p -> p.toString().endsWith(".class")).toList()) {
                String[] found = new String[2];
                new ClassReader(Files.readAllBytes(path)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        found[0] = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        return !descriptor.equals(annotation) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("value")) found[1] = (String) value;
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                if (id.equals(found[1])) return Class.forName(found[0]);
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + id + "\") class");
    }
}
