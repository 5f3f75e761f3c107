package com.evrato.client;

import com.evrato.EvraToConfig;
import com.evrato.client.food.FoodValues;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1041;
import net.minecraft.class_10712;
import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Adds extra lines to item tooltips on the client:
 *
 * <ul>
 *   <li>a {@code Durability: x/y} line for damageable items,</li>
 *   <li>hunger / saturation restored when an item is food (always, or while
 *   shift is held), and</li>
 *   <li>star / max-level markers on enchantment lines.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class TooltipLines {

  private TooltipLines() {
  }

  /**
   * Hooks tooltip assembly via the Fabric API, called while a tooltip's line
   * list is being built. Keep the work here cheap.
   */
  public static void register() {
    // Call order sets the order of the added lines, with durability before food.
    ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
      appendDurability(stack, type, lines);
      appendFoodValues(stack, lines);
      annotateEnchantments(stack, lines);
    });
  }

  // ---- Enchantment star / max-level / level number --------------------------

  /** White text in the mod's icon font. */
  private static final class_2583 ICON_FONT =
      class_2583.field_24360
          .method_27704(new class_11719.class_11721(class_2960.method_60655("evrato", "icons")))
          .method_10977(class_124.field_1068);
  /** Private-use code point drawn as the star by the icon font. */
  private static final String STAR = "\ue000";

  /**
   * Appends to an enchantment's tooltip line a "/max" suffix with the max
   * level's numeral (styles "Text" and "Both", when max is above 1) and a star
   * at maximum level (styles "Star" and "Both"). "Both" gives the text marker
   * first, then the star. Lines are matched by their full text, starting at
   * index 1 so the item name is never touched.
   */
  private static void annotateEnchantments(class_1799 stack, List<class_2561> lines) {
    EvraToConfig config = EvraToConfig.get();
    if (!config.enchantmentStar) return;
    boolean showStar = config.starShowsIcon();
    boolean showMaxLevel = config.starShowsMaxLevel();

    class_9304 enchantments = class_1890.method_57532(stack);
    // Nothing to annotate when the item has no enchantments.
    if (enchantments.method_57543()) return;

    for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
      int level = enchantments.method_57536(enchantment);
      int max = enchantment.comp_349().method_8183();
      // Uses >= so a level above the normal maximum, such as 6 on a max-5 enchantment, also gets
      // the star.
      boolean atMax = level >= max;
      String name = class_1887.method_8179(enchantment, level).getString();
      // Matched on the rendered text. If another change already altered the line, no match is
      // found and that enchantment is skipped.
      int index = indexOfLine(lines, name);
      if (index < 0) continue;

      // Works on a copy so the original component is never modified; the copy replaces it only if
      // something was appended.
      class_5250 line = lines.get(index).method_27661();
      boolean changed = false;
      // Single-level enchantments would only gain "/I", so they get no suffix.
      if (showMaxLevel && max > 1) {
        line.method_10852(class_2561.method_43470("/").method_27692(class_124.field_1063))
            .method_10852(levelNumeral(max).method_27692(class_124.field_1080));
        changed = true;
      }
      if (showStar && atMax) {
        line.method_10852(class_2561.method_43470(" "))
            .method_10852(class_2561.method_43470(STAR).method_10862(ICON_FONT));
        changed = true;
      }
      if (changed) lines.set(index, line);
    }
  }

  /** Levels 1-10 → vanilla {@code enchantment.level.N} (I..X) via a translatable component;
   * anything else prints as a plain arabic numeral. */
  private static class_5250 levelNumeral(int level) {
    // For example, 5 becomes the translated "V" and 12 prints as "12".
    return level >= 1 && level <= 10
        ? class_2561.method_43471("enchantment.level." + level)
        : class_2561.method_43470(Integer.toString(level));
  }

  /** First line equal to {@code text} from index 1 onward (index 0 is the item
   * name and must stay untouched), or -1. */
  private static int indexOfLine(List<class_2561> lines, String text) {
    for (int i = 1; i < lines.size(); i++) {
      if (lines.get(i).getString().equals(text)) return i;
    }
    return -1;
  }

  // ---- Durability -----------------------------------------------------------

  private static void appendDurability(class_1799 stack, class_1836 type, List<class_2561> lines) {
    if (!EvraToConfig.get().durabilityTooltip) return;
    // Only damageable items have a durability line.
    if (!stack.method_7963()) return;
    // Skip when vanilla already shows its own durability line...
    if (type.method_8035() && stack.method_7986()) {
      return;
    }
    class_10712 display = stack.method_58695(class_9334.field_56400, class_10712.field_56318);
    // ...and when the stack's tooltip display hides durability.
    if (!display.method_67214(class_9334.field_49629)) {
      return;
    }

    int max = stack.method_7936();
    int remaining = max - stack.method_7919();
    // Color by how much durability is left.
    float fraction = max > 0 ? (float) remaining / max : 0f;
    class_124 colour =
        fraction > 0.75f
            ? class_124.field_1060
            : fraction >= 0.25f ? class_124.field_1065 : class_124.field_1061;

    lines.add(class_2561.method_43470("Durability: ").method_27692(class_124.field_1080)
        .method_10852(class_2561.method_43470(remaining + "/" + max).method_27692(colour)));
  }

  // ---- Hunger / saturation --------------------------------------------------

  private static void appendFoodValues(class_1799 stack, List<class_2561> lines) {
    EvraToConfig config = EvraToConfig.get();
    if (!config.hungerTooltipEnabled()) return;
    FoodValues.Values restored = FoodValues.of(stack);
    // Null means the stack is not food, so no line is added.
    if (restored == null) {
      return;
    }

    // Shift is polled live each time the tooltip is built.
    if (!config.foodTooltipAlways && !shiftHeld()) {
      return;
    }

    lines.add(class_2561.method_43470("Hunger: ").method_27692(class_124.field_1080)
        .method_10852(class_2561.method_43470("+" + restored.hunger()).method_27692(class_124.field_1065))
        .method_10852(class_2561.method_43470("   Saturation: ").method_27692(class_124.field_1080))
        .method_10852(class_2561.method_43470(formatSaturation(restored.saturation()))
            .method_27692(class_124.field_1054)));
  }

  private static boolean shiftHeld() {
    class_1041 window = class_310.method_1551().method_22683();
    return class_3675.method_15987(window, 340) || class_3675.method_15987(window, 344); // l.shift / r.shift
  }

  /** One decimal, trailing ".0" dropped (e.g. 0.6 -> "+0.6", 3.0 -> "+3"). */
  private static String formatSaturation(float saturation) {
    // Locale.ROOT keeps '.' as the separator even in comma-decimal locales, so the ".0" check
    // below works everywhere.
    String text = String.format(Locale.ROOT, "%.1f", saturation);
    // For example, 2.96 rounds to "3.0" and becomes "+3".
    if (text.endsWith(".0")) {
      text = text.substring(0, text.length() - 2);
    }
    return "+" + text;
  }
}
