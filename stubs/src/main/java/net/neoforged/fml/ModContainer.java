// Stand-in for NeoForge's mod container: the mod's event bus, version and extension points.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/**
 * Concrete and built from a version only; NeoForge's container is abstract and holds full mod
 * info.
 */
public class ModContainer {
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final ModInfo modInfo;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public ModContainer(String version) {
        modInfo = new ModInfo(new Version(version));
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public ModInfo getModInfo() {
        return modInfo;
    }

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        extensionPoints.put(type, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(type.cast(extensionPoints.get(type)));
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
