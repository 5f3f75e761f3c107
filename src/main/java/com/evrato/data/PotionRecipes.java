/*
 * Holds a fixed in-memory catalogue of brewing recipes keyed by display name and answers lookups
 * against it for search and detail pages. The first static block builds the immutable recipe list
 * and two name-to-icon maps. A second static block maps the same names to class_1847 values in
 * POTIONS. search filters and ranks the list from a text query. stepsForPotion goes the other way:
 * it takes a class_6880 entry, strips a "long_" or "strong_" prefix from its id string, and
 * matches the rest against the ids of the POTIONS values to pick one variant's steps. stepIcon
 * parses step text for an icon, and colorFor derives and caches a color per name, so every map
 * depends on names being spelled identically.
 */
package com.evrato.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_6880;

/**
 * Every member is static, so callers use it through the class name and all state is shared
 * process-wide.
 */
public class PotionRecipes {

    /**
     * Blank final, assigned once at the end of the first static block; its order is the order of
     * the p.add calls, which stepsForPotion walks to find the first entry with a matching base id.
     */
    public static final List<PotionEntry> ALL_POTIONS;

    /**
     * Variant order carries meaning: stepsForPotion returns the first variant for a base id, the
     * second variant without " II", " IV" or " VI" for a "long_" id, and the first variant with
     * one of those for a "strong_" id. Keep the numerals in variantName and the plain three-minute
     * form first when adding variants.
     */
    public record PotionVariant(String variantName, List<String> steps) {}
    /**
     * name is the key shared with ICONS, POTIONS and COLORS. keywords are matched by substring
     * against a lowercased query while the keywords themselves are not lowercased, so they must be
     * stored in lowercase to match.
     */
    public record PotionEntry(String name, List<String> keywords, List<PotionVariant> variants) {}

    // Lookup: potion name → item used as search-page icon
    private static final Map<String, class_1792> ICONS  = new HashMap<>();
    // Ingredient name → item used on detail page step rows
    private static final Map<String, class_1792> INGREDIENTS = new HashMap<>();
    // Cache: potion name → sampled liquid color (built lazily)
    private static final Map<String, Integer> COLORS = new HashMap<>();

    static {
        // Entries are gathered in a local list first so the final ALL_POTIONS can be assigned
        // exactly once, after every entry is added.
        List<PotionEntry> p = new ArrayList<>();

        // ── COMBAT / USEFUL ──────────────────────────────────────────────────

        p.add(new PotionEntry("Strength", List.of("strength","str","power"), List.of(
            new PotionVariant("Strength I  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Blaze Powder + Awkward Potion → Strength I"
            )),
            new PotionVariant("Strength I  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Blaze Powder + Awkward Potion → Strength I",
                "Redstone Dust + Strength I → Strength I (8:00)"
            )),
            new PotionVariant("Strength II  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Blaze Powder + Awkward Potion → Strength I",
                "Glowstone Dust + Strength I → Strength II"
            ))
        )));

        // Healing has only one variant without a higher numeral, so a "long_" id never reaches a
        // second plain variant here and stepsForPotion falls back to the first variant.
        p.add(new PotionEntry("Healing", List.of("healing","heal","health","instant health","instaheal"), List.of(
            new PotionVariant("Healing I", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Glistering Melon Slice + Awkward Potion → Healing I"
            )),
            new PotionVariant("Healing II", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Glistering Melon Slice + Awkward Potion → Healing I",
                "Glowstone Dust + Healing I → Healing II"
            ))
        )));

        p.add(new PotionEntry("Swiftness", List.of("swiftness","speed","swift","fast","sprint"), List.of(
            new PotionVariant("Swiftness I  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Sugar + Awkward Potion → Swiftness I"
            )),
            new PotionVariant("Swiftness I  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Sugar + Awkward Potion → Swiftness I",
                "Redstone Dust + Swiftness I → Swiftness I (8:00)"
            )),
            new PotionVariant("Swiftness II  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Sugar + Awkward Potion → Swiftness I",
                "Glowstone Dust + Swiftness I → Swiftness II"
            ))
        )));

        p.add(new PotionEntry("Regeneration", List.of("regeneration","regen","health regen","hp regen"), List.of(
            new PotionVariant("Regeneration I  (0:45)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Ghast Tear + Awkward Potion → Regeneration I"
            )),
            new PotionVariant("Regeneration I  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Ghast Tear + Awkward Potion → Regeneration I",
                "Redstone Dust + Regeneration I → Regeneration I (1:30)"
            )),
            new PotionVariant("Regeneration II  (0:22)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Ghast Tear + Awkward Potion → Regeneration I",
                "Glowstone Dust + Regeneration I → Regeneration II"
            ))
        )));

        p.add(new PotionEntry("Fire Resistance", List.of("fire resistance","fire","lava","fireproof"), List.of(
            new PotionVariant("Fire Resistance  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Magma Cream + Awkward Potion → Fire Resistance"
            )),
            new PotionVariant("Fire Resistance  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Magma Cream + Awkward Potion → Fire Resistance",
                "Redstone Dust + Fire Resistance → Fire Resistance (8:00)"
            ))
        )));

        p.add(new PotionEntry("Water Breathing", List.of("water breathing","water","breath","underwater","swim","oxygen"), List.of(
            new PotionVariant("Water Breathing  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Pufferfish + Awkward Potion → Water Breathing"
            )),
            new PotionVariant("Water Breathing  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Pufferfish + Awkward Potion → Water Breathing",
                "Redstone Dust + Water Breathing → Water Breathing (8:00)"
            ))
        )));

        p.add(new PotionEntry("Night Vision", List.of("night vision","night","vision","dark","see in dark"), List.of(
            new PotionVariant("Night Vision  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Golden Carrot + Awkward Potion → Night Vision"
            )),
            new PotionVariant("Night Vision  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Golden Carrot + Awkward Potion → Night Vision",
                "Redstone Dust + Night Vision → Night Vision (8:00)"
            ))
        )));

        p.add(new PotionEntry("Leaping", List.of("leaping","jump boost","jump","leap","bounce"), List.of(
            new PotionVariant("Leaping I  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Rabbit's Foot + Awkward Potion → Leaping I"
            )),
            new PotionVariant("Leaping I  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Rabbit's Foot + Awkward Potion → Leaping I",
                "Redstone Dust + Leaping I → Leaping I (8:00)"
            )),
            new PotionVariant("Leaping II  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Rabbit's Foot + Awkward Potion → Leaping I",
                "Glowstone Dust + Leaping I → Leaping II"
            ))
        )));

        p.add(new PotionEntry("Slow Falling", List.of("slow falling","slow fall","feather","fall","phantom"), List.of(
            new PotionVariant("Slow Falling  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Phantom Membrane + Awkward Potion → Slow Falling"
            )),
            new PotionVariant("Slow Falling  (4:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Phantom Membrane + Awkward Potion → Slow Falling",
                "Redstone Dust + Slow Falling → Slow Falling (4:00)"
            ))
        )));

        // The "Gives:" steps here contain " + ", so stepIcon takes "Gives: Slowness IV" as the
        // ingredient name, finds no INGREDIENTS key and returns null for that row.
        p.add(new PotionEntry("Turtle Master", List.of("turtle master","turtle","resistance","shell"), List.of(
            new PotionVariant("Turtle Master I  (0:20)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Turtle Shell + Awkward Potion → Turtle Master I",
                "Gives: Slowness IV + Resistance III"
            )),
            new PotionVariant("Turtle Master I  (0:40)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Turtle Shell + Awkward Potion → Turtle Master I",
                "Redstone Dust + Turtle Master I → Turtle Master (0:40)",
                "Gives: Slowness IV + Resistance III"
            )),
            new PotionVariant("Turtle Master II  (0:20)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Turtle Shell + Awkward Potion → Turtle Master I",
                "Glowstone Dust + Turtle Master I → Turtle Master II",
                "Gives: Slowness VI + Resistance IV"
            ))
        )));

        // ── HARMFUL ──────────────────────────────────────────────────────────

        p.add(new PotionEntry("Weakness", List.of("weakness","weak"), List.of(
            new PotionVariant("Weakness  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Fermented Spider Eye + Water Bottle → Weakness",
                "(No Nether Wart needed!)"
            )),
            new PotionVariant("Weakness  (4:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Fermented Spider Eye + Water Bottle → Weakness",
                "Redstone Dust + Weakness → Weakness (4:00)"
            ))
        )));

        p.add(new PotionEntry("Poison", List.of("poison","venom","toxic"), List.of(
            new PotionVariant("Poison I  (0:45)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Spider Eye + Awkward Potion → Poison I"
            )),
            new PotionVariant("Poison I  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Spider Eye + Awkward Potion → Poison I",
                "Redstone Dust + Poison I → Poison I (1:30)"
            )),
            new PotionVariant("Poison II  (0:21)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Spider Eye + Awkward Potion → Poison I",
                "Glowstone Dust + Poison I → Poison II"
            ))
        )));

        // Healing and Poison both lead to Harming I, so the two routes are separate variants; for
        // a base id stepsForPotion returns the first one listed, the route through Healing.
        p.add(new PotionEntry("Harming", List.of("harming","harm","damage","instant damage","insta kill"), List.of(
            new PotionVariant("Harming I  (via Healing)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Glistering Melon Slice + Awkward Potion → Healing I",
                "Fermented Spider Eye + Healing I → Harming I"
            )),
            new PotionVariant("Harming I  (via Poison)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Spider Eye + Awkward Potion → Poison I",
                "Fermented Spider Eye + Poison I → Harming I"
            )),
            new PotionVariant("Harming II", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Glistering Melon Slice + Awkward Potion → Healing I",
                "Fermented Spider Eye + Healing I → Harming I",
                "Glowstone Dust + Harming I → Harming II"
            ))
        )));

        // "Slowness IV" contains " IV", so isUpgraded treats it as the variant to return for a
        // "strong_" id even though it is not named "II".
        p.add(new PotionEntry("Slowness", List.of("slowness","slow","sluggish"), List.of(
            new PotionVariant("Slowness I  (1:30)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Sugar + Awkward Potion → Swiftness I",
                "Fermented Spider Eye + Swiftness I → Slowness I",
                "(A Leaping potion also works instead of Swiftness)"
            )),
            new PotionVariant("Slowness I  (4:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Sugar + Awkward Potion → Swiftness I",
                "Fermented Spider Eye + Swiftness I → Slowness I",
                "Redstone Dust + Slowness I → Slowness I (4:00)"
            )),
            new PotionVariant("Slowness IV  (0:20)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Sugar + Awkward Potion → Swiftness I",
                "Fermented Spider Eye + Swiftness I → Slowness I",
                "Glowstone Dust + Slowness I → Slowness IV"
            ))
        )));

        p.add(new PotionEntry("Invisibility", List.of("invisibility","invisible","invis","vanish"), List.of(
            new PotionVariant("Invisibility  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Golden Carrot + Awkward Potion → Night Vision",
                "Fermented Spider Eye + Night Vision → Invisibility"
            )),
            new PotionVariant("Invisibility  (8:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Golden Carrot + Awkward Potion → Night Vision",
                "Fermented Spider Eye + Night Vision → Invisibility",
                "Redstone Dust + Invisibility → Invisibility (8:00)"
            ))
        )));

        // ── SPECIAL ──────────────────────────────────────────────────────────

        p.add(new PotionEntry("Wind Charging", List.of("wind charging","wind","breeze","wind charged"), List.of(
            new PotionVariant("Wind Charging  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Breeze Rod + Awkward Potion → Wind Charging",
                "Gives: bursts like a wind charge when killed"
            ))
        )));

        // Like Wind Charging, Oozing and Infestation, this entry has a single variant. For these
        // entries, base, "long_" and "strong_" ids all fall through to that one variant in
        // stepsForPotion.
        p.add(new PotionEntry("Weaving", List.of("weaving","weave","cobweb","web"), List.of(
            new PotionVariant("Weaving  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Cobweb + Awkward Potion → Weaving",
                "Gives: 2-3 cobwebs when killed, move faster in cobwebs"
            ))
        )));

        p.add(new PotionEntry("Oozing", List.of("oozing","ooze","slime"), List.of(
            new PotionVariant("Oozing  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Slime Block + Awkward Potion → Oozing",
                "Gives: spawn two slimes when killed"
            ))
        )));

        p.add(new PotionEntry("Infestation", List.of("infestation","infested","silverfish"), List.of(
            new PotionVariant("Infestation  (3:00)", List.of(
                "Fuel: Blaze Powder (top-left slot)",
                "Nether Wart + Water Bottle → Awkward Potion",
                "Stone + Awkward Potion → Infestation",
                "Gives: 10% chance of 1-2 silverfish when hurt"
            ))
        )));

        // ── LUCK ─────────────────────────────────────────────────────────────

        p.add(new PotionEntry("Luck", List.of("luck","lucky","fortune","loot"), List.of(
            new PotionVariant("Luck  (5:00)", List.of(
                "Not brewable in Survival",
                "Creative inventory or /give only",
                "Gives: better loot from fishing and chests"
            ))
        )));

        // p is not referenced after this line, so the wrapped list cannot change. The inner
        // List.of lists are unmodifiable as well.
        ALL_POTIONS = Collections.unmodifiableList(p);

        // ── ICONS, INGREDIENTS ───────────────────────────────────────────────

        // Search page icons (mostly the potion's key ingredient)
        ICONS.put("Strength",          class_1802.field_8183);
        // Keys must match PotionEntry names exactly. A misspelt key makes iconFor fall back to
        // class_1802.field_8574, the same value used for Luck below.
        ICONS.put("Healing",           class_1802.field_8597);
        ICONS.put("Swiftness",         class_1802.field_8479);
        ICONS.put("Regeneration",      class_1802.field_8070);
        ICONS.put("Fire Resistance",   class_1802.field_8135);
        ICONS.put("Water Breathing",   class_1802.field_8323);
        ICONS.put("Night Vision",      class_1802.field_8071);
        ICONS.put("Leaping",           class_1802.field_8073);
        ICONS.put("Slow Falling",      class_1802.field_8614);
        ICONS.put("Turtle Master",     class_1802.field_8090);
        ICONS.put("Weakness",          class_1802.field_8711);
        ICONS.put("Poison",            class_1802.field_8680);
        // Harming, Slowness, Invisibility and Weakness share one value, the same one INGREDIENTS
        // maps to "Fermented Spider Eye".
        ICONS.put("Harming",           class_1802.field_8711);
        ICONS.put("Slowness",          class_1802.field_8711);
        ICONS.put("Invisibility",      class_1802.field_8711);
        ICONS.put("Splash Potion",     class_1802.field_8054);
        ICONS.put("Lingering Potion",  class_1802.field_8613);
        ICONS.put("Wind Charging",     class_1802.field_49821);
        ICONS.put("Weaving",           class_1802.field_8786);
        ICONS.put("Oozing",            class_1802.field_8828);
        ICONS.put("Infestation",       class_1802.field_20391);
        ICONS.put("Luck",              class_1802.field_8574);

        // Detail page ingredient icons
        INGREDIENTS.put("Blaze Powder",            class_1802.field_8183);
        // Keys are the text stepIcon finds before " + " in a step. "Water Bottle" and "Awkward
        // Potion" never appear in that position in the steps above, so they need no key.
        INGREDIENTS.put("Nether Wart",             class_1802.field_8790);
        INGREDIENTS.put("Sugar",                   class_1802.field_8479);
        INGREDIENTS.put("Ghast Tear",              class_1802.field_8070);
        INGREDIENTS.put("Magma Cream",             class_1802.field_8135);
        INGREDIENTS.put("Pufferfish",              class_1802.field_8323);
        INGREDIENTS.put("Golden Carrot",           class_1802.field_8071);
        INGREDIENTS.put("Rabbit's Foot",           class_1802.field_8073);
        INGREDIENTS.put("Phantom Membrane",        class_1802.field_8614);
        INGREDIENTS.put("Turtle Shell",            class_1802.field_8090);
        INGREDIENTS.put("Spider Eye",              class_1802.field_8680);
        INGREDIENTS.put("Glistering Melon Slice",  class_1802.field_8597);
        INGREDIENTS.put("Fermented Spider Eye",    class_1802.field_8711);
        INGREDIENTS.put("Glowstone Dust",          class_1802.field_8601);
        INGREDIENTS.put("Redstone Dust",           class_1802.field_8725);
        INGREDIENTS.put("Gunpowder",               class_1802.field_8054);
        INGREDIENTS.put("Dragon's Breath",         class_1802.field_8613);
        INGREDIENTS.put("Breeze Rod",              class_1802.field_49821);
        INGREDIENTS.put("Cobweb",                  class_1802.field_8786);
        INGREDIENTS.put("Slime Block",             class_1802.field_8828);
        INGREDIENTS.put("Stone",                   class_1802.field_20391);
    }

    // ── Public API ────────────────────────────────────────────────────────────

    // Search-page icon for a potion name
    public static class_1792 iconFor(String potionName) {
        // Unknown names, including any that merely differ in case, get the Luck icon value instead
        // of null.
        return ICONS.getOrDefault(potionName, class_1802.field_8574);
    }

    // Detail-page icon for an ingredient name
    public static class_1792 ingredientItem(String name) {
        // Returns null for any name without a key, so callers must handle a missing icon.
        return INGREDIENTS.get(name);
    }

    // Looks up the ingredient icon from the step text
    public static class_1792 stepIcon(String step) {
        // Fuel lines contain no " + ", so they are answered before the separator search. The value
        // returned is the same one INGREDIENTS maps to "Blaze Powder".
        if (step.startsWith("Fuel:")) return class_1802.field_8183;
        // For "Sugar + Awkward Potion → Swiftness I", plus is 5 and the key becomes "Sugar". The
        // plus > 0 check requires at least one character before the separator.
        int plus = step.indexOf(" + ");
        if (plus > 0) return INGREDIENTS.get(step.substring(0, plus).trim());
        // Lines with neither form, such as "(No Nether Wart needed!)" or "Not brewable in
        // Survival", yield null.
        return null;
    }

    // Returns the sampled liquid color (ARGB) for a potion name, building the cache
    // lazily on first call.
    public static int colorFor(String potionName) {
        // computeIfAbsent stores whatever the lambda returns, so each name is computed once, the
        // white fallback included. POTIONS is filled by the later static block, which has finished
        // before any call can reach this method.
        return COLORS.computeIfAbsent(potionName, name -> {
            class_6880<class_1842> entry = POTIONS.get(name);
            // Names missing from POTIONS, such as the ICONS-only "Splash Potion", cache opaque
            // white and skip brightening.
            if (entry == null) return 0xFFFFFFFF;
            // method_65361 is called with 0xFFFFFF as its argument. Its result is treated as
            // 0xRRGGBB by the brightening step.
            int rgb = new class_1844(entry).method_65361(0xFFFFFF);
            // OR-ing 0xFF000000 forces full alpha. brightenForDarkBg masks each channel to 8 bits,
            // so nothing from the input spills into the alpha byte.
            return 0xFF000000 | brightenForDarkBg(rgb);
        });
    }

    // Lifts colors darker than a fixed perceived luminance toward white;
    // the darker the color, the more lift (up to 60% of the gap).
    private static int brightenForDarkBg(int rgb) {
        // Each channel is masked to 0..255, so any bits above the low 24 are ignored. For 0x0000FF
        // this gives r=0, g=0, b=255.
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >>  8) & 0xFF;
        int b =  rgb        & 0xFF;
        // The weights favour green and give blue the least, so pure blue rates about 29 while pure
        // green rates about 150.
        double lum = 0.299 * r + 0.587 * g + 0.114 * b;
        final double TARGET = 140.0;
        // Colors rating 140 or more come back unchanged apart from dropping bits above 24.
        if (lum < TARGET) {
            // t falls linearly from 0.6 at luminance 0 to 0 at luminance 140. For black, t is 0.6
            // and each channel becomes (int)(255 * 0.6) = 153.
            double t = (TARGET - lum) / TARGET * 0.6;
            // Each channel moves the fraction t of its distance to 255, truncated. For pure blue,
            // lum is 29.07 and t ≈ 0.475, so r and g become 121 and b stays 255, giving 0x7979FF.
            r = r + (int)((255 - r) * t);
            g = g + (int)((255 - g) * t);
            b = b + (int)((255 - b) * t);
        }
        // Reassembled without alpha; colorFor adds the alpha byte afterwards.
        return (r << 16) | (g << 8) | b;
    }

    // Base potion registry entry for each name
    private static final Map<String, class_6880<class_1842>>
        POTIONS = new HashMap<>();

    static {
        // Static initialisers run in textual order, so this block runs after the first one;
        // nothing in the first block reads POTIONS.
        POTIONS.put("Strength",         class_1847.field_8978);
        POTIONS.put("Healing",          class_1847.field_8963);
        POTIONS.put("Swiftness",        class_1847.field_9005);
        POTIONS.put("Regeneration",     class_1847.field_8986);
        POTIONS.put("Fire Resistance",  class_1847.field_8987);
        POTIONS.put("Water Breathing",  class_1847.field_8994);
        POTIONS.put("Night Vision",     class_1847.field_8968);
        POTIONS.put("Leaping",          class_1847.field_8979);
        POTIONS.put("Slow Falling",     class_1847.field_8974);
        POTIONS.put("Turtle Master",    class_1847.field_8990);
        POTIONS.put("Weakness",         class_1847.field_8975);
        POTIONS.put("Poison",           class_1847.field_8982);
        POTIONS.put("Harming",          class_1847.field_9004);
        POTIONS.put("Slowness",         class_1847.field_8996);
        POTIONS.put("Invisibility",     class_1847.field_8997);
        POTIONS.put("Wind Charging",    class_1847.field_50153);
        POTIONS.put("Weaving",          class_1847.field_50154);
        POTIONS.put("Oozing",           class_1847.field_50155);
        POTIONS.put("Infestation",      class_1847.field_50156);
        POTIONS.put("Luck",             class_1847.field_8995);
    }

    // Looks up the base potion registry entry by name.
    public static class_6880<class_1842> potionFor(String potionName) {
        // Unknown names get class_1847.field_8991 rather than null, unlike potionForResult, which
        // returns null on no match.
        return POTIONS.getOrDefault(potionName, class_1847.field_8991);
    }

    // Finds a potion by the longest name prefix (e.g. "Healing II" → Healing entry),
    // ignoring a leading "Splash " or "Lingering ".
    public static class_6880<class_1842> potionForResult(String resultName) {
        // The two prefixes are checked in this order, removing 7 and 10 characters, their exact
        // lengths. "Splash Healing II" becomes "Healing II".
        String n = resultName;
        if (n.startsWith("Splash ")) n = n.substring(7);
        if (n.startsWith("Lingering ")) n = n.substring(10);
        class_6880<class_1842> best = null;
        int bestLen = -1;
        // Keeping the longest matching key means HashMap iteration order cannot decide the result
        // when several keys are prefixes. "Slowness IV" is prefixed by "Slowness" but not by "Slow
        // Falling".
        for (Map.Entry<String, class_6880<class_1842>> e : POTIONS.entrySet()) {
            if (n.startsWith(e.getKey()) && e.getKey().length() > bestLen) {
                best    = e.getValue();
                bestLen = e.getKey().length();
            }
        }
        // null when no key is a prefix, for example "Awkward Potion" or any lowercase input, since
        // startsWith is case-sensitive.
        return best;
    }

    // Returns matching potions sorted by relevance.
    public static List<PotionEntry> search(String query) {
        // A null or whitespace-only query returns every entry in a new list, sorted by name.
        if (query == null || query.isBlank())
            return ALL_POTIONS.stream()
                    .sorted(Comparator.comparing(PotionEntry::name))
                    .collect(Collectors.toList());

        // The query is lowercased and then trimmed, so "  Fire " becomes "fire", which is found
        // inside the lowercased "fire resistance".
        String lower = query.toLowerCase().trim();
        // An entry passes if the query occurs in its lowercased name or inside any keyword.
        // "speed" matches Swiftness only through a keyword.
        return ALL_POTIONS.stream()
                .filter(entry -> entry.name().toLowerCase().contains(lower)
                        || entry.keywords().stream().anyMatch(k -> k.contains(lower)))
                .sorted(Comparator
                        .comparingInt((PotionEntry e) -> {
                            // Rank is where the query starts in the name. Keyword-only hits get
                            // Integer.MAX_VALUE and sort after every name hit. For "slow", Slow
                            // Falling and Slowness both score 0, and the name tie-break puts "Slow
                            // Falling" first because a space sorts before 'n'.
                            int i = e.name().toLowerCase().indexOf(lower);
                            return i < 0 ? Integer.MAX_VALUE : i;
                        })
                        .thenComparing(PotionEntry::name))
                .collect(Collectors.toList());
    }

    // Returns the brewing steps matching the given exact potion type (extended/upgraded/base).
    public static List<String> stepsForPotion(class_6880<class_1842> potion) {
        // orElse keeps id non-null when the optional chain yields nothing.
        String id = potion.method_40230().map(k -> k.method_29177().method_12832()).orElse("");
        // Only one prefix is recognised per id; 5 and 7 are the lengths of "long_" and "strong_".
        // "long_swiftness" gives extended = true and base "swiftness".
        boolean extended = id.startsWith("long_");
        boolean strong   = id.startsWith("strong_");
        String base = extended ? id.substring(5) : strong ? id.substring(7) : id;

        // Entries are scanned in ALL_POTIONS order, and the first one whose POTIONS value yields
        // the same id string as base decides the result.
        for (PotionEntry entry : ALL_POTIONS) {
            var ep = POTIONS.get(entry.name());
            // Entries without a POTIONS key cannot be compared, so they are skipped rather than
            // treated as a match.
            if (ep == null) continue;
            String epId = ep.method_40230().map(k -> k.method_29177().method_12832()).orElse("");
            if (!epId.equals(base)) continue;

            List<PotionVariant> variants = entry.variants();
            // For a strong id, the first variant named with a higher numeral is returned, for
            // example "Strength II  (1:30)".
            if (strong) {
                for (PotionVariant v : variants)
                    if (isUpgraded(v.variantName())) return v.steps();
            } else if (extended) {
                // The pre-increment counts plain variants. For Strength, "Strength I  (3:00)" sets
                // seen to 1 and "Strength I  (8:00)" sets it to 2, so the eight-minute steps are
                // returned.
                int seen = 0;
                for (PotionVariant v : variants) {
                    if (isUpgraded(v.variantName())) continue;
                    if (++seen == 2) return v.steps();
                }
            }
            // Reached for base ids and whenever the strong or extended search finds nothing. Fire
            // Resistance has no upgraded variant, so a strong id falls back to its first variant.
            // getFirst relies on every entry having at least one variant.
            return variants.getFirst().steps();
        }
        // null when no entry's id equals base, so callers must handle a potion with no recipe.
        return null;
    }

    // Returns true for variants whose name contains " II", " IV", or " VI".
    private static boolean isUpgraded(String variantName) {
        // The leading space keeps plain names from matching, so "Strength II  (1:30)" counts as
        // upgraded and "Strength I  (8:00)" does not. " II" also matches any " III".
        return variantName.contains(" II") || variantName.contains(" IV") || variantName.contains(" VI");
    }
}
