/*
 * Presents a settings menu with three stacked buttons: a toggle for drawing item icons in the
 * menus, a button opening a sub-screen that lists every tooltip with a Shown or Hidden switch, and
 * Done. Both toggles write to the shared config and save at once, and closing saves again before
 * returning to the parent.
 */
package com.evrato.client.gui;

import com.evrato.EvraToConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class EvraToMenuScreen extends class_437 {

	/**
	 * Every tooltip, shown or not, in the order of the Tooltips list.
	 * This must agree with the names EvraToOptionsScreen registers - a
	 * tooltip missing from it can never be hidden.
	 */
	public static final List<String> ALL_TOOLTIPS = List.of(
		"Brewing Guide", "Durability Tooltip", "Effect Tooltip", "Crafting Tooltip",
		"Storage Tooltip", "Explosion Tooltip", "Map Art Tooltip", "Maxed Enchant Guide",
		"Boss Bar Tooltip", "Hunger Bar Tooltip"
	);

	private static final int ROW_W = 240;
	private static final int ROW_H = 20;
	private static final int GAP = 24;

	private final class_437 parent;
	private final EvraToConfig config = EvraToConfig.get();

	public EvraToMenuScreen(class_437 parent) {
		super(class_2561.method_43470("Settings"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		int left = field_22789 / 2 - ROW_W / 2;
		// Rows start one gap above the vertical centre: on a 240-high screen they sit at 96, 120
		// and 152, the extra 8 setting Done apart.
		int y = field_22790 / 2 - GAP;

		method_37063(class_4185.method_46430(iconsText(), b -> {
			config.menuShowIcons = !config.menuShowIcons;
			b.method_25355(iconsText());
			config.save();
		}).method_46434(left, y, ROW_W, ROW_H).method_46431());
		y += GAP;

		// The entry list is built anew on every press, from the list of names as it stands then.
		method_37063(class_4185.method_46430(class_2561.method_43470("Change tooltips menu"),
			b -> field_22787.method_1507(new EvraToSubScreen(this, "Change tooltips menu", visibility())))
			.method_46434(left, y, ROW_W, ROW_H).method_46431());
		y += GAP + 8;

		method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
			.method_46434(left, y, ROW_W, ROW_H).method_46431());
	}

	private List<EvraToSubScreen.Entry> visibility() {
		List<EvraToSubScreen.Entry> entries = new ArrayList<>();
		for (String label : ALL_TOOLTIPS) {
			// The value and toggle lambdas read config when called rather than when built, so each
			// entry shows the current state after a flip.
			entries.add(new EvraToSubScreen.Option(label,
				() -> config.menuShows(label) ? "Shown" : "Hidden",
				() -> config.setMenuShows(label, !config.menuShows(label)),
				"Hiding this only removes its row from the Tooltips list. The tooltip itself keeps working."));
		}
		return entries;
	}

	private class_2561 iconsText() {
		return class_2561.method_43470("Icons: " + EvraToConfig.onOff(config.menuShowIcons));
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		super.method_25394(context, mouseX, mouseY, deltaTicks);
		// The title sits 28 pixels above the first row.
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, field_22790 / 2 - GAP - 28, 0xFFFFFFFF);
	}

	@Override
	public void method_25419() {
		config.save();
		field_22787.method_1507(parent);
	}
}
