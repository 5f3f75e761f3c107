package com.evrato.client.food;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

/** Reads a food item's nutrition and estimates the predicted result on a player. */
@Environment(EnvType.CLIENT)
public final class FoodValues {

    private FoodValues() {}

    /** Raw nutrition for one item. */
    public record Values(int hunger, float saturation) {}

    public static boolean isFood(class_1799 stack) {
        return stack != null && !stack.method_7960() && stack.method_57826(class_9334.field_50075);
    }

    /** Nutrition for this stack, or null if it is not food. */
    public static Values of(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_4174 food = stack.method_58694(class_9334.field_50075);
        if (food == null) return null;
        return new Values(food.comp_2491(), food.comp_2492());
    }

    /** Hunger and saturation a player would end up with after eating this food. */
    public static Values after(class_1657 player, Values f) {
        class_1702 hm = player.method_7344();
        int h = Math.min(hm.method_7586() + f.hunger(), 20);
        // Saturation can never exceed the resulting hunger; e.g. eating 1 hunger and 6 saturation
        // from empty gives hunger 1, saturation 1.
        float s = Math.min(hm.method_7589() + f.saturation(), h);
        return new Values(h, s);
    }

    /**
     * Half-hearts gained from eating (simulates the regen/exhaustion loop).
     */
    public static float estimateHealthRestored(int hunger, float saturation) {
        float health = 0f;
        float sat = saturation;
        float exhaustion = 0f;
        int h = hunger;

        // The guard caps the loop at 1000 passes, since small saturation steps can take many
        // passes to drain.
        for (int guard = 0; guard < 1000; guard++) {
            if (h < 18) break;            // regen needs food >= 18
            // This branch runs only at full hunger, turning up to 6 saturation into up to one
            // half-heart; 3 saturation gives 0.5.
            if (sat > 0f && h >= 20) {
                float spend = Math.min(sat, 6f);
                health += spend / 6f;
                exhaustion += spend;
            } else {
                health += 1f;             // 1 half-heart per regen tick
                exhaustion += 6f;
            }
            // Every 4 exhaustion costs one saturation, or one hunger once saturation is 0; 6
            // exhaustion leaves 2 over.
            while (exhaustion >= 4f) {
                exhaustion -= 4f;
                if (sat > 0f) {
                    sat = Math.max(0f, sat - 1f);
                } else {
                    h--;
                }
            }
        }
        return health;
    }
}
