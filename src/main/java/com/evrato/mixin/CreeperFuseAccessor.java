/*
 * Exposes two int fields of the creeper class as getters; ExplosionLabelMixin subtracts the
 * current value from the maximum to get remaining fuse ticks.
 */
package com.evrato.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1548;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1548.class)
public interface CreeperFuseAccessor {

    @Accessor("field_7227")
    int evrato$getCurrentFuseTime();

    @Accessor("field_7228")
    int evrato$getMaxFuseTime();
}
