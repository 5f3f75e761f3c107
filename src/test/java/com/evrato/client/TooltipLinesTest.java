/*
 * Builds stacks with chosen components and reads back the text of their tooltip lines to check
 * what the mod adds. It covers a durability line coloured by the fraction left, a hunger and
 * saturation line gated by config and by the shift keys, and max-level and star markers on
 * enchantment lines, chosen by starStyle. Host resets the world, player and config around each
 * test, so settings changed here do not reach other tests.
 */
package com.evrato.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evrato.EvraToConfig;
import com.evrato.Host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_10712;
import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The lines TooltipLines adds when the game builds a tooltip. */
@ExtendWith(Host.class)
class TooltipLinesTest {
  /**
   * Shared enchantment holders with max levels 5, 3 and 1; the max level decides whether a line
   * gains the "/max" part or the star.
   */
  private static final class_6880<class_1887> SHARPNESS = class_6880.of("sharpness", new class_1887("Sharpness", 5));
  private static final class_6880<class_1887> UNBREAKING = class_6880.of("unbreaking", new class_1887("Unbreaking", 3));
  private static final class_6880<class_1887> MENDING = class_6880.of("mending", new class_1887("Mending", 1));

  /**
   * method_7950 builds the full tooltip for Host's current player, with null as the first
   * argument.
   */
  private static List<class_2561> tooltip(class_1799 stack, class_1836 type) {
    return stack.method_7950(null, Host.client().field_1724, type);
  }

  /**
   * Flattens each line to plain text, so styling is lost; durabilityColour reads the style where
   * it matters.
   */
  private static List<String> text(class_1799 stack, class_1836 type) {
    return tooltip(stack, type).stream().map(class_2561::getString).toList();
  }

  /**
   * A max damage of 100 makes the numbers read as percentages: damage 30 leaves 70, shown as
   * "70/100".
   */
  private static class_1799 tool(int damage) {
    class_1799 stack = new class_1799(new class_1792("iron_pickaxe").with(class_9334.MAX_DAMAGE, 100));
    stack.method_57379(class_9334.field_49629, damage);
    return stack;
  }

  private static class_124 durabilityColour(int damage) {
    // The mod's durability line comes last; its first sibling carries the colour that the test
    // checks.
    class_5250 line = (class_5250) tooltip(tool(damage), class_1836.BASIC).getLast();
    return line.siblings().getFirst().style().color();
  }

  /**
   * Hunger is fixed at 5, so the food tests vary only the saturation.
   */
  private static class_1799 food(float saturation) {
    return new class_1799(new class_1792("bread").with(class_9334.field_50075, new class_4174(5, saturation)));
  }

  /**
   * The map is handed over in its own order; passing a LinkedHashMap fixes the order of the
   * enchantment lines.
   */
  private static class_1799 enchanted(String id, Map<class_6880<class_1887>, Integer> levels) {
    class_1799 stack = new class_1799(new class_1792(id));
    stack.method_57379(class_9334.ENCHANTMENTS, new class_9304(levels));
    return stack;
  }

  @Test
  void durabilityLineShowsWhatIsLeft() {
    assertEquals(List.of("Iron Pickaxe", "Durability: 70/100"), text(tool(30), class_1836.BASIC));
  }

  @Test
  void durabilityColourFollowsTheFractionLeft() {
    // The boundaries are strict: damage 24 leaves 76, which is above 75 %; damage 25 leaves
    // exactly 75 and falls into the middle band, which reaches down to 25 left (damage 75); damage
    // 76 leaves 24 and takes the third colour.
    assertEquals(class_124.field_1060, durabilityColour(24)); // 76 % left
    assertEquals(class_124.field_1065, durabilityColour(25)); // 75 % is no longer above 75 %
    assertEquals(class_124.field_1065, durabilityColour(75)); // 25 % still gold
    assertEquals(class_124.field_1061, durabilityColour(76));
  }

  @Test
  void durabilityLineLeftOutWhereVanillaOrTheItemRuleIt() {
    // Advanced and damaged: vanilla's own line stands alone.
    assertEquals(List.of("Iron Pickaxe", "Durability: 70 / 100"), text(tool(30), class_1836.ADVANCED));
    // Advanced but undamaged: the mod's line is still added.
    assertEquals("Durability: 100/100", text(tool(0), class_1836.ADVANCED).getLast());

    // Naming the damage component in field_56400 hides the durability line; a stick has no max
    // damage, so it never gets the line.
    class_1799 hidden = tool(30);
    hidden.method_57379(class_9334.field_56400, new class_10712(Set.of(class_9334.field_49629)));
    assertEquals(List.of("Iron Pickaxe"), text(hidden, class_1836.BASIC));
    assertEquals(List.of("Stick"), text(new class_1799(new class_1792("stick")), class_1836.BASIC));

    // Turning the setting off removes the line even for a damaged tool in the basic view.
    EvraToConfig.get().durabilityTooltip = false;
    assertEquals(List.of("Iron Pickaxe"), text(tool(30), class_1836.BASIC));
  }

  @Test
  void foodLineShowsHungerAndSaturation() {
    // A fractional saturation keeps one decimal: 0.6 shows as "+0.6".
    assertEquals(List.of("Bread", "Hunger: +5   Saturation: +0.6"), text(food(0.6F), class_1836.BASIC));
    // Whole values drop ".0", also after rounding.
    assertEquals("Hunger: +5   Saturation: +3", text(food(3.0F), class_1836.BASIC).getLast());
    // 2.96 rounds to 3.0 at one decimal, and the ".0" is then dropped, giving "+3".
    assertEquals("Hunger: +5   Saturation: +3", text(food(2.96F), class_1836.BASIC).getLast());
  }

  @Test
  void foodLineWaitsForEitherShiftWhenSetTo() {
    // With foodTooltipAlways off, the line needs a held shift. Each of the two key codes is
    // pressed alone and released before the next, so either one is enough by itself.
    EvraToConfig.get().foodTooltipAlways = false;
    assertEquals(List.of("Bread"), text(food(6.0F), class_1836.BASIC));
    for (int shift : new int[] {340, 344}) {
      Host.client().method_22683().press(shift);
      assertEquals("Hunger: +5   Saturation: +6", text(food(6.0F), class_1836.BASIC).getLast());
      Host.client().method_22683().release(shift);
    }
    // hungerBarTooltip is the master switch: with it off, the line stays hidden even when
    // foodTooltipAlways is on.
    EvraToConfig.get().hungerBarTooltip = false;
    EvraToConfig.get().foodTooltipAlways = true;
    assertEquals(List.of("Bread"), text(food(6.0F), class_1836.BASIC));
  }

  @Test
  void enchantmentLinesGainMaxLevelAndStarByStyle() {
    // Insertion order fixes the line order: Sharpness, Unbreaking, then Mending.
    Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();
    levels.put(SHARPNESS, 5);
    levels.put(UNBREAKING, 2);
    levels.put(MENDING, 1);
    class_1799 sword = enchanted("diamond_sword", levels);

    EvraToConfig.get().starStyle = "Both";
    // In Both style, maxed Sharpness gains "/V" and the marker; Unbreaking at II of III gains only
    // "/III"; Mending, whose max is 1, shows no level and gains only the marker.
    List<class_2561> both = tooltip(sword, class_1836.BASIC);
    assertEquals(List.of("Diamond Sword", "Sharpness V/V \ue000", "Unbreaking II/III", "Mending \ue000"),
        both.stream().map(class_2561::getString).toList());
    // The marker is the line's last sibling and is drawn in the evrato:icons font.
    class_2561 star = ((class_5250) both.get(1)).siblings().getLast();
    assertEquals(new class_11719.class_11721(class_2960.method_60655("evrato", "icons")), star.style().font());

    // Star style adds only the marker, and Text style adds only the "/max" part.
    EvraToConfig.get().starStyle = "Star";
    assertEquals(List.of("Diamond Sword", "Sharpness V \ue000", "Unbreaking II", "Mending \ue000"),
        text(sword, class_1836.BASIC));
    EvraToConfig.get().starStyle = "Max Level"; // legacy value, read as Text
    assertEquals(List.of("Diamond Sword", "Sharpness V/V", "Unbreaking II/III", "Mending"), text(sword, class_1836.BASIC));
  }

  @Test
  void enchantmentMarkersNeverTouchTheNameOrUnmatchedLines() {
    // The item's name reads like the enchantment line: only the enchantment line is marked.
    class_1799 named = enchanted("sharpness_v", Map.of(SHARPNESS, 5));
    // The item's name reads exactly like the enchantment line; only the second line, the
    // enchantment line, gets the marker.
    assertEquals(List.of("Sharpness V", "Sharpness V \ue000"), text(named, class_1836.BASIC));

    // A line another change already altered no longer matches and is left alone.
    List<class_2561> lines = new ArrayList<>(List.of(class_2561.method_43470("Sharpness V"),
        class_2561.method_43470("Sharpness 5")));
    ItemTooltipCallback.EVENT.invoker().getTooltip(named, null, class_1836.BASIC, lines);
    assertEquals(List.of("Sharpness V", "Sharpness 5"), lines.stream().map(class_2561::getString).toList());
  }
}
