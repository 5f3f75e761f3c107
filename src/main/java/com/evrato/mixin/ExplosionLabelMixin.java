/*
 * Puts a fuse countdown into an entity's render state after it is filled. evrato$fuseTicks turns
 * the entity into remaining ticks or a negative "no label" value, and evrato$countdown formats
 * those ticks as coloured seconds. The global toggle and the per-type toggles are read from
 * EvraToConfig on every call.
 */
package com.evrato.mixin;

import com.evrato.EvraToConfig;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows a fuse countdown label above primed TNT and charging creepers.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class ExplosionLabelMixin {

    /** Client ticks per second, also the seconds/ticks conversion factor. */
    @Unique
    private static final float TICKS_PER_SECOND = 20.0F;

    /**
     * At TAIL the original method has already filled the state, so these assignments override
     * whatever it set for these two fields.
     */
    @Inject(method = "method_62354", at = @At("TAIL"))
    private void evrato$explosionCountdown(class_1297 entity, class_10017 state,
            float tickDelta, CallbackInfo ci) {
        if (!EvraToConfig.get().explosionTooltip) {
            return;
        }
        float ticks = evrato$fuseTicks(entity, tickDelta);
        // A negative value is the only "skip" signal; zero remaining still shows "0.000".
        if (ticks < 0.0F) {
            return;
        }
        // The countdown text goes into field_53337, and field_53338 gets an offset straight up of
        // method_17682 plus 0.5.
        state.field_53337 = evrato$countdown(ticks);
        state.field_53338 = new class_243(0.0, entity.method_17682() + 0.5, 0.0);
    }

    /** Remaining fuse ticks, or a negative value if the entity should not be labeled. */
    @Unique
    private static float evrato$fuseTicks(class_1297 entity, float tickDelta) {
        EvraToConfig config = EvraToConfig.get();

        if (entity instanceof class_1541 tnt) {
            if (!config.explosionTnt) {
                return -1.0F;
            }
            int fuse = tnt.method_6969();
            // tickDelta interpolates between ticks, e.g. fuse 40 with delta 0.5 gives 39.5 ticks
            // (1.975 s); a fuse of 0 or less gives no label.
            return fuse > 0 ? Math.max(0.0F, fuse - tickDelta) : -1.0F;
        }

        if (entity instanceof class_1548 creeper) {
            if (!config.explosionCreeper) {
                return -1.0F;
            }
            int current = ((CreeperFuseAccessor) creeper).evrato$getCurrentFuseTime();
            // A current value of 0 or less means no label, regardless of the maximum.
            if (current <= 0) {
                return -1.0F;
            }
            int max = ((CreeperFuseAccessor) creeper).evrato$getMaxFuseTime();
            // Remaining is max minus current, e.g. max 30, current 10, delta 0.5 gives 19.5 ticks
            // (0.975 s); Math.max stops it going below zero.
            return Math.max(0.0F, max - current - tickDelta);
        }

        // Any other entity type is never labeled.
        return -1.0F;
    }

    /** Three-decimal seconds; red under one second, yellow otherwise. */
    @Unique
    private static class_2561 evrato$countdown(float ticks) {
        // Dividing ticks by 20 gives seconds.
        float seconds = ticks / TICKS_PER_SECOND;
        String label = String.format(Locale.ROOT, "%.3f", seconds);
        // The colour test uses the unrounded value, so 19.993 ticks shows "1.000" but still takes
        // the under-one-second colour.
        return class_2561.method_43470(label).method_27692(seconds < 1.0F
                ? class_124.field_1061 : class_124.field_1054);
    }
}
