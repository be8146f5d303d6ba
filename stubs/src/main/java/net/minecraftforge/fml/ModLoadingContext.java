// Stand-in for Forge's mod loading context: extension points of the mod being loaded.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /**
     * Shared by all mods; Forge keeps extension points per mod container.
     */
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public <T> void registerExtensionPoint(Class<T> type, Supplier<T> extension) {
        extensionPoints.put(type, extension);
    }

    public <T> Optional<T> getExtensionPoint(Class<T> type) {
        return Optional.ofNullable(extensionPoints.get(type)).map(extension -> type.cast(extension.get()));
    }
}
