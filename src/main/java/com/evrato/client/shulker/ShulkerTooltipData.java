package com.evrato.client.shulker;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_5632;

/** Tooltip payload for a shulker box: the stored contents plus the box's color tint. */
@Environment(EnvType.CLIENT)
public record ShulkerTooltipData(List<class_1799> contents, int tint, int columns, int rows) implements class_5632 {
}
