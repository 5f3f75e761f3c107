package com.evrato.mixin;

import com.evrato.EvraToConfig;
import com.evrato.client.food.FoodValues;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Food overlays on the vanilla hunger HUD: saturation/exhaustion meters around the bar,
 * a preview of the held food's stats, and a health preview on the hearts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class FoodHudMixin {

    /** Food icon count on the vanilla HUD. */
    @Unique
    private static final int ICONS = 10;

    /** Horizontal spacing of the vanilla food icons. */
    @Unique
    private static final int PITCH = 8;

    /** Width/height of each vanilla HUD icon sprite. */
    @Unique
    private static final int ICON = 9;

    /** Width of the bar the meters are drawn under. */
    @Unique
    private static final int BAR_W = ICONS * PITCH + 1;

    /** Hunger-bar row offset from the bottom of the screen. */
    @Unique
    private static final int ROW_UP = 39;

    /** Distance from the screen center to the right edge of the food bar. */
    @Unique
    private static final int HALF_W = 91;

    /** Saturation meter fill (warm yellow). */
    @Unique
    private static final int COLOR_SATURATION = 0xFFFFCC33;

    /** Exhaustion meter fill (brown). */
    @Unique
    private static final int COLOR_EXHAUSTION = 0xFF7A5C2E;

    /** Meter track behind the fill. */
    @Unique
    private static final int COLOR_TRACK = 0x66000000;

    /** Food-icon sprites. */
    @Unique
    private static final class_2960 FOOD_FULL = class_2960.method_60656("hud/food_full");

    @Unique
    private static final class_2960 FOOD_HALF = class_2960.method_60656("hud/food_half");

    /** Heart sprites. */
    @Unique
    private static final class_2960 HEART_FULL = class_2960.method_60656("hud/heart/full");

    @Unique
    private static final class_2960 HEART_HALF = class_2960.method_60656("hud/heart/half");

    @Shadow
    @Final
    private class_310 field_2035;

    /**
     * Runs at TAIL, so these overlays are drawn over the vanilla food bar.
     */
    @Inject(method = "method_1760", at = @At("TAIL"))
    private void evrato$renderFoodOverlays(class_332 context, CallbackInfo ci) {
        EvraToConfig config = EvraToConfig.get();
        if (!config.hungerHudEnabled()) {
            return;
        }

        class_746 player = field_2035.field_1724;
        if (player == null) {
            return;
        }

        // Skip while riding a living mount.
        if (player.method_5854() instanceof class_1309) {
            return;
        }

        class_1702 hunger = player.method_7344();

        // The bar is centered at half the screen width. A width of 427 gives center 213, right 304
        // and left 122.
        int right = context.method_51421() / 2 + HALF_W;
        int left = context.method_51421() / 2 - HALF_W;
        int top = context.method_51443() - ROW_UP;

        // Shared horizontal extent for the two horizontal meters.
        int meterX = right - BAR_W + 1;
        // meterW is 80 (BAR_W 81 minus 1), so meters span from right - 80 to right.
        int meterW = BAR_W - 1;

        // Jitter RNG seeded from the player's age.
        class_5819 jitter = class_5819.method_43049(player.field_6012 * 312871L);

        class_1799 held = evrato$heldFood(player, config);
        // Any missing step (no food held, no values) leaves afterEating null, and then previewing
        // is false.
        FoodValues.Values restored = held == null ? null : FoodValues.of(held);
        FoodValues.Values afterEating = restored == null ? null : FoodValues.after(player, restored);
        int alpha = evrato$flashAlpha(player.field_6012, config.foodFlashAlphaClamped());
        // An alpha of 0 at the trough of the flash also suppresses all previews for that frame.
        boolean previewing = afterEating != null && alpha > 0;

        // Saturation meter below the food row, exhaustion meter just above it.
        if (config.foodSaturationOverlay) {
            int satY = top + ICON;
            // Saturation is divided by 20, so 20 fills the meter and 5.0 fills 20 of the 80 px.
            evrato$drawMeter(context, meterX, satY, meterW,
                    hunger.method_7589() / 20.0F, COLOR_SATURATION);
            if (config.foodSaturationPreview && previewing) {
                evrato$drawMeterGain(context, meterX, satY, meterW,
                        hunger.method_7589() / 20.0F, afterEating.saturation() / 20.0F,
                        (alpha << 24) | 0xFFCC33);
            }
        }

        if (config.foodExhaustionUnderlay) {
            // Exhaustion over 4 fills the meter. For example, 2.0 fills half, and values above 4
            // stay clamped full.
            evrato$drawMeter(context, meterX, top - 2, meterW,
                    class_3532.method_15363(evrato$exhaustion(hunger) / 4.0F, 0.0F, 1.0F),
                    COLOR_EXHAUSTION);
        }

        // The meters above draw without held food. Only the previews below need it.
        if (!previewing) {
            return;
        }

        boolean shake = config.foodVanillaShake;

        // Order matters: both previews draw from the same jitter RNG. The hearts' offsets depend
        // on how many values the hunger preview consumed.
        if (config.foodHeldPreview) {
            // Hunger icons shake only when shake is enabled and the player has the
            // class_1294.field_5903 effect.
            evrato$drawHungerPreview(context, right, top, hunger.method_7586(),
                    afterEating.hunger(), alpha,
                    shake && player.method_6059(class_1294.field_5903), jitter);
        }

        if (config.foodHealthPreview) {
            // Healing is estimated from the values after eating, not from the current ones.
            float healed = FoodValues.estimateHealthRestored(
                    afterEating.hunger(), afterEating.saturation());

            evrato$drawHealthPreview(context, left, top, player, healed, alpha, shake, jitter);
        }
    }

    /** Held food in the main hand, falling back to the offhand only when enabled. */
    private class_1799 evrato$heldFood(class_1657 player, EvraToConfig config) {
        // The main hand wins even when offhand use is enabled.
        class_1799 main = player.method_6047();
        if (FoodValues.isFood(main)) {
            return main;
        }
        if (!config.foodOffhand) {
            return null;
        }
        class_1799 off = player.method_6079();
        return FoodValues.isFood(off) ? off : null;
    }

    /**
     * Draws a translucent track with a fill of the given fraction anchored to the right.
     */
    private static void evrato$drawMeter(class_332 context, int x, int y, int width,
            float fraction, int color) {
        // The track is always drawn, even when the fill is zero.
        context.method_25294(x, y, x + width, y + 1, COLOR_TRACK);
        // Rounded to whole pixels. For example, 0.33 of 80 is 26.4, which gives 26 px.
        int filled = Math.round(class_3532.method_15363(fraction, 0.0F, 1.0F) * width);
        if (filled > 0) {
            context.method_25294(x + width - filled, y, x + width, y + 1, color);
        }
    }

    /** Draws the segment between two fractions, anchored to the right like the fill. */
    private static void evrato$drawMeterGain(class_332 context, int x, int y, int width,
            float from, float to, int color) {
        int fromPx = Math.round(class_3532.method_15363(from, 0.0F, 1.0F) * width);
        int toPx = Math.round(class_3532.method_15363(to, 0.0F, 1.0F) * width);
        // Nothing is drawn when the target is not above the current value, or when both round to
        // the same pixel.
        if (toPx <= fromPx) {
            return;
        }
        // From 0.25 to 0.5 at width 80, this covers x + 40 to x + 60.
        context.method_25294(x + width - toPx, y, x + width - fromPx, y + 1, color);
    }

    /**
     * Draws white-tinted food icons on the empty hunger slots that would refill, using
     * vanilla layout: the icon for point {@code m * 2 + 1} sits at
     * {@code right - m * PITCH - ICON}, and jitters when {@code shake} is set.
     */
    private static void evrato$drawHungerPreview(class_332 context, int right, int top,
            int current, int afterEating, int alpha, boolean shake, class_5819 jitter) {
        // m = 0 is the rightmost icon. With current 6 and afterEating 11, points 7 and 9 get full
        // icons and point 11 gets a half icon.
        for (int m = 0; m < ICONS; m++) {
            // The jitter is drawn for every slot before the visibility check. Each slot's offset
            // therefore does not depend on which slots are shown. The seed comes from age, so
            // offsets repeat for every frame of a tick.
            int y = top + (shake ? jitter.method_43048(3) - 1 : 0);
            int x = right - m * PITCH - ICON;
            int point = m * 2 + 1;
            if (point > current && point <= afterEating) {
                class_2960 sprite = point < afterEating ? FOOD_FULL : FOOD_HALF;
                context.method_52707(class_10799.field_56883, sprite,
                        x, y, ICON, ICON, evrato$tint(alpha));
            }
        }
    }

    /**
     * Draws white-tinted hearts on the slots the healing would fill; they jitter at low
     * health when {@code shake} is set.
     */
    private static void evrato$drawHealthPreview(class_332 context, int left, int top,
            class_1657 player, float healed, int alpha, boolean shake, class_5819 jitter) {
        // A zero or negative estimate draws nothing.
        if (healed <= 0.0F) {
            return;
        }
        // The floor of 1 keeps the heart count and the healing cap positive.
        float max = Math.max(player.method_6063(), 1.0F);
        float current = player.method_6032();
        float capped = Math.min(current + healed, max);
        // Health of 4.0 or less is the only case in which hearts jitter.
        boolean lowHealth = current <= 4.0F;
        int hearts = class_3532.method_15386(max / 2.0F);

        // Capped at ICONS, so only the first row of hearts is previewed.
        for (int i = 0; i < Math.min(hearts, ICONS); i++) {
            int y = top + (shake && lowHealth ? jitter.method_43048(2) : 0);
            int x = left + i * PITCH;
            float point = i * 2 + 1;
            // A slot shows only if its odd point lies in (current, capped]. With current 13 and
            // capped 18, points 15 and 17 get full hearts.
            if (point <= current || point > capped) {
                continue;
            }
            class_2960 sprite = point < capped ? HEART_FULL : HEART_HALF;
            context.method_52707(class_10799.field_56883, sprite,
                    x, y, ICON, ICON, evrato$tint(alpha));
        }
    }

    /**
     * Ping-pongs {@code maxAlpha} on a sine wave driven by the player's age.
     */
    private static int evrato$flashAlpha(int age, float maxAlpha) {
        float wave = (class_3532.method_15374(age * 0.2F) + 1.0F) * 0.5F; // 0..1, full cycle every ~31 ticks
        // Peak alpha is maxAlpha × 255. For example, 0.8 gives 204. The clamp keeps the value in
        // one byte for the shift in evrato$tint.
        return class_3532.method_15340(Math.round(wave * maxAlpha * 255.0F), 0, 255);
    }

    /** Reads the private exhaustion accumulator via the hunger-manager accessor. */
    private static float evrato$exhaustion(class_1702 hunger) {
        return ((HungerManagerAccessor) hunger).evrato$getExhaustion();
    }

    /** White tint with the given alpha, for sprite colors in {@code drawSprite}. */
    private static int evrato$tint(int alpha) {
        return (alpha << 24) | 0x00FFFFFF;
    }
}
