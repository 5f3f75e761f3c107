package com.evrato.client.brewing;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_5632;

/** Holds the ingredient → bottle sprites for one brewing chain path. */
@Environment(EnvType.CLIENT)
public record BrewingTooltipData(List<class_1799> chain) implements class_5632 {}
