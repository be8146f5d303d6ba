// Stand-in for Mod Menu: each mod's config screen, opened over the mod list.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu {
    private static final Map<String, ModMenuApi> ENTRYPOINTS = new HashMap<>();

    private ModMenu() {}

    public static void register(String modId, ModMenuApi api) {
        ENTRYPOINTS.put(modId, api);
    }

    /** The mod's config screen over the parent, or null when the mod has none. */
    public static Screen configScreen(String modId, Screen parent) {
        ModMenuApi api = ENTRYPOINTS.get(modId);
        return api == null ? null : api.getModConfigScreenFactory().create(parent);
    }
}
