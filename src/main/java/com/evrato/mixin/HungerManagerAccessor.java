/*
 * Exposes the hunger object's exhaustion float as a getter, which DebugHudMixin and FoodHudMixin
 * read by casting.
 */
package com.evrato.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1702.class)
public interface HungerManagerAccessor {

    @Accessor("field_7752")
    float evrato$getExhaustion();
}
