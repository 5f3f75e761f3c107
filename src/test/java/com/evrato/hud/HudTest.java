/*
 * Renders the boss bar overlay, entity name labels, the in-game HUD, the debug screen and item
 * slots, and checks the exact draw calls each one records. Each helper takes a fresh draw context
 * from Host, renders one piece, and returns the calls as strings such as text "Warden" @195,3
 * #FFFFFFFF. The tests then filter those strings by prefix. Between renders, tests change the
 * player, the world's entities, time and tick rate, and EvraToConfig switches that Host and the
 * config hold. Shown behaviour is then asserted to follow those changes.
 */
package com.evrato.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrato.EvraToConfig;
import com.evrato.Host;
import com.evrato.client.food.FoodValues;

import java.util.List;
import java.util.Map;

import net.minecraft.class_10017;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_21;
import net.minecraft.class_22;
import net.minecraft.class_2561;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_340;
import net.minecraft.class_345;
import net.minecraft.class_4174;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_897;
import net.minecraft.class_9209;
import net.minecraft.class_9292;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** What the mixins draw when the stand-in game renders its HUD, entities and slots. */
@ExtendWith(Host.class)
class HudTest {
  /**
   * Built with 5 and 6.0F, which the hunger test sees as a preview of 5 food points (6 to 11) and
   * 6 saturation (2 to 8).
   */
  private static final class_1792 BREAD = new class_1792("bread").with(class_9334.field_50075, new class_4174(5, 6.0F));

  private static class_746 player() {
    return Host.client().field_1724;
  }

  /**
   * The entity is added to the world's entity list, and x is its distance, which the boss bar code
   * uses to pick the nearest entity whose name matches a bar.
   */
  private static class_1309 living(String name, float health, double distance) {
    class_1309 entity = new class_1309(name, 500.0F);
    entity.health = health;
    entity.x = distance;
    Host.client().field_1687.entities.add(entity);
    return entity;
  }

  /**
   * A new bar HUD is built on every call, so bars from earlier calls never carry over, and bars
   * are added in argument order, which fixes their rows.
   */
  private static List<String> bossBars(class_345... bars) {
    class_337 hud = new class_337(Host.client());
    for (class_345 bar : bars) hud.add(bar);
    class_332 context = Host.context();
    hud.method_1796(context);
    return context.drawn;
  }

  private static List<String> texts(List<String> drawn) {
    return drawn.stream().filter(call -> call.startsWith("text ")).toList();
  }

  /**
   * The cast lets callers pass any entity type while label() hands the renderer the type it takes;
   * tickDelta is the partial tick that fuse times subtract.
   */
  private static class_10017 label(Object entity, float tickDelta) {
    return new class_897().method_62425((net.minecraft.class_1297) entity, tickDelta);
  }

  private static List<String> hud() {
    class_332 context = Host.context();
    new class_329(Host.client()).render(context, new class_9779());
    return context.drawn;
  }

  /** The HUD's texts as "label #colour". */
  private static List<String> timers() {
    // Strips the quotes and position, e.g. text "42" @391,17 #FFA0A0A0 becomes 42 #FFA0A0A0.
    return texts(hud()).stream().map(call -> call.replaceAll("text \"(.*)\" @\\S+ ", "$1 ")).toList();
  }

  private static long count(List<String> drawn, String prefix) {
    return drawn.stream().filter(call -> call.startsWith(prefix)).count();
  }

  @Test
  void bossBarsShowTheNearestNamesakesHealthAndBarlessBosses() {
    // Two Wardens: the nearer, at 4 with 250 health, is the one the bar reports; the one at 9 is
    // ignored.
    living("Warden", 250.0F, 4.0);
    living("Warden", 100.0F, 9.0);
    // This entity has no bar passed in, yet gets its own row with its own health line below the
    // Warden's.
    Host.client().field_1687.entities.add(new class_1510());
    List<String> drawn = bossBars(new class_345(class_2561.method_43470("Warden"), 0.5F));
    assertEquals("layer", drawn.getFirst());
    // Progress 0.5 of the 182 px background gives a 91 px fill.
    assertTrue(drawn.contains("sprite minecraft:boss_bar/purple_progress @122,12 91x5"), drawn::toString);
    // "125" is the nearest Warden's 250 health halved, as the 250 HP line below shows once
    // bossBarShowHp is set.
    assertEquals(List.of("text \"Warden\" @195,3 #FFFFFFFF", "text \"125\" @199,19 #FFFFFFFF",
        "text \"Ender Dragon\" @177,32 #FFFFFFFF", "text \"100\" @199,48 #FFFFFFFF"), texts(drawn));
    assertEquals(4, count(drawn, "sprite minecraft:hud/heart/"));

    EvraToConfig.get().bossBarShowHp = true;
    Host.client().field_1687.time++;
    assertEquals("text \"250 HP\" @195,19 #FFFFFFFF", texts(bossBars(new class_345(class_2561.method_43470("Warden"), 0.5F))).get(1));
  }

  @Test
  void bossBarsLeaveVanillaDrawingWhenOffOrWithNothingToShow() {
    // With no bars nothing is drawn, not even the layer call.
    assertEquals(List.of(), bossBars());
    // With the tooltip off, only the plain background sprite and name are drawn, and no health
    // lines appear.
    EvraToConfig.get().bossBarTooltip = false;
    assertEquals(List.of("sprite minecraft:boss_bar/purple_background @122,12 182x5", "text \"Raid\" @201,3 #FFFFFFFF"),
        bossBars(new class_345(class_2561.method_43470("Raid"), 1.0F)));
  }

  @Test
  void bossBarRowsStopAtAThirdOfTheScreenAndNamesAreShownOnce() {
    class_345[] bars = new class_345[6];
    // Six bars at full progress, none matching an entity, so each row is a name only.
    for (int i = 0; i < bars.length; i++) bars[i] = new class_345(class_2561.method_43470("Bar " + i), 1.0F);
    // Plain rows are 19 px apart from y 12: the row at 69 crosses 80 and is the last.
    assertEquals(4, texts(bossBars(bars)).size());

    Host.client().field_1687.time++;
    // Two entities share the one "Ender Dragon" bar, yet only one name and one health line appear.
    Host.client().field_1687.entities.add(new class_1510());
    Host.client().field_1687.entities.add(new class_1510());
    living("Warden", 0.0F, 1.0); // dead: no health line
    List<String> drawn = bossBars(new class_345(class_2561.method_43470("Ender Dragon"), 1.0F),
        new class_345(class_2561.method_43470("Warden"), 1.0F));
    // The dragons take the server bar's row (nearest first); no bar of their own is added.
    assertEquals(List.of("text \"Ender Dragon\" @177,3 #FFFFFFFF", "text \"100\" @199,19 #FFFFFFFF",
        "text \"Warden\" @195,32 #FFFFFFFF"), texts(drawn));
  }

  @Test
  void fuseCountdownAboveTntAndASwellingCreeper() {
    class_10017 tnt = label(new class_1541(25), 0.0F);
    // A 25 tick fuse reads 25 / 20 = 1.250 seconds.
    assertEquals("1.250", tnt.field_53337.getString());
    assertEquals(class_124.field_1054, tnt.field_53337.style().color());
    assertEquals(0.98 + 0.5, tnt.field_53338.y(), 1e-6);
    // A 19 tick fuse switches to the other colour, so the colour changes between 19 and 25 ticks.
    assertEquals(class_124.field_1061, label(new class_1541(19), 0.0F).field_53337.style().color());

    class_1548 creeper = new class_1548();
    // A creeper that has not started swelling gets no label.
    assertNull(label(creeper, 0.5F).field_53337);
    creeper.swell(12);
    // 30 - 12 - 0.5 = 17.5 ticks left.
    assertEquals("0.875", label(creeper, 0.5F).field_53337.getString());
    creeper.swell(30);
    // 30 - 30 - 0.5 would be negative, so the time is held at zero.
    assertEquals("0.000", label(creeper, 0.5F).field_53337.getString());
    // (20 - 0.5) / 20 = 0.975.
    assertEquals("0.975", label(new class_1541(20), 0.5F).field_53337.getString());
  }

  @Test
  void fuseCountdownLeftOutWhenNotRunningOrSwitchedOff() {
    // A zero fuse counts as not running.
    assertNull(label(new class_1541(0), 0.0F).field_53337);
    EvraToConfig.get().explosionTnt = false;
    assertNull(label(new class_1541(40), 0.0F).field_53337);
    class_1548 creeper = new class_1548();
    creeper.swell(5);
    EvraToConfig.get().explosionCreeper = false;
    assertNull(label(creeper, 0.0F).field_53337);
    EvraToConfig.get().explosionCreeper = true;
    // The tooltip switch hides the creeper label even with explosionCreeper back on.
    EvraToConfig.get().explosionTooltip = false;
    assertNull(label(creeper, 0.0F).field_53337);
  }

  @Test
  void hungerHudDrawsMetersAndHeldFoodPreviews() {
    player().method_7344().setFoodLevel(6);
    player().method_7344().setSaturationLevel(2.0F);
    player().method_7344().addExhaustion(2.0F);
    player().mainHand = new class_1799(BREAD);
    List<String> drawn = hud();
    // Saturation 2/20 of 80 px, exhaustion 2/4 of 80 px, ending at the bar's right edge.
    assertTrue(drawn.containsAll(List.of("fill @224,210 80x1 #66000000", "fill @296,210 8x1 #FFFFCC33",
        "fill @224,199 80x1 #66000000", "fill @264,199 40x1 #FF7A5C2E")), drawn::toString);
    // Saturation gain to 8: pixels 8 to 32, at the flash alpha of age 0 (0.5 * 0.65 * 255 = 83).
    assertTrue(drawn.contains("fill @272,210 24x1 #53FFCC33"), drawn::toString);
    // 6 to 11 hunger: points 7 and 9 full, 11 half.
    assertEquals(List.of("sprite minecraft:hud/food_full @271,201 9x9 #53FFFFFF",
        "sprite minecraft:hud/food_full @263,201 9x9 #53FFFFFF", "sprite minecraft:hud/food_half @255,201 9x9 #53FFFFFF"),
        drawn.stream().filter(call -> call.startsWith("sprite")).toList());

    // Near full, the health preview adds ghost hearts for the estimated regeneration.
    player().method_7344().setFoodLevel(16);
    player().health = 12.0F;
    drawn = hud();
    // 20 hunger and 8 saturation regenerate about 7.3: health 12 reaches 19.3, so points 13 to 19.
    assertEquals(4, count(drawn, "sprite minecraft:hud/heart/full"));
    assertTrue(drawn.contains("sprite minecraft:hud/heart/full @170,201 9x9 #53FFFFFF"), drawn::toString);
  }

  @Test
  void hungerHudFollowsOffHandShakeAndMountRules() {
    player().method_7344().setFoodLevel(6);
    player().offHand = new class_1799(BREAD);
    assertEquals(3, count(hud(), "sprite minecraft:hud/food"));
    // With off-hand previews off, the same off-hand bread previews nothing.
    EvraToConfig.get().foodOffhand = false;
    assertEquals(0, count(hud(), "sprite minecraft:hud/food"));

    player().mainHand = new class_1799(BREAD);
    // Under this effect some food sprites leave row 201, which is the shake the next line checks.
    player().addEffect(new class_1293(class_1294.field_5903, 600, 0, false, true));
    List<String> shaking = hud().stream().filter(call -> call.startsWith("sprite minecraft:hud/food")).toList();
    assertTrue(shaking.stream().anyMatch(call -> !call.contains(",201 ")), shaking::toString);
    // With the shake switch off, every food sprite stays on row 201.
    EvraToConfig.get().foodVanillaShake = false;
    assertTrue(hud().stream().filter(call -> call.startsWith("sprite minecraft:hud/food")).allMatch(call -> call.contains(",201 ")));

    // Riding a vehicle removes every food sprite and fill, the preview bars included.
    player().vehicle = new class_1309("Horse", 20.0F);
    assertEquals(0, count(hud(), "sprite") + count(hud(), "fill"));
  }

  @Test
  void healthEstimateFollowsTheRegenerationLoop() {
    // Below 18 hunger nothing regenerates, even with full saturation.
    assertEquals(0.0F, FoodValues.estimateHealthRestored(17, 20.0F));
    assertEquals(1.0F, FoodValues.estimateHealthRestored(18, 0.0F));
    // Without saturation, hunger 18 gives 1 and hunger 20 gives 2.
    assertEquals(2.0F, FoodValues.estimateHealthRestored(20, 0.0F));
    // At full hunger each pass turns up to 6 saturation into a sixth of a half-heart per point.
    assertEquals(6.0F, FoodValues.estimateHealthRestored(20, 6.0F), 1e-4);
    // The player's food 20 and saturation 5 plus 8 and 30 would be 28 and 35; both come back
    // capped at 20.
    assertEquals(new FoodValues.Values(20, 20.0F), FoodValues.after(player(), new FoodValues.Values(8, 30.0F)));
  }

  @Test
  void debugScreenGetsTheFoodLineInTheLeftColumnOnly() {
    // The debug line then reads food 20, saturation 5.00 and this exhaustion of 1.50.
    player().method_7344().addExhaustion(1.5F);
    class_332 context = Host.context();
    new class_340(Host.client()).render(context);
    assertEquals(List.of("text \"Minecraft (stand-in)\" @2,2 #FFE0E0E0", "text \"Food: 20  Sat: 5.00  Exh: 1.50\" @2,11 #FFE0E0E0",
        "text \"Java " + Runtime.version().feature() + "\" @383,2 #FFE0E0E0"), context.drawn);
    EvraToConfig.get().foodDebugInfo = false;
    context = Host.context();
    new class_340(Host.client()).render(context);
    // With foodDebugInfo off, only the title and Java lines remain.
    assertEquals(2, context.drawn.size());
  }

  @Test
  void effectTimersAndLevelsSitOnTheirIcons() {
    class_6880<class_1291> speed = class_6880.of("speed", new class_1291(true));
    class_6880<class_1291> strength = class_6880.of("strength", new class_1291(true));
    class_6880<class_1291> poison = class_6880.of("poison", new class_1291(false));
    player().addEffect(new class_1293(speed, 900, 1, false, true));
    player().addEffect(new class_1293(strength, -1, 0, false, true));
    player().addEffect(new class_1293(poison, 400, 0, false, true));
    // An effect made with false as its last argument draws no timer.
    player().addEffect(new class_1293(class_6880.of("luck", new class_1291(true)), 100, 0, false, false));
    List<String> drawn = hud();
    // Longest first: the infinite effect takes the rightmost slot, speed the next; poison its own row.
    assertEquals(List.of("text \"\u221E\" @420,17 #FFA0A0A0", "text \"45\" @391,17 #FFA0A0A0",
        "text \"II\" @381,5 #FFA0A0A0", "text \"20\" @416,43 #FFFF5555"), texts(drawn));

    Host.client().demo = true;
    // In demo mode the timers move down from y 17 to 32.
    assertEquals("text \"\u221E\" @420,32 #FFA0A0A0", texts(hud()).getFirst());
    Host.client().demo = false;
    Host.client().field_1761.gameMode = class_1934.field_9219;
    // In this game mode no effect text is drawn at all.
    assertEquals(List.of(), texts(hud()));
  }

  @Test
  void effectTimesAreCompactAndWarnAtTwentySeconds() {
    class_6880<class_1291> plain = class_6880.of("haste", new class_1291(true));
    class_6880<class_1291> ambient = class_6880.of("conduit_power", new class_1291(true));
    player().addEffect(new class_1293(class_6880.of("absorption", new class_1291(true)), 2500, 0, false, true));
    // 74,500 ticks are 7,450 s at 10 per second (2h) and 3,725 s at 20 (1h); 2,500 ticks give 250
    // s (4:10) and 125 s (2:05).
    player().addEffect(new class_1293(class_6880.of("resistance", new class_1291(true)), 74_500, 0, false, true));
    player().addEffect(new class_1293(plain, 420, 0, false, true));
    player().addEffect(new class_1293(ambient, 420, 0, true, true));
    Host.client().field_1687.method_54719().tickRate = 10.0F; // 420 ticks at 10 per second: 42 s
    assertEquals(List.of("42 #FFA0A0A0", "2h #FFA0A0A0", "4:10 #FFA0A0A0", "42 #FFA0A0A0"),
        timers());
    Host.client().field_1687.method_54719().tickRate = 20.0F;
    assertEquals(List.of("21 #FFA0A0A0", "1h #FFA0A0A0", "2:05 #FFA0A0A0", "21 #FFA0A0A0"),
        timers());
    // Adding the same effects again at 400 ticks makes them show 20 seconds.
    player().addEffect(new class_1293(plain, 400, 0, false, true));
    player().addEffect(new class_1293(ambient, 400, 0, true, true));
    // 20 s warns in red, but never for an ambient effect.
    assertEquals(List.of("20 #FFA0A0A0", "1h #FFA0A0A0", "2:05 #FFA0A0A0", "20 #FFFF5555"),
        timers());
  }

  @Test
  void filledMapDrawsItsPictureInTheSlotOnceItHasPixels() {
    class_22 state = new class_22();
    // Map id 41 is registered with a state whose colour array starts all zero.
    Host.client().field_1687.maps.put(new class_9209(41), state);
    class_1799 map = new class_1799(class_1802.field_8204);
    map.method_57379(class_9334.field_49646, new class_9209(41));

    class_332 context = Host.context();
    context.method_51427(map, 10, 20);
    // With no nonzero pixel, the slot keeps the plain item icon.
    assertEquals(List.of("item minecraft:filled_map @10,20"), context.drawn);

    // One nonzero pixel is enough to switch the slot to the map's texture.
    state.field_122[500] = 34;
    context = Host.context();
    context.method_51427(map, 10, 20);
    assertEquals(List.of("texture minecraft:map/41 @10,20 16x16"), context.drawn);
    // Once seen with pixels, the map keeps its picture without a new scan.
    state.field_122[500] = 0;
    context = Host.context();
    context.method_51427(map, 10, 20);
    assertEquals(List.of("texture minecraft:map/41 @10,20 16x16"), context.drawn);
  }

  @Test
  void unknownAndExplorerMapsKeepTheIcon() {
    class_22 state = new class_22();
    state.field_122[0] = 1;
    Host.client().field_1687.maps.put(new class_9209(42), state);
    class_1799 unknown = new class_1799(class_1802.field_8204);
    // Id 43 has no registered state, so there is no picture to draw.
    unknown.method_57379(class_9334.field_49646, new class_9209(43));
    class_1799 explorer = new class_1799(class_1802.field_8204);
    explorer.method_57379(class_9334.field_49646, new class_9209(42));
    // This map's state has a pixel set, but the map carries a "target" decoration and keeps the
    // plain icon.
    explorer.method_57379(class_9334.field_49647, new class_9292(Map.of("target", new class_9292.class_9293(class_21.field_110))));
    class_332 context = Host.context();
    context.method_51427(unknown, 0, 0);
    context.method_51427(explorer, 0, 0);
    assertEquals(List.of("item minecraft:filled_map @0,0", "item minecraft:filled_map @0,0"), context.drawn);
  }
}
