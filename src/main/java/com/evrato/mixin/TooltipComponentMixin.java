/*
 * Swaps in this mod's tooltip components: when the vanilla factory is asked to build a component
 * from one of the three custom data records, it returns the matching custom component, and any
 * other data falls through to the vanilla body unchanged.
 */
package com.evrato.mixin;

import com.evrato.client.brewing.BrewingTooltipComponent;
import com.evrato.client.brewing.BrewingTooltipData;
import com.evrato.client.crafting.CraftingTooltipComponent;
import com.evrato.client.crafting.CraftingTooltipData;
import com.evrato.client.shulker.ShulkerTooltipComponent;
import com.evrato.client.shulker.ShulkerTooltipData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5632;
import net.minecraft.class_5684;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Maps our tooltip-data records to their components so the tooltip pipeline renders them.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5684.class)
public interface TooltipComponentMixin {

    /**
     * Because the injection sits at the head and is cancellable, setting a return value skips the
     * vanilla method; when no branch matches, nothing is set and vanilla builds its own component.
     */
    @Inject(
            method = "method_32663(Lnet/minecraft/class_5632;)Lnet/minecraft/class_5684;",
            at = @At("HEAD"),
            cancellable = true)
    private static void evrato$ofTooltipData(class_5632 data, CallbackInfoReturnable<class_5684> cir) {
        if (data instanceof CraftingTooltipData craftingData) {
            cir.setReturnValue(new CraftingTooltipComponent(craftingData));
        } else if (data instanceof BrewingTooltipData brewingData) {
            cir.setReturnValue(new BrewingTooltipComponent(brewingData));
        } else if (data instanceof ShulkerTooltipData shulkerData) {
            // Bundle previews also arrive as ShulkerTooltipData, so bundles render through this
            // same grid component.
            cir.setReturnValue(new ShulkerTooltipComponent(shulkerData));
        }
    }
}
