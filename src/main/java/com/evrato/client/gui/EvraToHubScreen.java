/*
 * Shows a hub with two buttons side by side, one opening the tooltip toggle list and one the
 * settings menu, plus a Done button below them. When icons are enabled in the config, rendering
 * draws an item above each of the pair, recomputing the layout init uses; closing saves the config
 * and returns to the screen that opened the hub.
 */
package com.evrato.client.gui;

import com.evrato.EvraToConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class EvraToHubScreen extends class_437 {

	private static final int BTN_W = 150;
	private static final int BTN_H = 20;
	private static final int GAP = 8;

	private final class_437 parent;

	public EvraToHubScreen(class_437 parent) {
		super(class_2561.method_43470("Tooltip+"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		int cy = field_22790 / 2 - 10;
		// The pair spans 150 + 8 + 150 = 308 pixels, so on a 400-wide screen left is 46 and the
		// second button starts at 204.
		int totalW = BTN_W * 2 + GAP;
		int left = field_22789 / 2 - totalW / 2;

		method_37063(class_4185.method_46430(class_2561.method_43470("Tooltips"),
			b -> field_22787.method_1507(new EvraToOptionsScreen(this)))
			.method_46434(left, cy, BTN_W, BTN_H).method_46431());

		method_37063(class_4185.method_46430(class_2561.method_43470("Settings"),
			b -> field_22787.method_1507(new EvraToMenuScreen(this)))
			.method_46434(left + BTN_W + GAP, cy, BTN_W, BTN_H).method_46431());

		// This button sits 28 px below the pair's bottom edge, centred.
		method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
			.method_46434(field_22789 / 2 - BTN_W / 2, cy + BTN_H + 28, BTN_W, BTN_H).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		super.method_25394(context, mouseX, mouseY, deltaTicks);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, field_22790 / 2 - 44, 0xFFFFFFFF);

		if (EvraToConfig.get().menuShowIcons) {
			int cy = field_22790 / 2 - 10;
			int totalW = BTN_W * 2 + GAP;
			int left = field_22789 / 2 - totalW / 2;
			// These positions repeat the init arithmetic and must change with it; each icon is
			// offset 8 left of its button's centre and 22 above the row.
			context.method_51427(new class_1799(class_1802.field_8529), left + BTN_W / 2 - 8, cy - 22);
			context.method_51427(new class_1799(class_1802.field_8251), left + BTN_W + GAP + BTN_W / 2 - 8, cy - 22);
		}
	}

	@Override
	public void method_25419() {
		EvraToConfig.get().save();
		field_22787.method_1507(parent);
	}
}
