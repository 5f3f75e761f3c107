// Stand-in for Minecraft's BossBarHud (class_337): the server's bars, drawn by method_1796.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
  private static final class_2960[] field_45344 = {class_2960.method_60656("boss_bar/purple_background")};
  private static final class_2960[] field_45345 = {class_2960.method_60656("boss_bar/purple_progress")};
  private static final class_2960[] field_45346 = {};
  private static final class_2960[] field_45347 = {};

  private final class_310 field_2058;
  final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

  public class_337(class_310 client) {
    this.field_2058 = client;
  }

  /** A bar the server sent. */
  public void add(class_345 bar) {
    field_2060.put(UUID.randomUUID(), bar);
  }

  public void method_1796(class_332 context) {
    int y = 12;
    for (class_345 bar : field_2060.values()) {
      int x = context.method_51421() / 2 - 91;
      // Only the background sprite is drawn here, while the game also draws the progress sprite
      // sized by the bar's percent.
      context.method_52706(class_10799.field_56883, field_45344[bar.method_5420().ordinal()], x, y, 182, 5);
      context.method_27534(field_2058.field_1772, bar.method_5414(), context.method_51421() / 2, y - 9, -1);
      y += 19;
    }
  }
}
