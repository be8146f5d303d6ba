// Stand-in for NeoForge's key mapping registration event (mod bus).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping.Category> categories = new ArrayList<>();
    public final List<KeyMapping> mappings = new ArrayList<>();

    public void registerCategory(KeyMapping.Category category) {
        categories.add(category);
    }

    public void register(KeyMapping mapping) {
        if (!categories.contains(mapping.getCategory())) throw new IllegalStateException("Unregistered category " + mapping.getCategory());
        mappings.add(mapping);
    }
}
