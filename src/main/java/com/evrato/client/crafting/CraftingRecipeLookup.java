package com.evrato.client.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10295;
import net.minecraft.class_10297;
import net.minecraft.class_10300;
import net.minecraft.class_10301;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_10363;
import net.minecraft.class_1132;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_516;
import net.minecraft.class_8786;

/** Finds a crafting recipe whose result matches a hovered item. */
@Environment(EnvType.CLIENT)
public final class CraftingRecipeLookup {
    private CraftingRecipeLookup() {}

    // Shaped/shapeless displays grouped by result item, built from the
    // integrated server's recipes, or from the recipe book without one.
    // The output must match the hover stack exactly, so component-carrying
    // variants never borrow the base recipe's grid.
    private static final Map<class_1792, List<class_10295>> INDEX
            = new HashMap<>();
    /**
     * Holds a null value to remember a lookup that found no recipe. Only stacks without changed
     * components are stored.
     */
    private static final Map<class_1792, CraftingTooltipData> CACHE
            = new HashMap<>();
    private static boolean indexed;
    private static class_1937 cachedWorld; // rebuild on world join
    private static int cachedRecipeCount;  // rebuild on reload

    public static CraftingTooltipData find(class_1799 stack) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || stack.method_7960()) return null;

        // Special crafts (fireworks, tipped arrows) build their grid by hand —
        // see SpecialCraftingRecipes.
        CraftingTooltipData special = SpecialCraftingRecipes.find(stack);
        if (special != null) return special;

        // Reset when the world changed OR the recipe count moved (/reload,
        // or a recipe unlocked in the book), so stale recipes never linger.
        int recipeCount = countRecipes(client);
        // On the first build cachedRecipeCount has not been set yet, so only a world change can
        // reset the index.
        if (cachedWorld != client.field_1687 || (indexed && recipeCount != cachedRecipeCount)) {
            INDEX.clear();
            CACHE.clear();
            indexed = false;
            cachedWorld = client.field_1687;
        }
        class_10352 ctx = class_10363.method_65008(client.field_1687);

        // Stores the count seen at build time, so a later change signals a reload.
        if (!indexed) { buildIndex(client, ctx); cachedRecipeCount = recipeCount; indexed = true; }

        class_1792 item = stack.method_7909();
        boolean plain = stack.method_57380().method_57848();
        // Only stacks without changed components are cacheable; the hover-stack
        // disambiguation below makes results stack-specific.
        if (plain) {
            CraftingTooltipData cached = CACHE.get(item);
            // Because misses are stored as null, get alone cannot tell a cached miss from an item
            // that was never looked up.
            if (cached != null || CACHE.containsKey(item)) return cached; // containsKey caches a miss too
        }
        List<class_10295> candidates = INDEX.get(item);
        CraftingTooltipData found = candidates == null ? null : pick(candidates, stack, ctx);
        if (plain) CACHE.put(item, found);
        return found;
    }

    /** Chooses among same-result recipes by the hover stack's components. */
    private static CraftingTooltipData pick(List<class_10295> candidates,
                                            class_1799 stack, class_10352 ctx) {
        class_10295 plainMatch = null;
        for (class_10295 display : candidates) {
            List<class_1799> results = display.comp_3258().method_64738(ctx);
            if (results.isEmpty()) continue;
            class_1799 result = results.getFirst();
            if (class_1799.method_31577(result, stack)) return layOut(display, ctx); // exact output (incl. components)
            // Keeps only the first display with a plain output. An exact match found later in the
            // loop still returns first.
            if (plainMatch == null && result.method_57380().method_57848()) plainMatch = display;
        }
        // Only fall back to the plain recipe when the hover stack is also
        // plain — a stack with no exactly matching recipe shows nothing
        // rather than a misleading base grid.
        if (stack.method_57380().method_57848() && plainMatch != null) return layOut(plainMatch, ctx);
        return null;
    }

    private static int countRecipes(class_310 client) {
        class_1132 server = client.method_1576();
        // Without an integrated server the recipe book's entries are counted, so a newly unlocked
        // recipe rebuilds an index taken from the book.
        if (server == null) return client.field_1724.method_3130().method_1393().stream()
                .mapToInt(collection -> collection.method_2650().size()).sum();
        try {
            return server.method_3772().method_8126().size();
        } catch (RuntimeException e) {
            // Returning the previous count means a failed read never triggers a rebuild.
            return cachedRecipeCount; // keep the current index
        }
    }

    /** Builds the index from every server recipe, or from the recipe book without an integrated server. */
    private static void buildIndex(class_310 client, class_10352 ctx) {
        class_1132 server = client.method_1576();
        try {
            if (server != null) {
                for (class_8786<?> entry :
                        server.method_3772().method_8126()) {
                    for (class_10295 display
                            : entry.comp_1933().method_64664()) {
                        record(display, ctx);
                    }
                }
                return;
            }
            // Multiplayer: fall back to the player's recipe book.
            for (class_516 collection :
                    client.field_1724.method_3130().method_1393()) {
                for (class_10297 entry
                        : collection.method_2650()) {
                    record(entry.comp_3263(), ctx);
                }
            }
        } catch (RuntimeException e) { /* best effort */ }
    }

    private static void record(class_10295 display,
                               class_10352 ctx) {
        // layOut casts to one of these two types, so nothing else may enter INDEX.
        if (!(display instanceof class_10300)
                && !(display instanceof class_10301)) return;
        List<class_1799> results = display.comp_3258().method_64738(ctx);
        if (results.isEmpty()) return;
        // Keyed by the first result's item alone, so variants of that item share one list and pick
        // tells them apart.
        INDEX.computeIfAbsent(results.getFirst().method_7909(), k -> new ArrayList<>()).add(display);
    }

    private static CraftingTooltipData layOut(class_10295 display,
                                              class_10352 context) {
        List<class_10302> ingredients;
        int width, height;
        if (display instanceof class_10300 shaped) {
            ingredients = shaped.comp_3270();
            width = shaped.comp_3268();
            height = shaped.comp_3269();
        } else {
            class_10301 shapeless = (class_10301) display;
            ingredients = shapeless.comp_3271();
            int count = ingredients.size();
            // Five ingredients give width 3 and height 2, filling slots 0–2 and 3–4. Zero
            // ingredients give an empty grid.
            width = Math.min(CraftingTooltipData.GRID, count); // lay out in a natural 3-wide grid
            height = (count + CraftingTooltipData.GRID - 1) / CraftingTooltipData.GRID;
        }

        List<class_1799> results = display.comp_3258().method_64738(context);
        if (results.isEmpty()) return null;

        return layOut(ingredients, width, height, results.getFirst(), context);
    }

    private static CraftingTooltipData layOut(List<class_10302> ingredients, int width, int height,
                                              class_1799 result, class_10352 context) {
        final int size = CraftingTooltipData.GRID;
        List<List<class_1799>> slots = new ArrayList<>(size * size);
        for (int i = 0; i < size * size; i++) slots.add(List.of());

        // Limited to 3×3, so a larger recipe cannot write past the nine slots.
        for (int row = 0; row < height && row < size; row++) {
            for (int col = 0; col < width && col < size; col++) {
                // The ingredient index follows the recipe width, while the slot index follows
                // GRID. In a 2-wide recipe, row 1 col 0 is ingredient 2 but slot 3.
                int ingredientIndex = row * width + col;
                if (ingredientIndex < ingredients.size()) {
                    List<class_1799> options =
                            ingredients.get(ingredientIndex).method_64738(context);
                    if (!options.isEmpty()) slots.set(row * size + col, options);
                }
            }
        }
        return new CraftingTooltipData(slots, result);
    }
}
