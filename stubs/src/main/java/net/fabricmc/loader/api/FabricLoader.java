// Stand-in for the Fabric loader: reads each fabric.mod.json, runs client entrypoints, knows the loaded mods.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;
    private final Map<String, String> mods;

    private FabricLoader(Path configDir, Map<String, String> mods) {
        this.configDir = configDir;
        this.mods = mods;
    }

    /**
     * Null until launch runs, whereas the real loader exists before any mod code does.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id)).map(version -> new ModContainer(new ModMetadata(new Version(version))));
    }

    /**
     * Loads the mods on the class path and the other mods given (id to version): runs each client entrypoint, hands
     * each modmenu entrypoint to Mod Menu, and passes the game's moments on as Fabric events.
     */
    public static void launch(Minecraft client, Path configDir, Map<String, String> otherMods) throws Exception {
        Map<String, String> mods = new LinkedHashMap<>(otherMods);
        instance = new FabricLoader(configDir, mods);
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            JsonObject metadata;
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                metadata = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String id = metadata.get("id").getAsString();
            mods.put(id, metadata.get("version").getAsString());
            // Here every mod's metadata needs an entrypoints object with a client array, which
            // Fabric treats as optional.
            JsonObject entrypoints = metadata.getAsJsonObject("entrypoints");
            // Only client and modmenu entrypoints run, each as its mod is read; Fabric runs all
            // main entrypoints first, then client ones.
            for (JsonElement entry : entrypoints.getAsJsonArray("client"))
                ((ClientModInitializer) create(entry.getAsString())).onInitializeClient();
            if (entrypoints.has("modmenu"))
                for (JsonElement entry : entrypoints.getAsJsonArray("modmenu")) ModMenu.register(id, (ModMenuApi) create(entry.getAsString()));
        }
        client.on(Minecraft.Moment.TICK_END, () -> ClientTickEvents.END_CLIENT_TICK.invoke(e -> e.onEndTick(client)));
        client.on(Minecraft.Moment.STARTED, () -> ClientLifecycleEvents.CLIENT_STARTED.invoke(e -> e.onClientStarted(client)));
        client.on(Minecraft.Moment.STOPPING, () -> ClientLifecycleEvents.CLIENT_STOPPING.invoke(e -> e.onClientStopping(client)));
        ClientPacketListener connection = new ClientPacketListener();
        client.on(Minecraft.Moment.DISCONNECT, () -> ClientPlayConnectionEvents.DISCONNECT.invoke(e -> e.onPlayDisconnect(connection, client)));
    }

    private static Object create(String className) throws ReflectiveOperationException {
        // Only a public no-argument constructor works here; Fabric entrypoints may also name a
        // static field or method.
        return Class.forName(className).getConstructor().newInstance();
    }

    public record ModContainer(ModMetadata metadata) {
        public ModMetadata getMetadata() {
            return metadata;
        }
    }

    public record ModMetadata(Version version) {
        public Version getVersion() {
            return version;
        }
    }

    public record Version(String friendlyString) {
        public String getFriendlyString() {
            return friendlyString;
        }
    }
}
