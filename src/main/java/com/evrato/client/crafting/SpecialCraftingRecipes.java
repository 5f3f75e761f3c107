/*
 * Builds fixed crafting grids for three items whose craft is computed in code, taking the
 * ingredients from the hovered stack's components rather than from recipe data. find dispatches on
 * the item and returns null for anything else, so the caller moves on to ordinary recipes. Each
 * builder fills a nine-slot, row-major grid started by emptyGrid, where an empty list means an
 * empty slot. The result is a copy of the hovered stack with the crafted count set, so the hovered
 * stack itself is never changed.
 */
package com.evrato.client.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_9283;
import net.minecraft.class_9284;
import net.minecraft.class_9334;

/**
 * Grids for special crafts, which vanilla builds in code instead of via recipe
 * JSON, so their ingredients here are derived from the hovered item's components.
 */
@Environment(EnvType.CLIENT)
public final class SpecialCraftingRecipes {
    private SpecialCraftingRecipes() {}

    /**
     * Sixteen dye items, all offered in the star grid's first slot so the tooltip cycles through
     * them.
     */
    private static final List<class_1792> DYES = List.of(
            class_1802.field_8446, class_1802.field_8851, class_1802.field_8298, class_1802.field_8226,
            class_1802.field_8099, class_1802.field_8264, class_1802.field_8492, class_1802.field_8192,
            class_1802.field_8131, class_1802.field_8408, class_1802.field_8632, class_1802.field_8273,
            class_1802.field_8345, class_1802.field_8296, class_1802.field_8669, class_1802.field_8330);

    /** Builds a grid for the stack's item, or null if it has no special craft. */
    public static CraftingTooltipData find(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8639)) return fireworkRocket(stack);
        if (stack.method_31574(class_1802.field_8450)) return fireworkStar(stack);
        if (stack.method_31574(class_1802.field_8087)) return tippedArrow(stack);
        return null;
    }

    /**
     * Gunpowder + paper, plus optional firework stars. The duration decides the
     * gunpowder count, so it must match the hover stack's own gunpowder — unlike
     * everything else here, the result is stack-specific.
     */
    private static CraftingTooltipData fireworkRocket(class_1799 stack) {
        class_9284 fireworks =
                stack.method_58694(class_9334.field_49616);
        // A missing fireworks component counts as a flight of 1; the clamp maps, for example, 0 to
        // 1 and 5 to 3, so the grid always shows one to three gunpowder.
        int flight = fireworks == null ? 1 : fireworks.comp_2391();
        flight = Math.max(1, Math.min(3, flight)); // one to three gunpowder

        List<class_1799> ingredients = new ArrayList<>();
        // Paper takes the first slot and the gunpowder follows, so the stars start at index 1 +
        // flight.
        ingredients.add(new class_1799(class_1802.field_8407));
        for (int i = 0; i < flight; i++) ingredients.add(new class_1799(class_1802.field_8054));
        if (fireworks != null) {
            // One star is added per explosion in the component, stopping once nine ingredients
            // fill the grid; with a flight of 3 there is room for at most 5 stars.
            for (int i = 0; i < fireworks.comp_2392().size() && ingredients.size() < 9; i++) {
                ingredients.add(new class_1799(class_1802.field_8450));
            }
        }

        // The copy carries the hovered stack's components, so the result matches the hovered
        // rocket; the count of 3 is set on the copy only.
        class_1799 result = stack.method_7972();
        result.method_7939(3);
        return shapeless(ingredients, result);
    }

    /**
     * Dye slot + gunpowder, plus the hovered star's own shape, twinkle and trail.
     */
    private static CraftingTooltipData fireworkStar(class_1799 stack) {
        List<class_1799> dyeOptions = new ArrayList<>();
        for (class_1792 dye : DYES) dyeOptions.add(new class_1799(dye));

        List<class_1799> ingredients = new ArrayList<>();
        ingredients.add(new class_1799(class_1802.field_8054));

        // Without an explosion component the grid holds only the dyes and gunpowder.
        class_9283 explosion =
                stack.method_58694(class_9334.field_49615);
        if (explosion != null) {
            // Shapes not in SHAPE_MODIFIERS add no item, because the map lookup returns null for
            // them.
            class_1792 shape = SHAPE_MODIFIERS.get(explosion.comp_2386());
            if (shape != null) ingredients.add(new class_1799(shape));
            if (explosion.comp_2390()) ingredients.add(new class_1799(class_1802.field_8601));
            if (explosion.comp_2389()) ingredients.add(new class_1799(class_1802.field_8477));
        }

        List<List<class_1799>> slots = emptyGrid();
        slots.set(0, dyeOptions); // colors: any dye, cycled
        // Ingredients are shifted by one because slot 0 holds the dyes, and i + 1 < 9 keeps the
        // index inside the grid; at most four ingredients arise here.
        for (int i = 0; i < ingredients.size() && i + 1 < 9; i++) {
            slots.set(i + 1, List.of(ingredients.get(i)));
        }

        class_1799 result = stack.method_7972();
        result.method_7939(1);
        return new CraftingTooltipData(slots, result);
    }

    /**
     * An immutable lookup from explosion shape to the extra item that produces it; only the four
     * mapped shapes get an ingredient.
     */
    private static final Map<class_9283.class_1782, class_1792> SHAPE_MODIFIERS
            = Map.of(
            class_9283.class_1782.field_7977,
                    class_1802.field_8814,
            class_9283.class_1782.field_7973,
                    class_1802.field_8397,
            class_9283.class_1782.field_7974,
                    class_1802.field_8681,
            class_9283.class_1782.field_7970,
                    class_1802.field_8153);

    /** 8 arrows around a lingering potion carrying the hover stack's effect. */
    private static CraftingTooltipData tippedArrow(class_1799 stack) {
        // When the arrow has no potion contents, the center potion is shown as a bare lingering
        // potion.
        class_1799 potion = new class_1799(class_1802.field_8150);
        class_1844 contents =
                stack.method_58694(class_9334.field_49651);
        if (contents != null) {
            potion.method_57379(class_9334.field_49651, contents);
        }

        List<List<class_1799>> slots = emptyGrid();
        for (int i = 0; i < 9; i++) {
            // Index 4 is row 1, column 1 of the row-major 3×3 grid, which is the center; the other
            // eight slots each get an arrow.
            if (i == 4) slots.set(i, List.of(potion)); // center
            else slots.set(i, List.of(new class_1799(class_1802.field_8107)));
        }
        class_1799 result = stack.method_7972();
        // The count of 8 matches the eight arrows placed around the potion.
        result.method_7939(8);
        return new CraftingTooltipData(slots, result);
    }

    /**
     * Ingredients fill slots 0 onward in order; any beyond the ninth are dropped, and unused slots
     * stay empty.
     */
    private static CraftingTooltipData shapeless(List<class_1799> ingredients, class_1799 result) {
        List<List<class_1799>> slots = emptyGrid();
        for (int i = 0; i < ingredients.size() && i < 9; i++) {
            slots.set(i, List.of(ingredients.get(i)));
        }
        return new CraftingTooltipData(slots, result);
    }

    private static List<List<class_1799>> emptyGrid() {
        // A mutable ArrayList is needed because the builders replace slots with set; each slot
        // starts as an empty list.
        List<List<class_1799>> slots = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) slots.add(List.of());
        return slots;
    }
}
