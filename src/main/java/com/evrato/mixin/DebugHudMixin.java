/*
 * Adds a formatted food, saturation and exhaustion line to the debug text list when the hunger
 * debug option is on and a client player exists.
 */
package com.evrato.mixin;

import com.evrato.EvraToConfig;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1702;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_340;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Appends a one-line hunger readout to the F3 debug screen. */
@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public abstract class DebugHudMixin {

    /**
     * Injecting at HEAD adds the line before the original method uses the list.
     */
    @Inject(method = "method_51745", at = @At("HEAD"))
    private void evrato$addFoodLine(class_332 context, List<String> text, boolean left, CallbackInfo ci) {
        if (!left) {                                     // only the left column gets the line
            return;
        }
        if (!EvraToConfig.get().hungerDebugEnabled()) {
            return;
        }

        // The player can be null, so there is nothing to report and the list is left unchanged.
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }

        class_1702 hunger = player.method_7344();
        // Locale.ROOT keeps the decimal point a dot under any system locale, e.g. "Food: 20  Sat:
        // 5.00  Exh: 0.40"; exhaustion is read through HungerManagerAccessor.
        text.add(String.format(Locale.ROOT, "Food: %d  Sat: %.2f  Exh: %.2f",
                hunger.method_7586(),
                hunger.method_7589(),
                ((HungerManagerAccessor) hunger).evrato$getExhaustion()));
    }
}
