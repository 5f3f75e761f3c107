/*
 * Checks how EvraToConfig survives a restart: saved settings come back, files that are missing,
 * empty or unreadable give defaults, older files without the hunger switch are migrated, legacy
 * style strings read as the new labels, and the flash alpha is clamped. restart writes or deletes
 * evrato.json and nulls the static instance field by reflection, so the next get() reads the disk
 * again. The after-each hook puts the instance that was live when the test object was built back
 * into that field, so Host restores its snapshot into the same object the other tests share.
 */
package com.evrato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Config: evrato.json in the loader's config folder, read once per start. */
@ExtendWith(Host.class)
class ConfigTest {
  /**
   * Resolved once, when the class loads; restart writes and deletes this same path.
   */
  private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("evrato.json");
  /**
   * Taken while the test object is built, before any restart, so this is the instance Host
   * snapshotted in beforeEach; JUnit builds a new test object for each method.
   */
  private final EvraToConfig running = EvraToConfig.get();

  /** What the next start sees: the config read from disk again. */
  private static EvraToConfig restart(String saved) throws Exception {
    // A null argument stands for a missing file; any other text is written as given, even when it
    // is empty or not valid JSON.
    if (saved == null) Files.deleteIfExists(FILE);
    else Files.writeString(FILE, saved);
    // Without clearing the cached instance, get() would hand back the object already in memory and
    // the file would never be read again.
    Field instance = EvraToConfig.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    return EvraToConfig.get();
  }

  @AfterEach
  void backToTheRunningConfig() throws Exception {
    Field instance = EvraToConfig.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, running);
  }

  @Test
  void savedSettingsAreReadBackOnTheNextStart() throws Exception {
    running.starStyle = "Both";
    running.bossBarShowHp = true;
    running.setMenuShows("Map Art Tooltip", false);
    // save writes the changed running values; restart below then reads them back from the file.
    running.save();
    // The file is written again unchanged, and the cleared instance forces a fresh read of it.
    EvraToConfig next = restart(Files.readString(FILE));
    // A distinct object shows that the values below came from disk, not from the cached instance.
    assertNotSame(running, next);
    // hungerBarTooltip was never touched, so it still reads back as its default, true.
    assertEquals(List.of("Both", true, false, true),
        List.of(next.starStyle, next.bossBarShowHp, next.menuShows("Map Art Tooltip"), next.hungerBarTooltip));
  }

  @Test
  void missingEmptyOrBrokenFilesGiveDefaults() throws Exception {
    // Arrays.asList accepts the null element, which List.of would reject; the four cases are no
    // file, an empty file, a cut-off object and a JSON array.
    for (String saved : Arrays.asList(null, "", "{ \"starStyle\": ", "[1, 2]")) {
      EvraToConfig config = restart(saved);
      // The saved text is the assertion message, so a failure names its case, with "null" for the
      // missing file.
      assertEquals(List.of(true, "Star", "Stand", 340, true), List.of(config.hungerBarTooltip, config.starStyle,
          config.brewingMode, config.shulkerKey, config.durabilityTooltip), String.valueOf(saved));
    }
  }

  @Test
  void oldFilesWithoutTheHungerSwitchAreMigrated() throws Exception {
    // The file has no hungerBarTooltip key and all three food flags are off: the master switch
    // reads as off and the three sub-flags come back as true.
    EvraToConfig allOff = restart("{\"foodTooltip\": false, \"foodHud\": false, \"foodDebugInfo\": false}");
    assertEquals(List.of(false, true, true, true),
        List.of(allOff.hungerBarTooltip, allOff.foodTooltip, allOff.foodHud, allOff.foodDebugInfo));
    // With the master switch off, the HUD check answers false even though foodHud is now true.
    assertFalse(allOff.hungerHudEnabled());

    // With one of the three flags on, the master switch stays on and the saved flags are kept as
    // written.
    EvraToConfig oneOn = restart("{\"foodTooltip\": false, \"foodHud\": true, \"foodDebugInfo\": false}");
    assertEquals(List.of(true, false, true, false),
        List.of(oneOn.hungerBarTooltip, oneOn.foodTooltip, oneOn.foodHud, oneOn.foodDebugInfo));

    // When hungerBarTooltip is present, no migration runs: both values are taken exactly as saved.
    EvraToConfig explicit = restart("{\"hungerBarTooltip\": false, \"foodTooltip\": false}");
    assertEquals(List.of(false, false), List.of(explicit.hungerBarTooltip, explicit.foodTooltip));
  }

  @Test
  void legacyStarStyleAndBrewingModeReadAsTheirNewLabels() throws Exception {
    // "Max Level" reads as the Text label, which shows the max level and no icon; "Tooltip" reads
    // as the Potion label, which shows in the tooltip and not in the stand.
    EvraToConfig config = restart("{\"starStyle\": \"Max Level\", \"brewingMode\": \"Tooltip\"}");
    assertEquals(List.of("Text", true, false), List.of(config.starStyleLabel(), config.starShowsMaxLevel(), config.starShowsIcon()));
    assertEquals(List.of("Potion", false, true),
        List.of(config.brewingModeLabel(), config.brewingInStand(), config.brewingInTooltip()));
    // From Text and from Potion, one cycle each lands on "Both".
    config.cycleStarStyle();
    config.cycleBrewingMode();
    assertEquals(List.of("Both", "Both"), List.of(config.starStyle, config.brewingMode));

    // An unknown string and a null both read as the first label, Star and Stand, and one cycle
    // from each moves to the next label, Text and Potion.
    config.starStyle = "Sparkle";
    config.brewingMode = null;
    assertEquals(List.of("Star", "Stand"), List.of(config.starStyleLabel(), config.brewingModeLabel()));
    config.cycleStarStyle();
    config.cycleBrewingMode();
    assertEquals(List.of("Text", "Potion"), List.of(config.starStyle, config.brewingMode));
  }

  @Test
  void flashAlphaIsClampedToOneByte() {
    // A value above 1 clamps to 1, one below 0 clamps to 0, and NaN, which fails every comparison,
    // comes out as 0.65.
    running.foodFlashAlpha = 1.4F;
    assertEquals(1.0F, running.foodFlashAlphaClamped());
    running.foodFlashAlpha = -0.2F;
    assertEquals(0.0F, running.foodFlashAlphaClamped());
    running.foodFlashAlpha = Float.NaN;
    assertEquals(0.65F, running.foodFlashAlphaClamped());
  }
}
