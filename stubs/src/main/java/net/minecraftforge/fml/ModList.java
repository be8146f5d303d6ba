// Stand-in for Forge's mod list: the loaded mods and their versions.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, String> versions = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String id, String version) {
        versions.put(id, version);
    }

    public boolean isLoaded(String id) {
        return versions.containsKey(id);
    }

    public Optional<ModContainer> getModContainerById(String id) {
        return Optional.ofNullable(versions.get(id)).map(version -> new ModContainer(new ModInfo(new Version(version))));
    }

    public record ModContainer(ModInfo modInfo) {
        public ModInfo getModInfo() {
            return modInfo;
        }
    }

    public record ModInfo(Version version) {
        public Version getVersion() {
            return version;
        }
    }

    public record Version(String value) {
        @Override
        public String toString() {
            return value;
        }
    }
}
