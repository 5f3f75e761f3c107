package com.evrato.client.crafting;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_5632;

/**
 * The grid of a crafting recipe for one hovered item.
 *
 * @param slots  9 slots, row-major, each the item options that can sit there
 * @param result the crafted output
 */
@Environment(EnvType.CLIENT)
public record CraftingTooltipData(List<List<class_1799>> slots, class_1799 result)
        implements class_5632 {

    /** Grid is always 3×3 (vanilla crafting table). */
    public static final int GRID = 3;
}
