/*
 * Lets Mod Menu open RowingSettingsScreen as this mod's config screen, passing the parent screen
 * to its constructor.
 */
package io.github.dalravio.seamlessrowing.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.dalravio.seamlessrowing.client.RowingSettingsScreen;

public final class RowingModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return RowingSettingsScreen::new;
    }
}
