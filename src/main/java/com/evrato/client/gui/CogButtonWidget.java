/*
 * Paints a settings button's icon cell by cell from a 12 by 12 character mask, centred in the
 * button's bounds. Rendering makes two passes over the mask: one paints the outline colour on
 * empty cells beside a solid cell, the other paints the body colour on solid cells.
 */
package com.evrato.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A small settings button drawn entirely as pixels.
 *
 * The outline is derived from the mask rather than stored separately, so the
 * ring is always exactly one pixel wide around the solid cells.
 */
@Environment(EnvType.CLIENT)
public class CogButtonWidget extends class_4185 {

	/**
	 * Each '#' is a solid cell and any other character is empty; every row has 12 characters, and
	 * the width used for centring comes from the first row alone.
	 */
	private static final String[] COG = {
		"....####....",
		".##.####.##.",
		".##########.",
		"..##....##..",
		"###......###",
		"###......###",
		"###......###",
		"###......###",
		"..##....##..",
		".##########.",
		".##.####.##.",
		"....####....",
	};

	private static final int COG_BODY = 0xFFC6C6C6;
	private static final int COG_OUTLINE = 0xFF2B2B2B;

	public CogButtonWidget(int x, int y, int width, int height, class_4185.class_4241 onPress) {
		super(x, y, width, height, class_2561.method_43470("Settings"), onPress, field_40754);
	}

	@Override
	protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		method_75794(context);
		int size = COG[0].length();
		// Centres the mask: for the 20 by 20 cog in the options screen, (20 - 12) / 2 puts the
		// first cell 4 pixels in from each edge.
		int originX = method_46426() + (method_25368() - size) / 2;
		int originY = method_46427() + (method_25364() - COG.length) / 2;
		drawCog(context, originX, originY, COG_OUTLINE, true);
		drawCog(context, originX, originY, COG_BODY, false);
	}

	private static void drawCog(class_332 context, int x, int y, int color, boolean outline) {
		for (int row = 0; row < COG.length; row++) {
			for (int column = 0; column < COG[row].length(); column++) {
				boolean solid = isSolid(row, column);
				// Only cells inside the grid are visited, so solid cells on the mask's own border
				// get no outline beyond it.
				boolean paint = outline ? (!solid && touchesGear(row, column)) : solid;
				if (paint) {
					context.method_25294(x + column, y + row, x + column + 1, y + row + 1, color);
				}
			}
		}
	}

	private static boolean isSolid(int row, int column) {
		// The bounds checks let touchesGear probe neighbours outside the mask, which count as
		// empty instead of throwing.
		return row >= 0 && row < COG.length && column >= 0 && column < COG[row].length()
			&& COG[row].charAt(column) == '#';
	}

	/**
	 * Only the four edge neighbours count, so an empty cell touching solid only diagonally stays
	 * unpainted.
	 */
	private static boolean touchesGear(int row, int column) {
		return isSolid(row - 1, column) || isSolid(row + 1, column)
			|| isSolid(row, column - 1) || isSolid(row, column + 1);
	}
}
