// Stand-in for Fabric API's resource loader: reload listeners by id, run on every client resource reload.
package net.fabricmc.fabric.api.resource.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new LinkedHashMap<>();
    private final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();

    public static ResourceLoader get(PackType type) {
        return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
    }

    public void registerReloadListener(Identifier id, PreparableReloadListener listener) {
        listeners.put(id, listener);
        // Client listeners join the existing client at once; server-side ones are only stored
        // here.
        if (this == LOADERS.get(PackType.CLIENT_RESOURCES)) Minecraft.getInstance().addReloadListener(listener);
    }

    public Map<Identifier, PreparableReloadListener> listeners() {
        return Map.copyOf(listeners);
    }
}
