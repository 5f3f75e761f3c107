// Stand-in for the game's main class, run by the stand-in launcher with the mod loaded. It does
// the host's part of the README's example: builds an item's tooltip, opens the Controls screen,
// presses its "Tooltip+" button, and prints what the settings hub drew.
package net.minecraft.client.main;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_353;
import net.minecraft.class_458;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class Main {
  private Main() {}

  public static void main(String[] args) {
    class_310 client = class_310.method_1551();
    client.field_1687 = new class_1937();
    client.field_1724 = new class_746("Player");

    class_1799 sword = new class_1799(new class_1792("diamond_sword").with(class_9334.MAX_DAMAGE, 1561));
    sword.method_57379(class_9334.field_49629, 1200);
    Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();
    levels.put(class_6880.of("sharpness", new class_1887("Sharpness", 5)), 5);
    levels.put(class_6880.of("unbreaking", new class_1887("Unbreaking", 3)), 2);
    sword.method_57379(class_9334.ENCHANTMENTS, new class_9304(levels));
    System.out.println("Tooltip of a diamond sword:");
    for (class_2561 line : sword.method_7950(null, client.field_1724, class_1836.BASIC)) {
      System.out.println("  " + line.getString());
    }

    client.method_1507(new class_458(null, new class_315()));
    for (Object child : client.field_1755.children()) {
      if (!(child instanceof class_353 options)) continue;
      for (class_339 button : options.widgets()) {
        if (button.getMessage().getString().equals("Tooltip+")) {
          client.field_1755.method_25402(new class_11909(button.method_46426() + 1, button.method_46427() + 1, 0), false);
        }
      }
    }
    System.out.println("Screen after pressing Controls > Tooltip+: " + client.field_1755.getClass().getSimpleName());
    class_332 context = new class_332(client, client.field_1755.field_22789, client.field_1755.field_22790);
    client.field_1755.method_25394(context, 0, 0, 0.0F);
    System.out.println("Drawn:");
    for (String call : context.drawn) System.out.println("  " + call);
  }
}
