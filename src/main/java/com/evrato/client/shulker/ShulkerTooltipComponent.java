/*
 * Sizes and paints a shulker-box grid of data.columns() by data.rows() slots, 18 pixels each,
 * inside a 3-pixel padding, and reports that size so the tooltip reserves room for it. Painting
 * fills one panel, bevels every slot and draws each non-empty stack in row-major order, with all
 * colors darkened from data.tint().
 */
package com.evrato.client.shulker;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

/** Renders a shulker-box inventory grid inside a tooltip, tinted to the box color. */
@Environment(EnvType.CLIENT)
public class ShulkerTooltipComponent implements class_5684 {

    private static final int SLOT = 18;
    private static final int PAD = 3;
    private static final int GAP_BELOW = 3;

    private final ShulkerTooltipData data;

    public ShulkerTooltipComponent(ShulkerTooltipData data) {
        this.data = data;
    }

    @Override
    public int method_32664(class_327 textRenderer) {
        // Horizontal extent of the panel, also used as the panel fill's right edge; 9 columns give
        // 9 * 18 + 6 = 168 pixels.
        return data.columns() * SLOT + PAD * 2;
    }

    @Override
    public int method_32661(class_327 textRenderer) {
        // Adds GAP_BELOW pixels of spacing under the drawn panel; 3 rows give 3 * 18 + 6 + 3 = 63.
        return panelHeight() + GAP_BELOW;
    }

    private int panelHeight() {
        return data.rows() * SLOT + PAD * 2;
    }

    @Override
    public void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {
        int tint = data.tint();
        int panel = shade(tint, 0.30f);
        int slotBg = shade(tint, 0.55f);
        int shadow = shade(tint, 0.20f);
        int light = shade(tint, 0.85f);

        // Panel background so the grid reads as one block against the tooltip frame.
        context.method_25294(x, y, x + method_32664(textRenderer), y + panelHeight(), panel);

        List<class_1799> contents = data.contents();
        for (int r = 0; r < data.rows(); r++) {
            for (int c = 0; c < data.columns(); c++) {
                int sx = x + PAD + c * SLOT;
                int sy = y + PAD + r * SLOT;

                // Slot well with a simple inset bevel.
                context.method_25294(sx, sy, sx + SLOT, sy + SLOT, slotBg);
                // Top and left edges take the darker shade and bottom and right the lighter one,
                // so each slot looks sunken.
                context.method_25294(sx, sy, sx + SLOT, sy + 1, shadow);
                context.method_25294(sx, sy, sx + 1, sy + SLOT, shadow);
                context.method_25294(sx, sy + SLOT - 1, sx + SLOT, sy + SLOT, light);
                context.method_25294(sx + SLOT - 1, sy, sx + SLOT, sy + SLOT, light);

                // A contents list shorter than the grid leaves trailing slots empty, and stacks
                // past rows * columns are never drawn.
                int index = r * data.columns() + c;
                if (index < contents.size()) {
                    class_1799 stack = contents.get(index);
                    if (!stack.method_7960()) {
                        context.method_51427(stack, sx + 1, sy + 1);
                        context.method_51431(textRenderer, stack, sx + 1, sy + 1);
                    }
                }
            }
        }
    }

    /** Darkens an ARGB color toward black by {@code factor} (0..1); the result is fully opaque. */
    private static int shade(int argb, float factor) {
        // Channels are scaled and truncated, and the input alpha is replaced by 0xFF: 0xFF8040C0
        // at 0.5 gives 0xFF402060.
        int r = (int) (((argb >> 16) & 0xFF) * factor);
        int g = (int) (((argb >> 8) & 0xFF) * factor);
        int b = (int) ((argb & 0xFF) * factor);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
