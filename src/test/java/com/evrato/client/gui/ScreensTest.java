/*
 * Drives the brewing guide panel and the settings screens through Host's client by opening
 * screens, typing, sending key codes, turning the wheel, clicking and dragging. It then checks the
 * drawn call strings, widget labels, config values and the saved evrato.json. Helpers find targets
 * by what was drawn: textAt parses the "@x,y" of a text call, clickText clicks one pixel inside
 * it, and button and cogOf search the screen's children, including widgets inside list children.
 * Settings changed on screen are written to disk, and saved() reads them back.
 */
package com.evrato.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrato.EvraToConfig;
import com.evrato.Host;
import com.evrato.data.PotionRecipes;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1708;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_353;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_458;
import net.minecraft.class_472;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The brewing guide panel and the settings screens, driven as a player would. */
@ExtendWith(Host.class)
class ScreensTest {
  /**
   * Captures the two signed coordinates after "@" in a drawn call string.
   */
  private static final Pattern AT = Pattern.compile("@(-?\\d+),(-?\\d+)");

  private static class_437 screen() {
    return Host.client().field_1755;
  }

  /**
   * Each call renders onto a new context, so the list holds only this frame's calls.
   */
  private static List<String> render(int mouseX, int mouseY) {
    class_332 context = Host.context();
    screen().method_25394(context, mouseX, mouseY, 0.0F);
    return context.drawn;
  }

  private static List<String> texts() {
    // Text calls carry their string between quotes, and part 1 of the split is that string.
    return render(0, 0).stream().filter(call -> call.startsWith("text ")).map(call -> call.split("\"")[1]).toList();
  }

  private static void click(double x, double y) {
    screen().method_25402(new class_11909(x, y, 0), false);
  }

  /** Draws the screen and gives where the first text starting with {@code prefix} was drawn. */
  private static int[] textAt(String prefix) {
    // orElseThrow fails the test when no text with the prefix was drawn.
    Matcher at = AT.matcher(render(0, 0).stream().filter(c -> c.startsWith("text \"" + prefix)).findFirst().orElseThrow());
    assertTrue(at.find());
    return new int[] {Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2))};
  }

  private static void clickText(String prefix) {
    int[] at = textAt(prefix);
    // One pixel in from the text's origin, so the click lands inside it and not on its edge.
    click(at[0] + 1, at[1] + 1);
  }

  private static int rowY(String label) {
    return textAt(label)[1];
  }

  /**
   * Walks the direct children and the widgets inside class_353 lists, so rows inside a scrolled
   * list are found too.
   */
  private static List<class_339> widgets() {
    List<class_339> widgets = new ArrayList<>();
    for (class_364 child : screen().children()) {
      if (child instanceof class_339 widget) widgets.add(widget);
      if (child instanceof class_353 list) widgets.addAll(list.widgets());
    }
    return widgets;
  }

  private static class_339 button(String prefix) {
    return widgets().stream().filter(w -> w.getMessage().getString().startsWith(prefix)).findFirst().orElseThrow();
  }

  /** Clicks a widget's bottom-left corner, clear of a list row scrolled half under a footer. */
  private static void press(class_339 widget) {
    click(widget.method_46426() + 1, widget.method_46427() + widget.method_25364() - 1);
  }

  private static class_339 cogOf(String rowLabel) {
    class_339 row = button(rowLabel);
    // A cog is matched by having the same y as its row's button.
    return widgets().stream().filter(w -> w instanceof CogButtonWidget && w.method_46427() == row.method_46427())
        .findFirst().orElseThrow();
  }

  private static void type(String text) {
    // Sends each code point as its own character event.
    text.codePoints().forEach(c -> screen().method_25400(new class_11905(c)));
  }

  private static void key(int code) {
    screen().method_25404(new class_11908(code));
  }

  private static String saved() throws Exception {
    return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("evrato.json"));
  }

  private static class_472 openBrewingStand() {
    class_472 stand = new class_472(new class_1708(), new class_1661(), class_2561.method_43470("Brewing Stand"));
    // method_1507 makes the new stand the current screen that screen() returns.
    Host.client().method_1507(stand);
    return stand;
  }

  private static BrewingHelperWidget panel() {
    return (BrewingHelperWidget) screen().children().stream().filter(c -> c instanceof BrewingHelperWidget)
        .findFirst().orElse(null);
  }

  @Test
  void brewingGuideDocksBesideTheStandAndLeadsToTheSteps() {
    openBrewingStand();
    // The panel has focus on opening, so typed text goes straight into its search.
    assertTrue(panel().method_25370());
    List<String> drawn = render(0, 0);
    // Stand and panel (176 + 6 + 150) are centred together: the stand moves to x 47.
    assertTrue(drawn.contains("texture minecraft:textures/gui/container/brewing_stand.png @47,37 176x166"), drawn::toString);
    assertTrue(drawn.contains("text \"Brewing Guide\" @234,42 #FFFFFFFF"), drawn::toString);

    type("speed");
    assertEquals(List.of("Brewing Guide", "speed", "Swiftness"), texts());
    // The path goes potion, then form, then the level with its duration, which leads to the
    // numbered steps.
    clickText("Swiftness");
    clickText("Splash");
    clickText("Swiftness I  (3:00)");
    List<String> steps = texts();
    assertTrue(steps.contains("1. Fuel: Blaze Powder"), steps::toString);
    assertTrue(steps.contains("4. Gunpowder +"), steps::toString);

    clickText("Visual");
    List<String> items = render(0, 0).stream().filter(call -> call.startsWith("item ")).map(call -> call.split(" ")[1]).toList();
    // The visual view draws the result first, then the fuel, then the chain from base bottle to
    // splash potion.
    assertEquals(List.of("minecraft:splash_potion", "minecraft:blaze_powder", "minecraft:potion", "minecraft:nether_wart",
        "minecraft:potion", "minecraft:sugar", "minecraft:potion", "minecraft:gunpowder", "minecraft:splash_potion"), items);

    // Back and Escape each go up one view; from the potion list, Escape closes the stand and
    // leaves no screen.
    clickText("\u2039 Back");
    assertTrue(texts().contains("Swiftness II  (1:30)"));
    key(256); // Escape steps back one view too
    assertTrue(texts().contains("Choose a type:"));
    key(256);
    key(256); // at the list, Escape closes the stand
    assertEquals(null, screen());
  }

  @Test
  void brewingGuideSearchMissesAndScrolls() {
    openBrewingStand();
    type("zzz");
    assertEquals(List.of("Brewing Guide", "zzz", "No results"), texts());
    // Three presses of key 259 bring back the full list, one line for the title, one for the
    // "Search..." placeholder, and one for each potion.
    key(259);
    key(259);
    key(259);
    assertEquals(2 + PotionRecipes.ALL_POTIONS.size(), texts().size()); // title, "Search..." and every potion

    // The list overflows the panel: the wheel over it and the down arrow scroll 12 px each.
    assertEquals(73, rowY("Fire Resistance"));
    // One wheel notch down and one press of key 264 move the list 12 px each, 24 px in total; the
    // next two inputs undo them.
    screen().method_25401(240, 100, 0, -1);
    key(264);
    assertEquals(73 - 24, rowY("Fire Resistance"));
    key(265);
    screen().method_25401(240, 100, 0, 1);
    assertEquals(73, rowY("Fire Resistance"));

    // Hovering an icon shows its name tag.
    assertTrue(render(236, 72).contains("text \"Potion\" @245,61 #FFFFFFFF"));
  }

  @Test
  void brewingGuideIsLeftOutWithoutRoomOrWhenNotWanted() {
    // At width 270, the 332 px that the stand and panel need do not fit, so the panel is left out.
    Host.client().method_22683().width = 270;
    openBrewingStand();
    assertEquals(null, panel());
    Host.client().method_22683().width = 427;
    // Potion mode also leaves out the panel, and so does Both mode with brewingGuide off.
    EvraToConfig.get().brewingMode = "Potion";
    openBrewingStand();
    assertEquals(null, panel());
    EvraToConfig.get().brewingMode = "Both";
    EvraToConfig.get().brewingGuide = false;
    openBrewingStand();
    assertEquals(null, panel());
  }

  @Test
  void stepsNumberByPositionAndLeaveNotesUnnumbered() {
    openBrewingStand();
    type("luck");
    clickText("Luck");
    clickText("Lingering");
    clickText("Luck  (5:00)");
    List<String> texts = texts();
    // Numbers follow line position: the "Gives" note takes position 3 without a number, so the
    // gunpowder step is numbered 4.
    for (String line : List.of("1. Not brewable in", "2. Creative", "Gives: better loot", "4. Gunpowder +", "(Lingering effects")) {
      assertTrue(texts.stream().anyMatch(t -> t.startsWith(line)), line + " in " + texts);
    }
    // Search matches text other than the name, since "heal" finds Regeneration, and it ignores
    // case and the trailing space of "SLOW ".
    assertEquals(List.of("Healing", "Regeneration"), PotionRecipes.search("heal").stream().map(e -> e.name()).toList());
    assertEquals(List.of("Slow Falling", "Slowness"),
        PotionRecipes.search("SLOW ").stream().map(e -> e.name()).toList());
  }

  @Test
  void hubOpensFromControlsAndModMenuAndReturnsToItsParent() throws Exception {
    class_458 controls = new class_458(null, new class_315());
    Host.client().method_1507(controls);
    // The hub opens from the controls screen, and each Done goes back to the screen it came from.
    press(button("Tooltip+"));
    assertInstanceOf(EvraToHubScreen.class, screen());
    press(button("Tooltips"));
    assertInstanceOf(EvraToOptionsScreen.class, screen());
    press(button("Done"));
    press(button("Settings"));
    assertInstanceOf(EvraToMenuScreen.class, screen());
    press(button("Done"));
    Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("evrato.json"));
    press(button("Done"));
    assertSame(controls, screen());
    assertTrue(saved().contains("\"brewingGuide\": true"));

    // Opened through ModMenu, the hub returns on Escape to the controls screen, which was still
    // current when it opened.
    ModMenuApi.openConfigScreen(Host.client());
    assertInstanceOf(EvraToHubScreen.class, screen());
    key(256);
    assertSame(controls, screen());
  }

  @Test
  void tooltipsScreenTogglesRowsAndOpensEachCog() throws Exception {
    Host.client().method_1507(new EvraToOptionsScreen(null));
    // A row click flips the setting, changes its label and writes the file at once.
    press(button("Durability Tooltip: ON"));
    assertFalse(EvraToConfig.get().durabilityTooltip);
    assertEquals("Durability Tooltip: OFF", button("Durability Tooltip").getMessage().getString());
    assertTrue(saved().contains("\"durabilityTooltip\": false"));

    press(cogOf("Storage Tooltip"));
    press(button("Shulker boxes: ON"));
    assertFalse(EvraToConfig.get().storageShulker);
    // While a key is being captured, Escape is stored as the key code 256 instead of closing the
    // screen.
    press(button("Shulker box key: Left Shift"));
    assertEquals("Shulker box key: press a key...", button("Shulker box key").getMessage().getString());
    key(256); // bound, not closing
    assertEquals(256, EvraToConfig.get().shulkerKey);
    press(button("Shulker box key"));
    // The character 'K' is sent as key code 75, which is what gets saved.
    key('K');
    assertEquals("Shulker box key: K", button("Shulker box key").getMessage().getString());
    assertTrue(saved().contains("\"shulkerKey\": 75"));
    press(button("Done"));
    assertInstanceOf(EvraToOptionsScreen.class, screen());

    press(cogOf("Maxed Enchant Guide"));
    // Cycling from Star gives Text.
    press(button("Show as: Star"));
    assertEquals("Text", EvraToConfig.get().starStyle);
  }

  @Test
  void subScreenScrollsToItsSliderWithinBounds() {
    Host.client().method_1507(new EvraToOptionsScreen(null));
    // The outer list is scrolled first so the Hunger Bar Tooltip cog can be reached.
    screen().method_25401(200, 100, 0, -10);
    press(cogOf("Hunger Bar Tooltip"));
    class_339 slider = button("Preview brightness: 65%");
    // The slider starts below the sub-screen's viewport and is not visible.
    assertFalse(slider.field_22764);
    // 12 rows are 284 px in a 172 px viewport: the wheel stops at 112 px however far it turns.
    for (int i = 0; i < 20; i++) screen().method_25401(200, 100, 0, -1);
    assertEquals(32 + 11 * 24 - 112, slider.method_46427());
    assertTrue(slider.field_22764);
    // The slider track starts at x 97 and is 232 px wide, so clicking half way along sets 0.5.
    click(97 + 0.5 * 232, slider.method_46427() + 5);
    assertEquals(0.5F, EvraToConfig.get().foodFlashAlpha);
    assertEquals("Preview brightness: 50%", slider.getMessage().getString());
    for (int i = 0; i < 20; i++) screen().method_25401(200, 100, 0, 1);
    // Twenty notches back return the slider to its unscrolled y of 296.
    assertEquals(32 + 11 * 24, slider.method_46427());
  }

  @Test
  void tooltipsScreenScrollsByWheelAndScrollbarDrag() {
    Host.client().method_1507(new EvraToOptionsScreen(null));
    class_339 first = button("Brewing Guide");
    screen().method_25401(200, 100, 0, -1);
    // One wheel notch scrolls 12 px.
    assertEquals(32 - 12, first.method_46427());
    // Ten rows (236 px) in 172 px: thumb 125 px over a 47 px track for 64 px of scroll.
    click(362, 32 + 62.5 + 47);
    assertEquals(32 - 64, first.method_46427());
    // Dragging the thumb up 47 px, the whole track, returns to the top.
    screen().method_25403(new class_11909(362, 32 + 62.5, 0), 0, -47);
    assertEquals(32, first.method_46427());
    // After the release, a 100 px drag no longer moves anything, since no drag is in progress.
    screen().method_25406(new class_11909(362, 32 + 62.5, 0));
    screen().method_25403(new class_11909(362, 200, 0), 0, 100);
    assertEquals(32, first.method_46427());
  }

  @Test
  void settingsScreenSwitchesIconsAndHidesRowsOnly() throws Exception {
    Host.client().method_1507(new EvraToHubScreen(null));
    // The hub draws item icons until menuShowIcons is switched off.
    assertTrue(render(0, 0).stream().anyMatch(call -> call.startsWith("item ")));
    press(button("Settings"));
    press(button("Icons: ON"));
    assertTrue(saved().contains("\"menuShowIcons\": false"));
    press(button("Done"));
    assertFalse(render(0, 0).stream().anyMatch(call -> call.startsWith("item ")));

    press(button("Settings"));
    press(button("Change tooltips menu"));
    // Hiding a row only removes it from the tooltips screen: nine "ON" rows remain there, and none
    // is for durability.
    press(button("Durability Tooltip: Shown"));
    assertEquals("Durability Tooltip: Hidden", button("Durability Tooltip").getMessage().getString());
    Host.client().method_1507(new EvraToOptionsScreen(null));
    assertTrue(widgets().stream().noneMatch(w -> w.getMessage().getString().startsWith("Durability")));
    assertEquals(9, widgets().stream().filter(w -> w.getMessage().getString().contains(": ON")).count());

    // The tooltip itself keeps working.
    class_1799 tool = new class_1799(new class_1792("shears").with(class_9334.MAX_DAMAGE, 238));
    // With a null player, the durability line still appears, because hiding the menu row does not
    // turn the tooltip off.
    assertEquals("Durability: 238/238", tool.method_7950(null, null, class_1836.BASIC).getLast().getString());
  }
}
