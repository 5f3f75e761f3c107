package com.evrato.client.crafting;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

/** Paints the 3×3 crafting grid in vanilla slot look, with arrow and result. */
@Environment(EnvType.CLIENT)
public class CraftingTooltipComponent implements class_5684 {
    private static final int SLOT = 18;      // vanilla slot size
    private static final int GRID = 3;
    private static final int ARROW_W = 16;
    private static final int GAP = 3;
    private static final long CYCLE_MS = 1000L; // 1 second per item
    private static final float SCALE = 0.64f;

    /** Unscaled size of the grid, arrow and result slot. */
    private static final int NATURAL_W = 94, NATURAL_H = 58;

    private static final int SLOT_BG = 0xFF8B8B8B;
    private static final int SLOT_SHADOW = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int ARROW_CLR = 0xFFAAAAAA;

    private final CraftingTooltipData data;

    public CraftingTooltipComponent(CraftingTooltipData data) {
        this.data = data;
    }

    // Scaled footprint: 58×0.64 ≈ 37px, 94×0.64 ≈ 60px.
    @Override public int method_32661(class_327 textRenderer) { return Math.round(NATURAL_H * SCALE); }
    @Override public int method_32664(class_327 textRenderer) { return Math.round(NATURAL_W * SCALE); }

    @Override
    public void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {
        // drawGrid works in unscaled coordinates. This matrix scales them by 0.64 from (x, y), and
        // the pop restores the matrix for later tooltip parts.
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        context.method_51448().scale(SCALE, SCALE);
        drawGrid(textRenderer, context);
        context.method_51448().popMatrix();
    }

    private void drawGrid(class_327 textRenderer, class_332 context) {
        // Grid cycles which item fills each slot (1 second per item).
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int slotX = gx * SLOT;
                int slotY = gy * SLOT;
                drawSlot(context, slotX, slotY);

                List<class_1799> options = data.slots().get(gy * GRID + gx);
                if (options.isEmpty()) continue;

                // Every slot reads the same clock, so all multi-option slots change together. A
                // clock value of 7,000 with three options gives 7 % 3, which shows option 1.
                class_1799 shown = options.get(
                        options.size() == 1 ? 0
                                : (int) ((class_156.method_658() / CYCLE_MS) % options.size()));
                // The 16px item sits one pixel inside the 18px slot, clear of the border.
                int itemX = slotX + 1;
                int itemY = slotY + 1;
                context.method_51427(shown, itemX, itemY);
                context.method_51431(textRenderer, shown, itemX, itemY);
            }
        }

        // Arrow pointing at the result, level with the middle row.
        int arrowX = GRID * SLOT + GAP;
        // 18 + 9 - 4 = 23, which lines the arrow up with the middle row.
        int arrowY = SLOT + SLOT / 2 - 4;
        context.method_51433(textRenderer, "\u2192", arrowX + 4, arrowY, ARROW_CLR, false);

        // Result slot.
        int resultX = arrowX + ARROW_W + GAP;
        int resultY = SLOT;
        drawSlot(context, resultX, resultY);
        context.method_51427(data.result(), resultX + 1, resultY + 1);
        context.method_51431(textRenderer, data.result(), resultX + 1, resultY + 1);
    }

    /**
     * A vanilla-style slot border: a gray square with dark shadow on the top/left
     * edges and a light highlight on the bottom/right.
     */
    private static void drawSlot(class_332 context, int x, int y) {
        // The fill is drawn first and the light edges last, so at the top-right and bottom-left
        // corners the highlight covers the shadow.
        context.method_25294(x, y, x + SLOT, y + SLOT, SLOT_BG);
        context.method_25294(x, y, x + SLOT, y + 1, SLOT_SHADOW);          // top
        context.method_25294(x, y, x + 1, y + SLOT, SLOT_SHADOW);          // left
        context.method_25294(x, y + SLOT - 1, x + SLOT, y + SLOT, SLOT_LIGHT);  // bottom
        context.method_25294(x + SLOT - 1, y, x + SLOT, y + SLOT, SLOT_LIGHT);  // right
    }
}
