/*
 * Checks the tooltip data the mod attaches to hovered stacks: crafting grids, brewing chains, and
 * shulker box or bundle contents. It also checks part of what that data draws. Recipes come from a
 * test server's recipe list when Host.client().server is set, and from the player's recipe book
 * when it is not; Host sets the server to null before each test, so each test installs what it
 * needs. hover reads method_32347, and the helpers cast the result to the expected record and
 * flatten it to item ids. Draw checks render through a Host context and search its list of drawn
 * call strings.
 */
package com.evrato.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrato.EvraToConfig;
import com.evrato.Host;
import com.evrato.client.brewing.BrewingTooltipData;
import com.evrato.client.crafting.CraftingTooltipData;
import com.evrato.client.shulker.ShulkerTooltipData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_10297;
import net.minecraft.class_10300;
import net.minecraft.class_10301;
import net.minecraft.class_10302;
import net.minecraft.class_1132;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1860;
import net.minecraft.class_1937;
import net.minecraft.class_2480;
import net.minecraft.class_332;
import net.minecraft.class_516;
import net.minecraft.class_5632;
import net.minecraft.class_6880;
import net.minecraft.class_8786;
import net.minecraft.class_9276;
import net.minecraft.class_9283;
import net.minecraft.class_9284;
import net.minecraft.class_9288;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The tooltip data the mod attaches to a hovered stack, and what it draws. */
@ExtendWith(Host.class)
class TooltipPreviewsTest {
  private static final class_1792 PLANKS = new class_1792("oak_planks");
  private static final class_1792 WOOL = new class_1792("white_wool");
  private static final class_1792 BANNER = new class_1792("white_banner");
  private static final class_9331<String> PATTERN = new class_9331<>("banner_patterns");
  /**
   * BOX is built with a null colour, which gives the fixed plain tint checked below.
   */
  private static final class_1747 RED_BOX = new class_1747("red_shulker_box", new class_2480(class_1767.RED));
  private static final class_1747 BOX = new class_1747("shulker_box", new class_2480(null));
  private static final class_1792 RED_BUNDLE = new class_1792("red_bundle");

  /**
   * An empty Optional means the mod attached no preview and the stack has no tooltip data of its
   * own.
   */
  private static Optional<class_5632> hover(class_1799 stack) {
    return stack.method_32347();
  }

  /**
   * Keeps only the id's path, without its namespace, so "minecraft:sugar" becomes "sugar".
   */
  private static String id(class_1799 stack) {
    return stack.method_7909().id().method_12832();
  }

  /**
   * Each grid slot becomes its item options joined by "|", and an empty slot becomes "". The grids
   * checked below come back with nine entries.
   */
  private static List<String> grid(class_1799 stack) {
    return ((CraftingTooltipData) hover(stack).orElseThrow()).slots().stream()
        .map(options -> options.stream().map(TooltipPreviewsTest::id).collect(Collectors.joining("|")))
        .toList();
  }

  private static List<String> chain(class_1799 stack) {
    return ((BrewingTooltipData) hover(stack).orElseThrow()).chain().stream().map(TooltipPreviewsTest::id).toList();
  }

  private static class_10302 slot(class_1792 item) {
    return class_10302.of(new class_1799(item));
  }

  /**
   * Each ingredient fills one slot in order, with no width, so the display is laid out as a
   * shapeless recipe; the supplier returns that single display.
   */
  private static class_8786<?> recipe(class_1799 result, class_1792... ingredients) {
    List<class_10302> slots = new ArrayList<>();
    for (class_1792 item : ingredients) slots.add(slot(item));
    class_10301 display = new class_10301(slots, class_10302.of(result));
    return new class_8786<class_1860>(() -> List.of(display));
  }

  /**
   * Adds the recipes to the server's list and puts the server on the client; the server is
   * returned so tests can change the list afterwards.
   */
  private static class_1132 server(class_8786<?>... recipes) {
    class_1132 server = new class_1132();
    server.method_3772().recipes.addAll(List.of(recipes));
    Host.client().server = server;
    return server;
  }

  /**
   * With a null pattern the component is left off entirely, so the plain banner differs from every
   * patterned one.
   */
  private static class_1799 banner(String pattern) {
    class_1799 banner = new class_1799(BANNER);
    if (pattern != null) banner.method_57379(PATTERN, pattern);
    return banner;
  }

  /**
   * The bottle item picks the kind of stack (potion, splash, lingering or arrow), and the key
   * picks the potion.
   */
  private static class_1799 potion(class_1792 bottle, String key) {
    class_1799 stack = new class_1799(bottle);
    stack.method_57379(class_9334.field_49651, new class_1844(class_6880.of(key, new class_1842(0x33EBFF))));
    return stack;
  }

  /**
   * Stack i holds i + 1 of one item, so each slot's count can be told apart. Any type other than
   * field_49622 goes into field_49650.
   */
  private static class_1799 withContents(class_1792 item, class_9331<?> type, int count) {
    List<class_1799> stacks = new ArrayList<>();
    for (int i = 0; i < count; i++) stacks.add(new class_1799(class_1802.field_8477, i + 1));
    class_1799 stack = new class_1799(item);
    if (type == class_9334.field_49622) stack.method_57379(class_9334.field_49622, new class_9288(stacks));
    else stack.method_57379(class_9334.field_49650, new class_9276(stacks));
    return stack;
  }

  @Test
  void craftingGridOfTheServerRecipeIsDrawn() {
    // A 2x2 shaped recipe of four planks.
    class_10300 shaped = new class_10300(2, 2, List.of(slot(PLANKS), slot(PLANKS), slot(PLANKS), slot(PLANKS)),
        class_10302.of(new class_1799(class_1802.field_8465)));
    server(new class_8786<class_1860>(() -> List.of(shaped)),
        recipe(new class_1799(class_1802.field_8407, 3), class_1802.field_8479, class_1802.field_8479,
            class_1802.field_8479, class_1802.field_8479, class_1802.field_8479));

    // Shaped keeps its width of 2; shapeless lays out 3 wide.
    assertEquals(List.of("oak_planks", "oak_planks", "", "oak_planks", "oak_planks", "", "", "", ""),
        grid(new class_1799(class_1802.field_8465)));
    // The five shapeless sugars fill the grid row by row, three to a row.
    assertEquals(List.of("sugar", "sugar", "sugar", "sugar", "sugar", "", "", "", ""),
        grid(new class_1799(class_1802.field_8407)));

    class_332 context = Host.context();
    // method_51446 draws the tooltip at 10,10; the grid component is drawn 60x37, with four plank
    // items and the crafting table item.
    context.method_51446(Host.client().field_1772, new class_1799(class_1802.field_8465), 10, 10);
    assertTrue(context.drawn.contains("component 60x37"), context.drawn::toString);
    assertEquals(4, context.drawn.stream().filter(call -> call.startsWith("item minecraft:oak_planks")).count());
    assertTrue(context.drawn.stream().anyMatch(call -> call.startsWith("item minecraft:crafting_table")));
  }

  @Test
  void componentVariantsUseOnlyTheRecipeWhoseOutputMatchesExactly() {
    // Two recipes make a banner: a plain banner from three wool, and a "stripe" banner from wool
    // and planks.
    server(recipe(banner(null), WOOL, WOOL, WOOL), recipe(banner("stripe"), WOOL, PLANKS));
    // Index 2 is the third wool, so the plain banner matched the three-wool recipe and not the
    // two-slot one.
    assertEquals("white_wool", grid(banner(null)).get(2));
    assertEquals(List.of("white_wool", "oak_planks", "", "", "", "", "", "", ""), grid(banner("stripe")));
    // A changed stack with no exact recipe shows nothing rather than the plain grid.
    assertEquals(Optional.empty(), hover(banner("cross")));
  }

  @Test
  void indexIsRebuiltOnRecipeReloadOrWorldChangeAndMissesStayCachedUntilThen() {
    class_1132 server = server(recipe(new class_1799(class_1802.field_8407), class_1802.field_8479));
    // No recipe makes wool, so this miss is cached.
    assertEquals(Optional.empty(), hover(new class_1799(WOOL)));

    // Same count of recipes: the cached miss stands.
    server.method_3772().recipes.set(0, recipe(new class_1799(WOOL), class_1802.field_8479));
    // set replaces a recipe without changing the size of the list, so the index is not rebuilt and
    // the cached miss is still returned.
    assertEquals(Optional.empty(), hover(new class_1799(WOOL)));

    // A reload that changes the count rebuilds the index.
    server.method_3772().recipes.add(recipe(new class_1799(BANNER), WOOL));
    // The list grows from one recipe to two, so the index is rebuilt and wool now finds the sugar
    // recipe.
    assertEquals("sugar", grid(new class_1799(WOOL)).getFirst());

    // The list is back to two recipes, the same size as before, so only the new world object
    // forces the rebuild: wool now misses again, and planks is found.
    server.method_3772().recipes.clear();
    server.method_3772().recipes.add(recipe(new class_1799(PLANKS), class_1802.field_8479));
    server.method_3772().recipes.add(recipe(new class_1799(BANNER), WOOL));
    Host.client().field_1687 = new class_1937();
    assertEquals(Optional.empty(), hover(new class_1799(WOOL)));
    assertEquals("sugar", grid(new class_1799(PLANKS)).getFirst());
  }

  @Test
  void withoutAServerTheRecipeBookIsUsed() {
    class_10301 display = new class_10301(List.of(slot(WOOL), slot(WOOL)), class_10302.of(new class_1799(BANNER)));
    Host.client().field_1724.method_3130().collections.add(new class_516(List.of(new class_10297(display))));
    // With no server, the recipe comes from the recipe book collection, laid out shapeless.
    assertEquals(List.of("white_wool", "white_wool", "", "", "", "", "", "", ""), grid(banner(null)));

    // A recipe unlocked later in the same world rebuilds the index, and the cached miss goes.
    assertEquals(Optional.empty(), hover(new class_1799(WOOL)));
    class_10301 wool = new class_10301(List.of(slot(PLANKS)), class_10302.of(new class_1799(WOOL)));
    Host.client().field_1724.method_3130().collections.add(new class_516(List.of(new class_10297(wool))));
    assertEquals("oak_planks", grid(new class_1799(WOOL)).getFirst());
  }

  @Test
  void specialCraftsAreBuiltFromTheHoveredStack() {
    class_9283 star = new class_9283(class_9283.class_1782.field_7973, true, true);
    class_1799 rocket = new class_1799(class_1802.field_8639);
    // Flight 2 becomes two gunpowder after the paper, followed by the two stars; the result count
    // of 3 is also derived from the stack.
    rocket.method_57379(class_9334.field_49616, new class_9284(2, List.of(star, star)));
    assertEquals(List.of("paper", "gunpowder", "gunpowder", "firework_star", "firework_star", "", "", "", ""),
        grid(rocket));
    assertEquals(3, ((CraftingTooltipData) hover(rocket).orElseThrow()).result().getCount());

    // Flight is clamped to 1..3 and stars stop at nine slots.
    rocket.method_57379(class_9334.field_49616, new class_9284(7, List.of(star, star, star, star, star, star, star)));
    assertEquals(List.of("paper", "gunpowder", "gunpowder", "gunpowder", "firework_star", "firework_star",
        "firework_star", "firework_star", "firework_star"), grid(rocket));
    // Flight 0 clamps up to 1, and with no stars only paper and one gunpowder remain.
    rocket.method_57379(class_9334.field_49616, new class_9284(0, List.of()));
    assertEquals(List.of("paper", "gunpowder", "", "", "", "", "", "", ""), grid(rocket));

    class_1799 fireworkStar = new class_1799(class_1802.field_8450);
    fireworkStar.method_57379(class_9334.field_49615, star);
    List<String> starGrid = grid(fireworkStar);
    // The first slot offers 16 alternatives; the next eight slots are the fixed ingredients this
    // star shows, then four blanks.
    assertEquals(16, starGrid.getFirst().split("\\|").length);
    assertEquals(List.of("gunpowder", "gold_nugget", "glowstone_dust", "diamond", "", "", "", ""),
        starGrid.subList(1, 9));

    class_1799 arrow = potion(class_1802.field_8087, "poison");
    CraftingTooltipData arrows = (CraftingTooltipData) hover(arrow).orElseThrow();
    // Eight arrows surround the centre slot, index 4, which holds a lingering potion.
    assertEquals(List.of("arrow", "arrow", "arrow", "arrow", "lingering_potion", "arrow", "arrow", "arrow", "arrow"),
        grid(arrow));
    // The centre potion carries the same potion contents as the hovered arrow; the result count is
    // 8.
    assertEquals(arrow.method_58694(class_9334.field_49651), arrows.slots().get(4).getFirst().method_58694(class_9334.field_49651));
    assertEquals(8, arrows.result().getCount());
  }

  @Test
  void brewingChainShowsTheVariantStepsAndWraps() {
    EvraToConfig.get().brewingMode = "Potion";
    // A long potion ends with redstone, and a splash potion ends with gunpowder turning a potion
    // into a splash potion.
    assertEquals(List.of("potion", "nether_wart", "potion", "sugar", "potion", "redstone", "potion"),
        chain(potion(class_1802.field_8574, "long_swiftness")));
    assertEquals(List.of("potion", "nether_wart", "potion", "sugar", "potion", "gunpowder", "splash_potion"),
        chain(potion(class_1802.field_8436, "swiftness")));
    // A strong lingering potion needs every step: glowstone, then gunpowder, then dragon breath,
    // for 11 sprites in all.
    assertEquals(List.of("potion", "nether_wart", "potion", "glistering_melon_slice", "potion", "glowstone_dust",
        "potion", "gunpowder", "splash_potion", "dragon_breath", "lingering_potion"),
        chain(potion(class_1802.field_8150, "strong_healing")));

    class_332 context = Host.context();
    context.method_51446(Host.client().field_1772, potion(class_1802.field_8150, "long_slowness"), 0, 0);
    // 13 sprites: eleven fill a 158 px row, two more wrap onto a second row.
    assertTrue(context.drawn.contains("component 158x24"), context.drawn::toString);
    // The thirteen sprites wrap: the last two start a second row at y 22, from x 0.
    assertTrue(context.drawn.containsAll(List.of("item minecraft:dragon_breath @0,22", "item minecraft:lingering_potion @15,22")),
        context.drawn::toString);

    EvraToConfig.get().brewingMode = "Stand";
    assertEquals(Optional.empty(), hover(potion(class_1802.field_8574, "long_swiftness")));
  }

  @Test
  void shulkerBoxShowsItsContentsTintedWhileItsKeyIsHeld() {
    // The preview appears only while the configured key is held.
    assertEquals(Optional.empty(), hover(withContents(RED_BOX, class_9334.field_49622, 4)));
    Host.client().method_22683().press(EvraToConfig.get().shulkerKey);
    ShulkerTooltipData red = (ShulkerTooltipData) hover(withContents(RED_BOX, class_9334.field_49622, 4)).orElseThrow();
    // Four items still give 9 columns by 3 rows, and the tint is the dye colour from method_7787
    // with the alpha bits set to opaque.
    assertEquals(List.of(4, 9, 3, 0xFF000000 | class_1767.RED.method_7787()),
        List.of(red.contents().size(), red.columns(), red.rows(), red.tint()));
    ShulkerTooltipData plain = (ShulkerTooltipData) hover(withContents(BOX, class_9334.field_49622, 1)).orElseThrow();
    assertEquals(0xFFB49BB4, plain.tint());
    // An empty box has no preview even while the key is held.
    assertEquals(Optional.empty(), hover(withContents(BOX, class_9334.field_49622, 0)));

    class_332 context = Host.context();
    context.method_51446(Host.client().field_1772, withContents(RED_BOX, class_9334.field_49622, 4), 0, 0);
    assertTrue(context.drawn.contains("component 168x63"), context.drawn::toString);
    // The fourth stack holds 4, since stack i holds i + 1, and its count is drawn at 58,14.
    assertTrue(context.drawn.contains("count 4 @58,14"), context.drawn::toString);
  }

  @Test
  void bundleContentsReplaceVanillaDataWhileItsKeyIsHeld() {
    class_1799 bundle = withContents(RED_BUNDLE, class_9334.field_49650, 12);
    // Until its key is held, the bundle keeps vanilla's own tooltip data.
    assertInstanceOf(class_9276.TooltipData.class, hover(bundle).orElseThrow());
    Host.client().method_22683().press(EvraToConfig.get().bundleKey);
    ShulkerTooltipData shown = (ShulkerTooltipData) hover(bundle).orElseThrow();
    // For a bundle the number of rows follows the contents: 12 items make 2 rows of 9, where the
    // shulker box above kept 3 rows for 4 items.
    assertEquals(List.of(12, 9, 2, 0xFF000000 | class_1767.RED.method_7787()),
        List.of(shown.contents().size(), shown.columns(), shown.rows(), shown.tint()));
    ShulkerTooltipData plain = (ShulkerTooltipData) hover(withContents(new class_1792("bundle"), class_9334.field_49650, 3))
        .orElseThrow();
    // Three items in a plain bundle make 3 columns by 1 row, with the fixed tint.
    assertEquals(List.of(3, 1, 0xFFB8825A), List.of(plain.columns(), plain.rows(), plain.tint()));

    // Only the bundle preview overrides data the stack already has: a box with vanilla data keeps it.
    class_1799 box = withContents(RED_BOX, class_9334.field_49622, 2);
    // The bundle key is still held, but the shulker box's vanilla bundle data is kept and not
    // replaced.
    box.method_57379(class_9334.field_49650, new class_9276(List.of(new class_1799(WOOL))));
    assertInstanceOf(class_9276.TooltipData.class, hover(box).orElseThrow());
  }
}
