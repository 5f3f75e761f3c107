package com.evrato.client.brewing;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

/**
 * Paints an ingredient→bottle brewing chain as small item sprites (not text),
 * wrapping onto multiple rows so a long chain stays inside the tooltip width.
 */
@Environment(EnvType.CLIENT)
public class BrewingTooltipComponent implements class_5684 {
    private static final float SCALE = 0.5f;
    private static final int ICON = 8;        // 16px item at 0.5 scale -> 8px on screen
    private static final int ARROW_W = 5;     // width reserved for the arrow
    private static final int GAP = 1;         // 1px gap on each side of the arrow
    private static final int ROW_H = 11;      // 8px icon + 3px spacing
    private static final int MAX_W = 160;     // wrap before exceeding this
    private static final int ARROW_CLR = 0xFFAAAAAA;

    private final List<class_1799> chain;
    private final int rows;
    private final int width;

    /**
     * Uses the same wrapping rule as the draw loop. If the two differ, the reported width and
     * height no longer enclose the sprites.
     */
    public BrewingTooltipComponent(BrewingTooltipData data) {
        this.chain = data.chain();
        int x = 0, maxX = 0, rowCount = 1;
        for (int i = 0; i < chain.size(); i++) {
            // The first token has no arrow in front of it, so it takes 8px; each later token takes
            // 5+2+8=15px. Eleven tokens fill 8+10×15=158px, and a twelfth would reach 173px and
            // wrap.
            int step = (i == 0 ? 0 : ARROW_W + 2 * GAP) + ICON;
            if (i > 0 && x + step > MAX_W) {
                rowCount++;
                // A wrapped token drops its arrow, so the new row holds only its icon.
                x = ICON; // next token starts on a fresh row
            } else {
                x += step;
            }
            maxX = Math.max(maxX, x);
        }
        this.rows = rowCount;
        this.width = maxX;
    }

    // Two extra pixels of vertical padding around the rows.
    @Override public int method_32661(class_327 textRenderer) { return rows * ROW_H + 2; }
    @Override public int method_32664(class_327 textRenderer) { return width; }

    @Override
    public void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {
        int cursorX = x, cursorY = y + 1; // one pixel down from the top edge
        for (int i = 0; i < chain.size(); i++) {
            if (i > 0) {
                int step = ARROW_W + 2 * GAP + ICON;
                // x is the component's left edge, so this test matches the constructor's x + step
                // > MAX_W check exactly.
                if (cursorX + step > x + MAX_W) {
                    cursorX = x;
                    cursorY += ROW_H;
                } else {
                    drawArrow(context, textRenderer, cursorX + GAP, cursorY);
                    cursorX += ARROW_W + 2 * GAP;
                }
            }
            drawIcon(context, chain.get(i), cursorX, cursorY);
            cursorX += ICON;
        }
    }

    /** Draws a 16px item scaled to 0.5, occupying ICON x ICON screen pixels at (x, y). */
    private static void drawIcon(class_332 context, class_1799 stack, int x, int y) {
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        context.method_51448().scale(SCALE, SCALE);
        context.method_51427(stack, 0, 0);
        context.method_51448().popMatrix();
    }

    private static void drawArrow(class_332 context, class_327 textRenderer, int x, int y) {
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y + 1); // nudged one pixel down
        context.method_51448().scale(SCALE, SCALE);
        context.method_51439(textRenderer, class_2561.method_43470("\u2192"), 0, 0, ARROW_CLR, false);
        context.method_51448().popMatrix();
    }
}
