// Stand-in for a mod loader's Mixin bootstrap: a java agent on the real sponge-mixin.
package mixhost;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** -javaagent:stubs.jar=fabric|neoforge|forge: the mixin configs are those the loader's metadata names. */
public final class Agent {
    private static final String[] SKIP = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/", "mixhost/"};
    private static final Pattern TOML_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");

    public static void premain(String loader, Instrumentation inst) throws Exception {
        System.setProperty("mixhost.loader", loader);
        // bypass ServiceLoader: it would crash on sponge-mixin's own LaunchWrapper entry if that jar precedes ours
        System.getProperties().putIfAbsent("mixin.service", HostService.class.getName());
        MixinBootstrap.init();
        for (String cfg : configs(loader)) Mixins.addConfiguration(cfg);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // else "client" lists are skipped
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class); // package-private
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT); // configs are bound to DEFAULT; selected only in that phase
        IMixinTransformer mixin = ((HostService) MixinService.getService()).createTransformer();

        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (name == null || redefined != null) return null;
                for (String p : SKIP) if (name.startsWith(p)) return null;
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = mixin.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) { // a thrown error is swallowed by the JVM, which would load the class unmixed
                    System.err.println("[mixhost] mixin transform failed for " + dotted);
                    t.printStackTrace();
                    return new byte[] {(byte) 0xCA, (byte) 0xFE}; // fail fast: defineClass throws ClassFormatError
                }
            }
        });
    }

    /** The mixin config names in the chosen loader's metadata, read from the class path (the mod jar). */
    static List<String> configs(String loader) throws IOException {
        String file = switch (loader) {
            case "fabric" -> "fabric.mod.json";
            case "neoforge" -> "META-INF/neoforge.mods.toml";
            case "forge" -> "META-INF/mods.toml";
            default -> throw new IllegalArgumentException("Unknown loader " + loader);
        };
        List<String> configs = new ArrayList<>();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) {
            if (in == null) throw new IOException("No " + file + " on the class path");
            if (loader.equals("fabric")) {
                for (JsonElement entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("mixins"))
                    configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            } else {
                Matcher m = TOML_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) configs.add(m.group(1));
            }
        }
        return configs;
    }
}
