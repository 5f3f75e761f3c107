package com.evrato.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.evrato.client.gui.EvraToHubScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Mod Menu integration: exposes the Tooltip+ hub from the mod list's config button.
 */
@Environment(EnvType.CLIENT)
public class EvraToModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The factory is handed the current screen, and the hub constructor receives it as its
        // parent.
        return EvraToHubScreen::new;
    }
}
