// Stand-in for Forge's mod list: the loaded mods, each in a container like NeoForge's (its version).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.neoforged.fml.ModContainer;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String id, String version) {
        mods.put(id, new ModContainer(version));
    }

    public boolean isLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainerById(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
