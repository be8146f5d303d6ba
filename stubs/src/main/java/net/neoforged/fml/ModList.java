// Stand-in for NeoForge's mod list: the loaded mods by id.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * NeoForge fills its mod list while loading and has no add method.
     */
    public void add(String id, ModContainer container) {
        mods.put(id, container);
    }

    public boolean isLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainerById(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
