/*
 * Builds a scrollable list of tooltip switches, one row per name the config lets the menu show,
 * each optionally followed by a cog that opens that tooltip's own settings screen. Init lays rows
 * out against a content-relative cursor and records each widget in three parallel lists;
 * applyScroll maps those offsets into the viewport between a fixed header and footer and hides
 * rows lying fully outside it. Rendering draws the rows itself under a clip, then Done, the title
 * and a scrollbar, while wheel and bar-drag input change the offset and re-run applyScroll.
 */
package com.evrato.client.gui;

import com.evrato.EvraToConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class EvraToOptionsScreen extends class_437 {

	private static final int ROW_W = 240;
	private static final int ROW_H = 20;
	private static final int COG_W = 20;
	private static final int GAP_X = 4;
	private static final int GAP_Y = 24;
	private static final int HEADER_H = 32;
	private static final int FOOTER_H = 36;
	private static final int BAR_W = 6;
	private static final int SCROLL_STEP = 12;

	private final class_437 parent;
	private final EvraToConfig config = EvraToConfig.get();

	/**
	 * Parallel to rowY and rowIcons: index i in all three lists describes the same widget, and
	 * applyScroll and rendering rely on that.
	 */
	private final List<class_339> rows = new ArrayList<>();
	/**
	 * Each widget's top edge relative to the start of the content, before scrolling; a cog shares
	 * its row's value.
	 */
	private final List<Integer> rowY = new ArrayList<>();
	// null for cog buttons, which draw no item icon.
	private final List<class_1799> rowIcons = new ArrayList<>();
	/**
	 * Layout cursor during init; after the last row it holds the number of shown rows times 24.
	 */
	private int contentY;
	private class_4185 done;

	private int contentHeight;
	/**
	 * Pixels the content is shifted up, kept between 0 and maxScroll by applyScroll.
	 */
	private int scroll;
	/**
	 * True from a left press inside the scrollbar until any release, so drags keep scrolling even
	 * when the cursor leaves the bar.
	 */
	private boolean draggingBar;

	public EvraToOptionsScreen(class_437 parent) {
		super(class_2561.method_43470("Tooltip+"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Cleared first so a repeated init starts from empty lists and a zero cursor instead of
		// appending duplicate rows; scroll is kept and later clamped.
		rows.clear();
		rowY.clear();
		rowIcons.clear();
		contentY = 0;

		int left = field_22789 / 2 - ROW_W / 2;

		// Each row gets a getter and setter on its config value and, where a sub-screen exists, a
		// supplier that builds a fresh one on every cog press; a null supplier means no cog.
		addRow(left, class_1802.field_8574, "Brewing Guide",
			() -> config.brewingGuide, v -> config.brewingGuide = v,
			() -> new EvraToSubScreen(this, "Brewing Guide", List.of(
				new EvraToSubScreen.Option("Show in", () -> config.brewingModeLabel(), config::cycleBrewingMode))));

		addRow(left, class_1802.field_8403, "Durability Tooltip",
			() -> config.durabilityTooltip, v -> config.durabilityTooltip = v, null);

		addRow(left, class_1802.field_8668, "Effect Tooltip",
			() -> config.effectTooltip, v -> config.effectTooltip = v, null);

		addRow(left, class_1802.field_8465, "Crafting Tooltip",
			() -> config.craftingTooltip, v -> config.craftingTooltip = v, null);

		addRow(left, class_1802.field_8545, "Storage Tooltip",
			() -> config.shulkerTooltip, v -> config.shulkerTooltip = v,
			() -> new EvraToSubScreen(this, "Storage Tooltip", List.of(
				new EvraToSubScreen.Option("Shulker boxes", () -> EvraToConfig.onOff(config.storageShulker),
					() -> config.storageShulker = !config.storageShulker,
					"Show a shulker box's contents while its key is held."),
				new EvraToSubScreen.KeyBind("Shulker box key", () -> config.shulkerKey, c -> config.shulkerKey = c),
				new EvraToSubScreen.Option("Bundles", () -> EvraToConfig.onOff(config.storageBundle),
					() -> config.storageBundle = !config.storageBundle,
					"Show a bundle's contents while its key is held, replacing vanilla's own preview."),
				new EvraToSubScreen.KeyBind("Bundle key", () -> config.bundleKey, c -> config.bundleKey = c))));

		addRow(left, class_1802.field_8626, "Explosion Tooltip",
			() -> config.explosionTooltip, v -> config.explosionTooltip = v,
			() -> new EvraToSubScreen(this, "Explosion Tooltip", List.of(
				new EvraToSubScreen.Option("Creepers", () -> EvraToConfig.onOff(config.explosionCreeper),
					() -> config.explosionCreeper = !config.explosionCreeper,
					"Count down the fuse above a creeper while it is swelling."),
				new EvraToSubScreen.Option("TNT", () -> EvraToConfig.onOff(config.explosionTnt),
					() -> config.explosionTnt = !config.explosionTnt,
					"Count down the fuse above primed TNT."))));

		addRow(left, class_1802.field_8204, "Map Art Tooltip",
			() -> config.mapTooltip, v -> config.mapTooltip = v, null);

		addRow(left, class_1802.field_8598, "Maxed Enchant Guide",
			() -> config.enchantmentStar, v -> config.enchantmentStar = v,
			() -> new EvraToSubScreen(this, "Maxed Enchant Guide", List.of(
				new EvraToSubScreen.Option("Show as", config::starStyleLabel, config::cycleStarStyle))));

		addRow(left, class_1802.field_8137, "Boss Bar Tooltip",
			() -> config.bossBarTooltip, v -> config.bossBarTooltip = v,
			() -> new EvraToSubScreen(this, "Boss Bar Tooltip", List.of(
				new EvraToSubScreen.Option("Show health as", () -> config.bossBarShowHp ? "HP" : "Hearts",
					() -> config.bossBarShowHp = !config.bossBarShowHp))));

		addRow(left, class_1802.field_8176, "Hunger Bar Tooltip",
			config::hungerBarOn, config::setHungerBarOn,
			() -> new EvraToSubScreen(this, "Hunger Bar Tooltip", List.of(
				new EvraToSubScreen.Option("Food tooltip", () -> EvraToConfig.onOff(config.foodTooltip),
					() -> config.foodTooltip = !config.foodTooltip,
					"Adds a line to a food's tooltip showing the hunger and saturation it restores."),
				new EvraToSubScreen.Option("Tooltip shows",
					() -> config.foodTooltipAlways ? "Always" : "Hold SHIFT",
					() -> config.foodTooltipAlways = !config.foodTooltipAlways,
					"Always: the food line is permanently visible. Hold SHIFT: only while shift is held."),
				new EvraToSubScreen.Option("Hunger bar overlays", () -> EvraToConfig.onOff(config.foodHud),
					() -> config.foodHud = !config.foodHud,
					"Master switch for every overlay drawn on the hunger and health bars below."),
				new EvraToSubScreen.Option("Saturation bar", () -> EvraToConfig.onOff(config.foodSaturationOverlay),
					() -> config.foodSaturationOverlay = !config.foodSaturationOverlay,
					"A thin meter along the hunger row showing saturation - the hidden buffer that drains before your drumsticks do."),
				new EvraToSubScreen.Option("Exhaustion bar", () -> EvraToConfig.onOff(config.foodExhaustionUnderlay),
					() -> config.foodExhaustionUnderlay = !config.foodExhaustionUnderlay,
					"Shows exhaustion, a RATE not a level: how fast you are burning saturation. Sprinting and jumping fill it. Client-side only, so it sits still on a server."),
				new EvraToSubScreen.Option("Hunger preview", () -> EvraToConfig.onOff(config.foodHeldPreview),
					() -> config.foodHeldPreview = !config.foodHeldPreview,
					"Hold food and ghost drumsticks show the hunger you would have after eating it."),
				new EvraToSubScreen.Option("Saturation preview", () -> EvraToConfig.onOff(config.foodSaturationPreview),
					() -> config.foodSaturationPreview = !config.foodSaturationPreview,
					"The saturation that held food would add, pulsing on the saturation meter in time with the ghost drumsticks."),
				new EvraToSubScreen.Option("Health preview", () -> EvraToConfig.onOff(config.foodHealthPreview),
					() -> config.foodHealthPreview = !config.foodHealthPreview,
					"Ghost hearts showing the health that food would regenerate, estimated from the resulting hunger and saturation."),
				new EvraToSubScreen.Option("Count off-hand food", () -> EvraToConfig.onOff(config.foodOffhand),
					() -> config.foodOffhand = !config.foodOffhand,
					"Whether food in your off hand triggers the previews, not just your main hand."),
				new EvraToSubScreen.Option("Match vanilla shake", () -> EvraToConfig.onOff(config.foodVanillaShake),
					() -> config.foodVanillaShake = !config.foodVanillaShake,
					"Makes the ghost icons jitter in step with vanilla's low-hunger wobble instead of sitting still."),
				new EvraToSubScreen.Option("F3 debug info", () -> EvraToConfig.onOff(config.foodDebugInfo),
					() -> config.foodDebugInfo = !config.foodDebugInfo,
					"Adds one line to the F3 screen: food level, saturation and exhaustion as numbers."),
				new EvraToSubScreen.Slider("Preview brightness", config::foodFlashAlphaClamped,
					v -> config.foodFlashAlpha = (float) v, v -> Math.round(v * 100) + "%",
					"Peak opacity of the pulsing ghost icons. At 0% the previews stop drawing."))));

		// The last row's trailing spacing below its button is not content.
		contentHeight = Math.max(0, contentY - (GAP_Y - ROW_H));

		// Done is not tracked, so it stays in the footer and never scrolls.
		done = class_4185.method_46430(class_5244.field_24334, b -> method_25419())
			.method_46434(left, field_22790 - FOOTER_H + 8, ROW_W, ROW_H).method_46431();
		method_37063(done);

		// Rows were created at y 0; this pass gives them their real positions.
		applyScroll();
	}

	/**
	 * Adds one tooltip's row plus, when {@code settingsScreen} is non-null, its cog,
	 * and advances the layout.
	 */
	private void addRow(int left, class_1792 icon, String label, BooleanSupplier get, Consumer<Boolean> set,
			Supplier<class_437> settingsScreen) {
		// Hidden in the menu only - the tooltip itself still works.
		if (!config.menuShows(label)) {
			// A hidden row returns before advancing contentY, so it leaves no gap in the layout.
			return;
		}

		int rowTop = contentY;
		contentY += GAP_Y;

		// The press handler reads the live value rather than one captured at build time, writes
		// the flipped value, relabels the button and saves.
		track(method_37063(class_4185.method_46430(rowText(label, get.getAsBoolean()), b -> {
			boolean next = !get.getAsBoolean();
			set.accept(next);
			b.method_25355(rowText(label, next));
			config.save();
		}).method_46434(left, 0, ROW_W, ROW_H).method_46431()), rowTop, new class_1799(icon));

		// The cog sits 4 pixels right of the row at the same rowTop and records a null icon.
		if (settingsScreen != null) {
			// Cog opening this tooltip's own settings screen.
			track(method_37063(new CogButtonWidget(left + ROW_W + GAP_X, 0, COG_W, ROW_H,
				b -> field_22787.method_1507(settingsScreen.get()))), rowTop, null);
		}
	}

	private void track(class_339 widget, int rowTop, class_1799 icon) {
		rows.add(widget);
		rowY.add(rowTop);
		rowIcons.add(icon);
	}

	private static class_2561 rowText(String label, boolean on) {
		return class_2561.method_43470(label + ": " + (on ? "ON" : "OFF"));
	}

	/**
	 * The viewport runs from 32 down to 36 above the bottom: on a 240-high screen that is 32 to
	 * 204, 172 pixels tall.
	 */
	private int viewportTop() {
		return HEADER_H;
	}

	private int viewportBottom() {
		return field_22790 - FOOTER_H;
	}

	private int viewportHeight() {
		return Math.max(0, viewportBottom() - viewportTop());
	}

	/**
	 * With all ten rows shown, contentY is 240 and contentHeight 240 - 4 = 236, so a 172-pixel
	 * viewport gives a maximum of 64; zero means the list fits and no scrollbar appears.
	 */
	private int maxScroll() {
		return Math.max(0, contentHeight - viewportHeight());
	}

	private void applyScroll() {
		// Clamping here lets the wheel and drag handlers overshoot freely.
		scroll = Math.max(0, Math.min(scroll, maxScroll()));
		for (int i = 0; i < rows.size(); i++) {
			class_339 widget = rows.get(i);
			// Example: rowTop 48 with scroll 64 puts the row at 32 + 48 - 64 = 16.
			int y = viewportTop() + rowY.get(i) - scroll;
			widget.method_46419(y);
			// A row stays visible while any part overlaps the viewport: at y 16 it spans 16 to 36,
			// which passes 32, and the clip trims the rest.
			widget.field_22764 = y + ROW_H > viewportTop() && y < viewportBottom();
		}
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
		if (maxScroll() > 0) {
			// A positive vertical amount lowers the offset, one unit moving 12 pixels; the event
			// is consumed whenever scrolling is possible, otherwise default handling runs.
			scroll -= (int) Math.round(vertical * SCROLL_STEP);
			applyScroll();
			return true;
		}
		return super.method_25401(mouseX, mouseY, horizontal, vertical);
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		// Only button 0 inside the bar's column and the viewport's vertical span starts a drag,
		// and the content jumps to the clicked spot at once.
		if (click.method_74245() == 0 && maxScroll() > 0 && click.comp_4798() >= barX()
			&& click.comp_4798() < barX() + BAR_W && click.comp_4799() >= viewportTop()
			&& click.comp_4799() < viewportBottom()) {
			draggingBar = true;
			scrollToThumb(click.comp_4799());
			return true;
		}
		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
		if (draggingBar) {
			scrollToThumb(click.comp_4799());
			return true;
		}
		return super.method_25403(click, offsetX, offsetY);
	}

	@Override
	public boolean method_25406(class_11909 click) {
		// Any release ends a drag, whichever button was pressed.
		draggingBar = false;
		return super.method_25406(click);
	}

	/**
	 * Maps the cursor so the thumb's centre follows it: with a 172-pixel viewport and 125-pixel
	 * thumb the track is 47, and a cursor at y 118 gives offset 118 - 32 - 62.5 = 23.5, half the
	 * track, so scroll becomes 32 of 64.
	 */
	private void scrollToThumb(double mouseY) {
		int track = viewportHeight() - thumbHeight();
		// A thumb filling the viewport leaves no track to divide by.
		if (track <= 0) {
			return;
		}
		double offset = mouseY - viewportTop() - thumbHeight() / 2.0d;
		scroll = (int) Math.round(offset / track * maxScroll());
		applyScroll();
	}

	private int thumbHeight() {
		if (contentHeight <= 0) {
			return viewportHeight();
		}
		// The thumb shrinks in proportion to the visible share but never below 16: 172 * 172 / 236
		// truncates to 125.
		return Math.max(16, viewportHeight() * viewportHeight() / contentHeight);
	}

	private int barX() {
		// The bar sits just right of the cog column, at width / 2 + 148.
		return field_22789 / 2 - ROW_W / 2 + ROW_W + GAP_X + COG_W + GAP_X;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Clip so rows partly scrolled out do not draw over the header or footer.
		context.method_44379(0, viewportTop(), field_22789, viewportBottom());
		// Read each frame, so the icon setting applies without re-running init.
		boolean icons = config.menuShowIcons;
		for (int i = 0; i < rows.size(); i++) {
			class_339 row = rows.get(i);
			if (row.field_22764) {
				row.method_25394(context, mouseX, mouseY, deltaTicks);
				class_1799 icon = rowIcons.get(i);
				if (icons && icon != null) {
					// The item is drawn over the row button's left end, 3 pixels in and 2 down;
					// cog entries have no icon.
					context.method_51427(icon, row.method_46426() + 3, row.method_46427() + 2);
				}
			}
		}
		// Ending the clip before Done, the title and the scrollbar lets them draw in the header
		// and footer.
		context.method_44380();

		done.method_25394(context, mouseX, mouseY, deltaTicks);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFFFF);

		drawScrollbar(context);
	}

	private void drawScrollbar(class_332 context) {
		if (maxScroll() <= 0) {
			return;
		}
		int x = barX();
		int top = viewportTop();
		int height = thumbHeight();
		// Thumb position scales with scroll: with track 47 and scroll 32 of 64, 47 * 32 / 64 = 23,
		// so the thumb starts at 55.
		int thumbY = top + (viewportHeight() - height) * scroll / maxScroll();
		// The first fill is the full-height track; the next two draw the thumb as a darker
		// rectangle with a lighter one a pixel short on its right and bottom, leaving a one-pixel
		// shaded edge.
		context.method_25294(x, top, x + BAR_W, viewportBottom(), 0xFF000000);
		context.method_25294(x, thumbY, x + BAR_W, thumbY + height, 0xFF808080);
		context.method_25294(x, thumbY, x + BAR_W - 1, thumbY + height - 1, 0xFFC0C0C0);
	}

	@Override
	public void method_25419() {
		// Toggles already save on each press; closing saves again and returns to the parent.
		config.save();
		field_22787.method_1507(parent);
	}
}
