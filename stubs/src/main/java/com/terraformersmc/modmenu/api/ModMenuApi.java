// Stand-in for Mod Menu's ModMenuApi (the `modmenu` entrypoint type), with the host's part:
// the mod list's config button opening each entrypoint's screen.
package com.terraformersmc.modmenu.api;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public interface ModMenuApi {
  ConfigScreenFactory<?> getModConfigScreenFactory();

  /** What Mod Menu's config button does: opens the mod's screen over the current one. */
  static void openConfigScreen(class_310 client) {
    for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
      client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
    }
  }
}
