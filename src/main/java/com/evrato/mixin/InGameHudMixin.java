/*
 * Draws compact timers and level labels on the effect icons after the effect HUD has rendered. The
 * effects are sorted in reverse natural order. Each effect whose method_5592 is true gets its own
 * slot, counted right to left from the screen edge in one of two rows. It skips the work when the
 * option is off, when the player or world is missing, when the game mode is field_9219, when there
 * are no effects, or when the current screen's method_64507 is true.
 */
package com.evrato.mixin;

import com.google.common.collect.Ordering;
import com.evrato.EvraToConfig;

import java.util.Collection;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the remaining duration under each potion icon.
 * Text is scaled to TEXT_SCALE so it fits the small square icons.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    /**
     * Finite, non-ambient effects with 20 seconds or less left use COLOR_WARNING.
     */
    private static final int WARNING_THRESHOLD_SECONDS = 20;
    private static final int COLOR_NORMAL = 0xFFA0A0A0;
    private static final int COLOR_WARNING = 0xFFFF5555;

    /** Render scale applied to the duration text. */
    private static final float TEXT_SCALE = 0.65F;

    @Shadow
    @Final
    private class_310 field_2035;

    @Inject(method = "method_1765", at = @At("TAIL"))
    private void evrato$renderEffectTimers(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (!EvraToConfig.get().effectTooltip) {
            return;
        }
        // Both are needed: the player supplies the effects and the world supplies the tick rate.
        if (field_2035.field_1724 == null || field_2035.field_1687 == null) return;

        if (field_2035.field_1761 != null && field_2035.field_1761.method_2920() == class_1934.field_9219) {
            return;
        }

        Collection<class_1293> effects = field_2035.field_1724.method_6026();
        if (effects.isEmpty()) return;

        if (field_2035.field_1755 != null && field_2035.field_1755.method_64507()) {
            return;
        }

        class_327 tr = field_2035.field_1772;
        // Durations are in ticks and divided by this rate, e.g. 610 ticks at 20 per second floors
        // to 30 seconds.
        float tickRate = field_2035.field_1687.method_54719().method_54748();
        int beneficialCount = 0;
        int harmfulCount = 0;

        // sortedCopy builds a new list, so the player's collection keeps its order; the first
        // effect kept takes the rightmost slot.
        for (class_1293 effect : Ordering.natural().reverse().sortedCopy(effects)) {
            if (!effect.method_5592()) continue;

            // x restarts at the screen width for each effect, and the row counter moves it left:
            // slot 1 is at width minus 25, slot 2 at width minus 50.
            int x = context.method_51421();
            int y = 1;

            // When method_1530 is true, both rows shift down 15 px.
            if (field_2035.method_1530()) {
                y += 15;
            }

            // Effects whose type returns true for method_5573 fill the top row; the others fill a
            // row 26 px lower with their own counter.
            if (effect.method_5579().comp_349().method_5573()) {
                beneficialCount++;
                x -= 25 * beneficialCount;
            } else {
                harmfulCount++;
                x -= 25 * harmfulCount;
                y += 26;
            }

            boolean infinite = effect.method_48559();
            boolean ambient = effect.method_5591();
            // The -1 for infinite effects is never formatted, because evrato$formatCompact checks
            // the infinite flag first.
            int totalSeconds = infinite ? -1 : class_3532.method_15375(effect.method_5584() / tickRate);

            String label = evrato$formatCompact(infinite, totalSeconds);

            // Infinite and ambient effects never take the warning colour.
            boolean warn = !infinite && !ambient
                    && totalSeconds <= WARNING_THRESHOLD_SECONDS;
            int color = warn ? COLOR_WARNING : COLOR_NORMAL;

            class_2561 text = class_2561.method_43470(label);

            // Anchor the scaled text to the icon's bottom-right corner with a 2px margin.
            int scaledW = Math.round(tr.method_27525(text) * TEXT_SCALE);
            // For example, text 20 px wide and a font height of 9 give scaledW 13 and scaledH 6,
            // so the text starts at x+9, y+16 inside the 24 px icon.
            int scaledH = Math.round(tr.field_2000 * TEXT_SCALE);
            int drawX = x + 24 - 2 - scaledW;
            int drawY = y + 24 - 2 - scaledH;

            // Translating before scaling keeps the offset in unscaled pixels, and popMatrix keeps
            // the scale from leaking into later draws.
            context.method_51448().pushMatrix();
            context.method_51448().translate(drawX, drawY);
            context.method_51448().scale(TEXT_SCALE, TEXT_SCALE);

            context.method_27535(tr, text, 0, 0, color);

            context.method_51448().popMatrix();

            // Effect level indicator at the icon's top-left, drawn at the same scale
            int amplifier = effect.method_5578();
            // Amplifier 0 is the first level and gets no label; amplifier 1 is shown as level 2.
            if (amplifier >= 1) {
                class_2561 levelText = evrato$levelText(amplifier + 1);
                context.method_51448().pushMatrix();
                context.method_51448().translate(x + 4, y + 4);
                context.method_51448().scale(TEXT_SCALE, TEXT_SCALE);
                context.method_27535(tr, levelText, 0, 0, COLOR_NORMAL);
                context.method_51448().popMatrix();
            }
        }
    }

    /**
     * Levels 2 through 10 use the "enchantment.level.N" translation key; any other level, such as
     * 11, is shown as plain digits.
     */
    private static class_2561 evrato$levelText(int level) {
        if (level >= 2 && level <= 10) {
            return class_2561.method_43471("enchantment.level." + level);
        }
        return class_2561.method_43470(String.valueOf(level));
    }

    /**
     * Examples: 45 gives "45", 125 gives "2:05", and 3725 gives "1h" because integer division
     * drops the leftover minutes.
     */
    private static String evrato$formatCompact(boolean infinite, int totalSeconds) {
        if (infinite) {
            return "\u221E";
        }
        if (totalSeconds < 60) {
            return String.valueOf(totalSeconds);
        }
        if (totalSeconds < 3600) {
            int m = totalSeconds / 60;
            int s = totalSeconds % 60;
            return m + ":" + (s < 10 ? "0" + s : String.valueOf(s));
        }
        return (totalSeconds / 3600) + "h";
    }
}
