/*
 * Turns textual brewing steps of the form "ingredient + base → result" into one flat list of item
 * stacks for the tooltip: the first step's base, then each step's ingredient and result. When the
 * requested bottle is splash or lingering, the conversion steps are appended after them. stackFor
 * resolves each name, first as an ingredient item and then as a potion, and potion() attaches the
 * potion contents component to a bottle stack.
 */
package com.evrato.client.brewing;

import com.evrato.data.PotionRecipes;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

/** Builds the ingredient → bottle sprites for one chain path. */
@Environment(EnvType.CLIENT)
public final class BrewingChain {
    private BrewingChain() {}

    /**
     * The chain reads base, ingredient, result, ingredient, result, and so on, so n well-formed
     * steps give 1 + 2n stacks. For example, steps "A + W → B" and "C + B → D" give [W, A, B, C,
     * D]; a later step's base is never added, because the previous result stands for it.
     */
    public static List<class_1799> build(List<String> steps, class_1792 bottle, class_6880<class_1842> potion) {
        List<class_1799> chain = new ArrayList<>();
        for (String step : steps) {
            if (step.startsWith("Fuel:")) continue; // fuel lines have no item step
            int plus = step.indexOf(" + ");
            int arrow = step.indexOf(" \u2192 ");
            // Lines without both separators, or with the arrow before the plus, are skipped; the +
            // 3 offsets below rely on " + " and " → " each being three characters.
            if (plus < 0 || arrow < 0 || arrow < plus) continue;

            String ingredient = step.substring(0, plus).trim();
            String base = step.substring(plus + 3, arrow).trim();
            String result = step.substring(arrow + 3).trim();

            if (chain.isEmpty()) chain.add(stackFor(base));
            chain.add(stackFor(ingredient));
            chain.add(stackFor(result));
        }
        // Returning here keeps an empty chain empty, so no bottle conversion is ever shown without
        // a base path.
        if (chain.isEmpty()) return chain; // no path found

        // Splash and lingering bottles add gunpowder; lingering then adds dragon's breath.
        if (bottle == class_1802.field_8436 || bottle == class_1802.field_8150) {
            chain.add(new class_1799(class_1802.field_8054));
            chain.add(potion(class_1802.field_8436, potion));
        }
        if (bottle == class_1802.field_8150) {
            chain.add(new class_1799(class_1802.field_8613));
            chain.add(potion(class_1802.field_8150, potion));
        }
        return chain;
    }

    /**
     * Names that are neither a known ingredient nor a known potion fall back to a plain bottle
     * with no contents.
     */
    private static class_1799 stackFor(String name) {
        class_1792 ingredient = PotionRecipes.ingredientItem(name);
        if (ingredient != null) return new class_1799(ingredient);
        if (name.equals("Water Bottle")) return potion(class_1802.field_8574, class_1847.field_8991);
        if (name.equals("Awkward Potion")) return potion(class_1802.field_8574, class_1847.field_8999);
        class_6880<class_1842> named = PotionRecipes.potionForResult(name);
        return named != null ? potion(class_1802.field_8574, named) : new class_1799(class_1802.field_8574);
    }

    private static class_1799 potion(class_1792 bottle, class_6880<class_1842> potion) {
        class_1799 stack = new class_1799(bottle);
        stack.method_57379(class_9334.field_49651, new class_1844(potion));
        return stack;
    }
}
