package com.evrato;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/** All feature toggles in one JSON file. Edit in the in-game menu. */
public class EvraToConfig {

  // Master toggles — each switches its whole feature on/off.
  public boolean brewingGuide = true; // brewing guide
  public boolean durabilityTooltip = true; // "Durability: n/n" line
  public boolean effectTooltip = true; // potion effect tooltip
  public boolean bossBarTooltip = true; // boss bar info
  public boolean craftingTooltip = true; // crafting preview
  public boolean mapTooltip = true; // map tooltip
  public boolean enchantmentStar = true; // star / max-level marker (pick below)
  public boolean shulkerTooltip = true; // shulker contents preview
  public boolean explosionTooltip = true;

  // Menu: show or hide icons.
  public boolean menuShowIcons = true;

  // Which shortcuts the menu lists (keyed by shortcut label; true = shown).
  public Map<String, Boolean> menuVisible = new LinkedHashMap<>();

  /** True unless the user unticked this shortcut in the menu. */
  public boolean menuShows(String label) {
    // A missing map or label counts as shown, so a shortcut that was never saved appears by
    // default.
    Boolean v = menuVisible == null ? null : menuVisible.get(label);
    return v == null || v;
  }

  public void setMenuShows(String label, boolean shown) {
    // The map can be null if the saved file holds an explicit null, so recreate it before writing.
    if (menuVisible == null) menuVisible = new LinkedHashMap<>();
    menuVisible.put(label, shown);
  }

  public boolean explosionCreeper = true; // creeper explosions
  public boolean explosionTnt = true; // TNT explosions

  /** Key for the shulker preview overlay. Default SHIFT (l.shift). */
  public int shulkerKey = 340;

  // Per-category toggles for the preview overlays.
  public boolean storageShulker = true;
  public boolean storageBundle = true;

  /** Bundle preview key — same default (l.shift). */
  public int bundleKey = 340;

  /**
   * Brewing guide style: "Stand" (hover screen only), "Potion" (tooltip info only), "Both".
   */
  public String brewingMode = "Stand";

  // Boss bar options: show health.
  public boolean bossBarShowHp = false;

  /**
   * Hunger/saturation preview — the whole category (one switch). Null in old configs → migrated
   * below.
   */
  public Boolean hungerBarTooltip;

  public boolean hungerBarOn() {
    // Null means the switch was never set, which counts as on.
    return hungerBarTooltip == null || hungerBarTooltip;
  }

  public void setHungerBarOn(boolean on) {
    this.hungerBarTooltip = on;
  }

  // Hunger/saturation preview: held-food tooltip, hunger overlay, debug info (sub toggles).
  public boolean foodTooltip = true;
  public boolean foodHud = true;
  public boolean foodDebugInfo = true;

  /** Per-submode effective toggles (parent AND sub). */
  public boolean hungerTooltipEnabled() {
    return hungerBarOn() && foodTooltip;
  }

  public boolean hungerHudEnabled() {
    return hungerBarOn() && foodHud;
  }

  public boolean hungerDebugEnabled() {
    return hungerBarOn() && foodDebugInfo;
  }

  /**
   * Fill in the category switch for configs saved without it: on if any sub toggle was on;
   * otherwise off, with all subs reset to on.
   */
  private void migrate() {
    // Only configs saved without the switch are migrated; an explicit saved value always wins.
    if (hungerBarTooltip != null) {
      return;
    }
    // For example, an old file with all three sub toggles false ends with the category off and the
    // subs back on. Turning the category on later then shows every part.
    boolean any = foodTooltip || foodHud || foodDebugInfo;
    hungerBarTooltip = any;
    if (!any) {
      foodTooltip = true;
      foodHud = true;
      foodDebugInfo = true;
    }
  }

  // Hunger preview tweaks. Tooltip display itself is foodTooltip.
  public boolean foodTooltipAlways = true;
  public boolean foodSaturationOverlay = true;
  public boolean foodHeldPreview = true;
  public boolean foodSaturationPreview = true;
  public boolean foodOffhand = true;
  /** Exhaustion underlay. */
  public boolean foodExhaustionUnderlay = true;
  /** Health preview. */
  public boolean foodHealthPreview = true;
  /** Vanilla hunger shake. */
  public boolean foodVanillaShake = true;

  /** Flash opacity. */
  public float foodFlashAlpha = 0.65f;

  /** Flash opacity clamped to the valid 0..1 range (guards bad saved values). */
  public float foodFlashAlphaClamped() {
    // Math.min and Math.max pass NaN through, so NaN gets the default instead. Other values are
    // clamped: 1.4 becomes 1.0 and -0.2 becomes 0.
    if (Float.isNaN(foodFlashAlpha)) {
      return 0.65f;
    }
    return Math.max(0f, Math.min(1f, foodFlashAlpha));
  }

  /** "ON"/"OFF" label for toggle buttons. */
  public static String onOff(boolean value) {
    return value ? "ON" : "OFF";
  }

  /**
   * Enchant indicator style: "Star" (star icon at max level), "Text" (max level number), "Both".
   * Legacy "Max Level" reads as "Text" (see starStyleLabel).
   */
  public String starStyle = "Star";

  /**
   * The star style normalised to a known label. Legacy value "Max Level" maps to "Text";
   * anything unrecognised falls back to "Star".
   */
  public String starStyleLabel() {
    // The legacy value is checked first so old files keep their meaning.
    if ("Max Level".equals(starStyle)) {
      return "Text";
    }
    if ("Text".equals(starStyle) || "Both".equals(starStyle)) {
      return starStyle;
    }
    return "Star";
  }

  /** Whether the star icon is drawn at maximum level. */
  public boolean starShowsIcon() {
    // Both "Star" and "Both" draw the icon.
    return !"Text".equals(starStyleLabel());
  }

  /** Whether the max level number is drawn. */
  public boolean starShowsMaxLevel() {
    // Both "Text" and "Both" draw the level.
    return !"Star".equals(starStyleLabel());
  }

  public void cycleStarStyle() {
    String s;
    // The switch uses the normalised label, so a legacy "Max Level" value advances to "Both" and
    // an unknown value advances to "Text".
    switch (starStyleLabel()) {
      case "Star" -> s = "Text";
      case "Text" -> s = "Both";
      default -> s = "Star";
    } // "Both" → "Star"
    starStyle = s;
  }

  /** Brewing mode normalised to a known label (also reads legacy "Tooltip" as Potion). */
  public String brewingModeLabel() {
    // Anything unrecognised, including null, falls back to "Stand".
    if ("Tooltip".equals(brewingMode) || "Potion".equals(brewingMode)) return "Potion";
    if ("Both".equals(brewingMode)) return "Both";
    return "Stand";
  }

  public boolean brewingInStand() {
    // "Both" gives true here and in brewingInTooltip.
    return !"Potion".equals(brewingModeLabel());
  }

  public boolean brewingInTooltip() {
    return !"Stand".equals(brewingModeLabel());
  }

  public void cycleBrewingMode() {
    String s;
    // The switch uses the normalised label, so a legacy "Tooltip" value advances to "Both".
    switch (brewingModeLabel()) {
      case "Stand" -> s = "Potion";
      case "Potion" -> s = "Both";
      default -> s = "Stand";
    } // "Both" → "Stand"
    brewingMode = s;
  }

  // ---- persistence ----
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  /**
   * Resolved once, when the class loads; load() and save() always use this one file.
   */
  private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("evrato.json");
  private static EvraToConfig instance;

  /**
   * Loaded on first use only. Every caller shares this object until the game restarts, and edits
   * reach disk only through save().
   */
  public static EvraToConfig get() {
    if (instance == null) instance = load();
    return instance;
  }

  private static EvraToConfig load() {
    if (Files.exists(PATH)) {
      try (Reader r = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
        // fromJson returns null for an empty file. Keys absent from the JSON keep their field
        // defaults.
        EvraToConfig cfg = GSON.fromJson(r, EvraToConfig.class);
        if (cfg != null) {
          cfg.migrate();
          return cfg;
        }
      } catch (IOException | RuntimeException ignored) {
        // Fall through to defaults on any read/parse issue.
      }
    }
    // Reached when the file is missing, empty or unreadable.
    EvraToConfig fresh = new EvraToConfig();
    // Set explicitly so a saved fresh config stores true rather than null and never runs
    // migrate().
    fresh.hungerBarTooltip = Boolean.TRUE; // category on; subs default true
    return fresh;
  }

  public void save() {
    // Rewrites the whole file from the current fields.
    try (Writer w = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
      GSON.toJson(this, w);
    } catch (IOException ignored) {
      // Non-fatal: settings just won't persist.
    }
  }
}
