// Stand-in for NeoForge's client reload listener registration event (mod bus).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddClientReloadListenersEvent extends Event {
    public final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();

    /**
     * Runs in insertion order; NeoForge also sorts by declared dependencies.
     */
    public void addListener(Identifier id, PreparableReloadListener listener) {
        listeners.put(id, listener);
    }
}
