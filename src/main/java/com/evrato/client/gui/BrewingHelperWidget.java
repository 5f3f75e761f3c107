/*
 * Draws a scrollable brewing guide panel in which the player searches potions, picks one, picks a
 * bottle type, picks a variant and then reads the brewing steps, either as numbered text or as a
 * chain of item icons. Each frame, method_25394 lays out the current view and records clickable
 * rectangles and hoverable icon boxes. The next mouse click and the hover tag are tested against
 * those rectangles, so input always matches the last drawn layout. Selection state (entry, form,
 * variant index) is filled in one view at a time, and each later view reads what the earlier one
 * stored. Search edits, Escape and the Back buttons move between views, and every view change
 * resets the scroll offset.
 */
package com.evrato.client.gui;

import com.evrato.data.PotionRecipes;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_6379;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class BrewingHelperWidget implements class_4068, class_364, class_6379 {

    private static final int SEARCH_BG   = 0x66000000;
    private static final int SEARCH_BDR  = 0x66FFFFFF;
    private static final int SEP         = 0x44FFFFFF;
    private static final int TITLE_CLR   = 0xFFFFFFFF;
    private static final int TEXT_CLR    = 0xFFEAEAEA; // light grey body text
    private static final int RESULT_CLR  = 0xFF9CC6FF; // light blue for brewing results
    private static final int FUEL_CLR    = 0xFFFFC061; // yellowish for the fuel step
    private static final int HINT_CLR    = 0xFF9A9AA4; // dim hints / notes
    private static final int HOVER_BG    = 0x33FFFFFF;

    private static final int PAD        = 5;
    private static final int TITLE_H    = 10;
    private static final int SEARCH_H   = 12;
    private static final int LINE_H     = 10;
    private static final int ICON_ROW   = 18; // icon row height (incl. padding)
    private static final int VAR_ROW    = 13; // compact variant row height
    private static final int SCROLL_PX  = 12; // pixels scrolled per wheel notch

    /**
     * Views go forward LIST → FORM → VARIANTS → STEPS by clicking rows. Back and Escape each move
     * one view toward LIST.
     */
    private enum View { LIST, FORM, VARIANTS, STEPS }

    /**
     * Each bottle type pairs a display label with the bottle item used both for row icons and for
     * the stacks shown in the steps.
     */
    private enum Form {
        DRINK("Drinkable", class_1802.field_8574),
        SPLASH("Splash", class_1802.field_8436),
        LINGER("Lingering", class_1802.field_8150);

        final String label;
        final class_1792 bottle;

        Form(String label, class_1792 bottle) {
            this.label = label;
            this.bottle = bottle;
        }
    }

    /**
     * Hit box in screen pixels, half-open on the right and bottom edges, that runs its action when
     * a click lands inside it.
     */
    private static final class ClickRow {
        final int x0, y0, x1, y1;
        final Runnable action;

        ClickRow(int x0, int y0, int x1, int y1, Runnable action) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
            this.action = action;
        }
    }

    /**
     * Screen box of a drawn icon plus the stack's display name, used by drawHoverTag.
     */
    private record HoverIcon(int x0, int y0, int x1, int y1, String name) {}

    private final int x, y, width, height;
    private final class_327 textRenderer;
    private final class_342 searchField;

    private View view = View.LIST;
    /**
     * Starts with the results for an empty query, so the list view has content before the player
     * types anything.
     */
    private List<PotionRecipes.PotionEntry> results = PotionRecipes.search("");
    private PotionRecipes.PotionEntry selectedEntry = null;
    private Form selectedForm = Form.DRINK;
    /**
     * -1 until a variant row is clicked. STEPS is only entered from that click, which sets a real
     * index first.
     */
    private int selectedVariantIdx = -1;
    private boolean widgetFocused = false;
    /**
     * Stays set across view changes, because setView does not touch it. Only the Text and Visual
     * buttons change it.
     */
    private boolean visualMode = false;
    private int scrollPx = 0;
    /**
     * Total height of the last drawn content, independent of scroll. scrollBy uses it to clamp the
     * offset.
     */
    private int contentHeightPx = 0;

    /**
     * Mouse position saved each frame so that drawButton and drawHoverTag can test hover without
     * extra parameters.
     */
    private int hoverMx = -1, hoverMy = -1;
    /**
     * Both lists are rebuilt on every render and read by the next click or by the hover tag.
     */
    private final List<ClickRow> clickRows = new ArrayList<>();
    private final List<HoverIcon> hoverIcons = new ArrayList<>();

    public BrewingHelperWidget(int x, int y, int width, int height, class_327 tr) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textRenderer = tr;

        // The search box starts right under the title line. The text field sits 4 px in from each
        // side and 2 px below the top of the 12 px box drawn by drawSearchBox, with width reduced
        // by 8 to match.
        int sfY = y + PAD + TITLE_H;
        searchField = new class_342(tr, x + PAD + 4, sfY + 2,
                width - PAD * 2 - 8, 8, class_2561.method_43470("Search"));
        searchField.method_1880(64);
        searchField.method_1858(false);
        searchField.method_1887("Search...");
        // Every text change goes to onSearchChanged, which re-runs the search and returns to the
        // list.
        searchField.method_1863(this::onSearchChanged);
        searchField.method_1868(0xFFFFFFFF);
    }

    private int contentStart() {
        // Content begins below the title, the search box and a 4 px gap, i.e. at y + 31 with the
        // current constants. The separator line is drawn just above it.
        return y + PAD + TITLE_H + SEARCH_H + 4;
    }

    private void onSearchChanged(String text) {
        // Any edit discards the current selection and goes back to the list, so later views never
        // see an entry from a stale result set.
        results = PotionRecipes.search(text);
        setView(View.LIST);
        selectedEntry = null;
        selectedVariantIdx = -1;
        // The placeholder is cleared while there is text and restored once the field is empty
        // again.
        searchField.method_1887(text.isEmpty() ? "Search..." : null);
    }

    private void setView(View newView) {
        this.view = newView;
        // Resetting scroll here means each view opens at its top, even if the previous view was
        // scrolled far down.
        this.scrollPx = 0;
    }

    @Override
    public boolean method_25405(double mx, double my) {
        // Half-open bounds test. Click, scroll and hover handling all use it to ignore input
        // outside the panel.
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    // ── Potion stacks ─────────────────────────────────────────────────────

    private class_1799 potionStack(class_1792 bottle, String potionName) {
        // Builds a stack of the given bottle item with a potion component from
        // PotionRecipes.potionFor, so the icon shows that potion in that bottle.
        class_1799 stack = new class_1799(bottle);
        stack.method_57379(class_9334.field_49651,
                new class_1844(PotionRecipes.potionFor(potionName)));
        return stack;
    }

    // ── Render ────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        hoverMx = mx;
        hoverMy = my;
        drawOverlay(ctx);
        // Title is drawn at the top-left padding, above the search box.
        ctx.method_51439(textRenderer, class_2561.method_43470("Brewing Guide"),
                x + PAD, y + PAD, TITLE_CLR, true);

        int sfY = y + PAD + TITLE_H;
        drawSearchBox(ctx, x + PAD, sfY, width - PAD * 2, SEARCH_H);
        searchField.method_25394(ctx, mx, my, delta);

        int top = contentStart();
        ctx.method_25294(x + PAD, top - 2, x + width - PAD, top - 1, SEP);

        // Scrollable content area, hard-clipped so rows never bleed into the
        // search box or past the widget's bottom edge.
        clickRows.clear();
        hoverIcons.clear();
        // Clip rectangle matches the area between contentStart and 3 px above the bottom edge.
        // Rows scrolled outside it are cut off when drawn.
        ctx.method_44379(x + 2, top, x + width - 2, y + height - 3);
        // Content is drawn shifted up by the scroll offset. Each view returns the y just below its
        // last row.
        int cy = top - scrollPx;
        switch (view) {
            case LIST     -> cy = renderList(ctx, mx, my, cy);
            case FORM     -> cy = renderForm(ctx, mx, my, cy);
            case VARIANTS -> cy = renderVariants(ctx, mx, my, cy);
            case STEPS    -> cy = renderSteps(ctx, cy);
        }
        ctx.method_44380();

        // Scroll bar and hover tag are drawn after the clip is removed.
        contentHeightPx = cy - (top - scrollPx);
        int visibleH = (y + height - 3) - top;
        if (contentHeightPx > visibleH) {
            int maxScroll = contentHeightPx - visibleH;
            // Thumb height is proportional to the visible share, with a minimum of 12 px. Example:
            // visibleH 100 and content 250 give a 40 px thumb and maxScroll 150. With scrollPx 75,
            // the thumb sits at top + 60 * 75 / 150 = top + 30.
            int thumbH = Math.max(12, visibleH * visibleH / contentHeightPx);
            int thumbY = top + (visibleH - thumbH) * scrollPx / maxScroll;
            int barX = x + width - PAD / 2 - 1;
            ctx.method_25294(barX, top, barX + 2, top + visibleH, 0x33FFFFFF);
            ctx.method_25294(barX, thumbY, barX + 2, thumbY + thumbH, 0xBBFFFFFF);
        }

        drawHoverTag(ctx);

    }

    // Name tag on hovered icon
    private void drawHoverTag(class_332 ctx) {
        // No tag when the mouse is outside the panel, even if an icon box recorded earlier would
        // match.
        if (!method_25405(hoverMx, hoverMy)) return;
        for (HoverIcon h : hoverIcons) {
            // Only the first matching icon gets a tag. The method returns right after drawing it.
            if (hoverMx >= h.x0() && hoverMx < h.x1() && hoverMy >= h.y0() && hoverMy < h.y1()) {
                int tw = textRenderer.method_1727(h.name());
                // The tag sits 9 px right of and 11 px above the cursor. It flips to the left side
                // if it would pass the panel's right edge, and below the cursor if it would rise
                // above the panel top.
                int tx = hoverMx + 9, ty = hoverMy - 11;
                if (tx + tw + 4 > x + width)  tx = hoverMx - tw - 9;
                if (ty < y + 2) ty = hoverMy + 12;
                ctx.method_25294(tx - 3, ty - 2, tx + tw + 3, ty + textRenderer.field_2000 + 1, 0xFF17171B);
                ctx.method_51433(textRenderer, h.name(), tx, ty, 0xFFFFFFFF, true);
                return;
            }
        }
    }

    private void drawOverlay(class_332 ctx) {

    }

    /**
     * Translucent fill followed by four 1 px edges forming the outline.
     */
    private void drawSearchBox(class_332 ctx, int sx, int sy, int sw, int sh) {
        ctx.method_25294(sx, sy, sx + sw, sy + sh, SEARCH_BG);
        ctx.method_25294(sx, sy, sx + sw, sy + 1, SEARCH_BDR);
        ctx.method_25294(sx, sy + sh - 1, sx + sw, sy + sh, SEARCH_BDR);
        ctx.method_25294(sx, sy, sx + 1, sy + sh, SEARCH_BDR);
        ctx.method_25294(sx + sw - 1, sy, sx + sw, sy + sh, SEARCH_BDR);
    }

    // ── Views ─────────────────────────────────────────────────────────────

    private int renderList(class_332 ctx, int mx, int my, int cy) {
        // An empty result list shows a single hint line and no click rows.
        if (results.isEmpty()) {
            ctx.method_51439(textRenderer, class_2561.method_43470("No results"),
                    x + PAD, cy, HINT_CLR, true);
            return cy + LINE_H;
        }
        for (PotionRecipes.PotionEntry entry : results) {
            cy = drawIconRow(ctx, mx, my, cy,
                    potionStack(class_1802.field_8574, entry.name()), entry.name(),
                    PotionRecipes.colorFor(entry.name()),
                    () -> { selectedEntry = entry; setView(View.FORM); });
        }
        return cy;
    }

    private int renderForm(class_332 ctx, int mx, int my, int cy) {
        cy = drawBackButton(ctx, cy);
        // Relies on selectedEntry being set, which holds whenever the view is FORM, VARIANTS or
        // STEPS.
        int color = PotionRecipes.colorFor(selectedEntry.name());
        ctx.method_51439(textRenderer,
                class_2561.method_43470(truncate(selectedEntry.name(), width - PAD * 2)),
                x + PAD, cy, color, true);
        cy += LINE_H + 2;
        ctx.method_51439(textRenderer, class_2561.method_43470("Choose a type:"),
                x + PAD, cy, HINT_CLR, true);
        cy += LINE_H + 1;
        for (Form f : Form.values()) {
            cy = drawIconRow(ctx, mx, my, cy,
                    potionStack(f.bottle, selectedEntry.name()), f.label, TEXT_CLR,
                    () -> { selectedForm = f; setView(View.VARIANTS); });
        }
        return cy;
    }

    private int renderVariants(class_332 ctx, int mx, int my, int cy) {
        cy = drawBackButton(ctx, cy);
        int color = PotionRecipes.colorFor(selectedEntry.name());
        // The header combines potion name and chosen type, truncated to the panel's inner width.
        String head = selectedEntry.name() + "  ·  " + selectedForm.label;
        ctx.method_51439(textRenderer,
                class_2561.method_43470(truncate(head, width - PAD * 2)),
                x + PAD, cy, color, true);
        cy += LINE_H + 3;
        List<PotionRecipes.PotionVariant> variants = selectedEntry.variants();
        // Variant rows are compact: 13 px high, with a 0.6-scale icon and the label 13 px in from
        // the padding.
        for (int i = 0; i < variants.size(); i++) {
            final int idx = i;
            boolean hovered = my >= cy && my < cy + VAR_ROW && mx >= x + 2 && mx < x + width - 2;
            // Hover highlight and click row are both added only for rows inside the clipped area,
            // so rows scrolled under the search box cannot be highlighted or clicked.
            if (hovered && visible(cy, VAR_ROW)) ctx.method_25294(x + 2, cy, x + width - 2, cy + VAR_ROW, HOVER_BG);
            drawIcon(ctx, potionStack(selectedForm.bottle, selectedEntry.name()),
                    x + PAD + 1, cy, 0.6f);
            ctx.method_51439(textRenderer,
                    class_2561.method_43470(truncate(variants.get(i).variantName(), width - PAD * 2 - 13)),
                    x + PAD + 13, cy + 3, TEXT_CLR, true);
            if (visible(cy, VAR_ROW)) clickRows.add(new ClickRow(x + 2, cy, x + width - 2, cy + VAR_ROW,
                    () -> { selectedVariantIdx = idx; setView(View.STEPS); }));
            cy += VAR_ROW;
        }
        return cy;
    }

    private int renderSteps(class_332 ctx, int cy) {
        int bx = x + PAD;
        // Each drawButton call returns its width, which lays the buttons out left to right: PAD
        // after Back, 3 px between Text and Visual. The active flag highlights the current mode.
        bx += drawButton(ctx, bx, cy, "‹ Back", false, this::goBack) + PAD;
        bx += drawButton(ctx, bx, cy, "Text", !visualMode, () -> visualMode = false) + 3;
        drawButton(ctx, bx, cy, "Visual", visualMode, () -> visualMode = true);
        cy += 14;

        // Valid because STEPS is only reached after a variant row sets selectedVariantIdx.
        PotionRecipes.PotionVariant variant = selectedEntry.variants().get(selectedVariantIdx);
        int color = PotionRecipes.colorFor(selectedEntry.name());

        drawIcon(ctx, potionStack(selectedForm.bottle, selectedEntry.name()), x + PAD, cy, 1.0f);
        ctx.method_51439(textRenderer,
                class_2561.method_43470(truncate(variant.variantName(), width - PAD * 2 - ICON_ROW - 1)),
                x + PAD + ICON_ROW + 1, cy + 5, color, true);
        cy += ICON_ROW;
        ctx.method_25294(x + PAD, cy, x + width - PAD, cy + 1, SEP);
        cy += 3;

        // The step list always includes the extra steps that buildSteps adds for splash and
        // lingering forms.
        List<String> steps = buildSteps(variant);
        if (visualMode) return renderVisualChain(ctx, cy, steps);

        int gutter = 11; int textX = x + PAD + gutter;
        for (int s = 0; s < steps.size(); s++) {
            String raw = steps.get(s);
            // Steps beginning with "(", "First" or "Gives" are shown as-is. Others get a number
            // from their position in the full list, including the unnumbered ones.
            String label = (raw.startsWith("(") || raw.startsWith("First") || raw.startsWith("Gives"))
                    ? raw : (s + 1) + ". " + raw;
            // The step's icon, if PotionRecipes.stepIcon returns one, is drawn only beside the
            // first wrapped line and only when that line is inside the clip.
            class_1792 icon = PotionRecipes.stepIcon(raw);
            boolean firstLine = true;
            for (String line : wrapText(label, width - PAD * 2 - gutter)) {
                if (firstLine && icon != null && visible(cy, LINE_H))
                    drawIcon(ctx, new class_1799(icon), x + PAD, cy - 1, 0.62f);
                // A "Fuel:" step is tinted fuel colour on all its wrapped lines. Otherwise only a
                // wrapped line that contains the arrow takes the result colour.
                int clr = raw.startsWith("Fuel:") ? FUEL_CLR : line.contains("→") ? RESULT_CLR : TEXT_CLR;
                ctx.method_51439(textRenderer, class_2561.method_43470(line), textX, cy, clr, true);
                cy += LINE_H; firstLine = false;
            }
            // 1 px gap between steps.
            cy += 1;
        }
        return cy;
    }

    private List<String> buildSteps(PotionRecipes.PotionVariant variant) {
        // Works on a copy, so the added form steps never end up in the recipe data.
        List<String> steps = new ArrayList<>(variant.steps());
        String result = baseResultName(variant.variantName());
        if (selectedForm == Form.SPLASH) {
            // Example: variant "Speed II  (2:00)" in SPLASH form adds "Gunpowder + Speed II →
            // Splash Speed II".
            steps.add("Gunpowder + " + result + " → Splash " + result);
        } else if (selectedForm == Form.LINGER) {
            // Lingering needs the splash step first, then the dragon's breath step, then a
            // duration note.
            steps.add("Gunpowder + " + result + " → Splash " + result);
            steps.add("Dragon's Breath + Splash " + result + " → Lingering " + result);
            steps.add("(Lingering effects last 1/4 as long)");
        }
        return steps;
    }

    // Strip a trailing "  (...)" suffix, e.g. "Speed II  (2:00)" → "Speed II"
    private String baseResultName(String variantName) {
        int p = variantName.indexOf("  (");
        // p > 0 leaves a name unchanged if it has no suffix or if the suffix starts at index 0.
        return p > 0 ? variantName.substring(0, p) : variantName;
    }

    // Parse the step list into an explicit item chain and lay it out as
    // [base]  →  [ingredient]  →  [result], with a fuel hint above and notes below.
    private int renderVisualChain(class_332 ctx, int cy, List<String> steps) {
        List<class_1799> chain = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        for (String raw : steps) {
            // Fuel steps are left out of the chain; a single fuel hint is drawn above it instead.
            if (raw.startsWith("Fuel:")) continue;
            int plus = raw.indexOf(" + ");
            int arrow = raw.indexOf(" → ");
            // A step counts as a brew only if it has " + " and " → " with the plus first. Other
            // text becomes a note below the icons.
            if (plus >= 0 && arrow >= 0 && arrow >= plus) {
                String ing = raw.substring(0, plus).trim();
                String base = raw.substring(plus + 3, arrow).trim();
                String result = raw.substring(arrow + 3).trim();
                // The base is added only for the first brew step. Each later step adds just its
                // ingredient and result, giving one chain such as base, ing1, result1, ing2,
                // result2.
                if (chain.isEmpty()) chain.add(stackForName(base));
                chain.add(stackForName(ing));
                chain.add(stackForName(result));
            } else {
                notes.add(raw);
            }
        }

        if (!chain.isEmpty()) {
            // The fuel hint appears whenever any brew step was parsed.
            drawIcon(ctx, new class_1799(class_1802.field_8183), x + PAD, cy - 1, 0.62f);
            ctx.method_51439(textRenderer, class_2561.method_43470("Fuel (top-left slot)"),
                    x + PAD + 11, cy, FUEL_CLR, true);
            cy += LINE_H + 3;
        }

        int arrowW = textRenderer.method_1727("→");
        int rowH = 20;
        int cx = x + PAD;
        boolean first = true;
        for (class_1799 stack : chain) {
            if (!first) {
                // Before each arrow, if the arrow, 3 px gap and a 16 px icon would pass the right
                // padding, layout moves to a new 20 px row.
                if (cx + arrowW + 3 + 16 > x + width - PAD) {
                    cy += rowH;
                    cx = x + PAD;
                }
                ctx.method_51439(textRenderer, class_2561.method_43470("→"), cx, cy + 4, HINT_CLR, true);
                cx += arrowW + 3;
            }
            if (visible(cy, rowH)) drawIcon(ctx, stack, cx, cy, 1.0f);
            // Icons advance 17 px. The next arrow starts right after that step.
            cx += ICON_ROW - 1;
            first = false;
        }
        // Space for the last icon row plus 2 px is reserved only if at least one icon was drawn.
        if (!chain.isEmpty()) cy += rowH + 2;

        for (String note : notes) {
            for (String line : wrapText(note, width - PAD * 2)) {
                ctx.method_51439(textRenderer, class_2561.method_43470(line), x + PAD, cy, HINT_CLR, true);
                cy += LINE_H;
            }
        }
        return cy;
    }

    // Resolve an arbitrary step/chain name to a representative item stack.
    private class_1799 stackForName(String name) {
        // Lookup order matters: ingredient items first, then the two fixed base names, then named
        // results. An unknown name falls back to the selected potion in the bottle given by its
        // Splash/Lingering prefix.
        class_1792 ing = PotionRecipes.ingredientItem(name);
        if (ing != null) return new class_1799(ing);
        if (name.equals("Water Bottle")) {
            return namedPotion(class_1802.field_8574, class_1847.field_8991);
        }
        if (name.equals("Awkward Potion")) {
            return namedPotion(class_1802.field_8574, class_1847.field_8999);
        }
        // The prefix picks the bottle, so "Splash Speed II" shows as a splash bottle even if the
        // name lookup fails.
        class_1792 bottle = name.startsWith("Lingering") ? class_1802.field_8150
                : name.startsWith("Splash") ? class_1802.field_8436 : class_1802.field_8574;
        class_6880<class_1842> named = PotionRecipes.potionForResult(name);
        if (named != null) return namedPotion(bottle, named);
        return potionStack(bottle, selectedEntry.name());
    }

    private class_1799 namedPotion(class_1792 bottle, class_6880<class_1842> potion) {
        // Same as potionStack, but takes a potion holder directly instead of looking it up by
        // name.
        class_1799 stack = new class_1799(bottle);
        stack.method_57379(class_9334.field_49651, new class_1844(potion));
        return stack;
    }

    // ── Shared row/button helpers ─────────────────────────────────────────

    // A full-width clickable row with a full-size icon.
    private int drawIconRow(class_332 ctx, int mx, int my, int cy,
                            class_1799 icon, String label, int labelColor, Runnable action) {
        // Hover is tested with the same half-open bounds later stored in the click row.
        boolean hovered = my >= cy && my < cy + ICON_ROW && mx >= x + 2 && mx < x + width - 2;
        if (hovered && visible(cy, ICON_ROW)) ctx.method_25294(x + 2, cy, x + width - 2, cy + ICON_ROW, HOVER_BG);
        drawIcon(ctx, icon, x + PAD, cy + 1, 1.0f);
        // The label starts 20 px in to clear the 16 px icon, and is truncated to the remaining
        // width.
        ctx.method_51439(textRenderer,
                class_2561.method_43470(truncate(label, width - PAD * 2 - 20)),
                x + PAD + 20, cy + 5, labelColor, true);
        if (visible(cy, ICON_ROW)) clickRows.add(new ClickRow(x + 2, cy, x + width - 2, cy + ICON_ROW, action));
        // Full rows are 18 px, so callers can stack them by feeding the return value back in.
        return cy + ICON_ROW;
    }

    // A small outlined button; active = white, otherwise dim outline.
    private int drawButton(class_332 ctx, int bx, int cy, String label, boolean active, Runnable action) {
        int btnW = textRenderer.method_1727(label) + 8;
        int btnH = 11;
        boolean hovered = hoverMx >= bx && hoverMx < bx + btnW && hoverMy >= cy && hoverMy < cy + btnH;
        // Active wins over hover. Hovered inactive buttons get a brighter fill and the same bright
        // border as active ones.
        int fill      = active  ? 0x55FFFFFF
                : hovered ? 0x44FFFFFF
                : 0x22FFFFFF;
        int border    = active  ? 0x99FFFFFF
                : hovered ? 0x99FFFFFF
                : 0x55FFFFFF;
        // The three fill strips leave the four corner pixels empty, giving the button clipped
        // corners. The border strips below do the same.
        ctx.method_25294(bx + 1, cy, bx + btnW - 1, cy + 1, fill);
        ctx.method_25294(bx, cy + 1, bx + btnW, cy + btnH - 1, fill);
        ctx.method_25294(bx + 1, cy + btnH - 1, bx + btnW - 1, cy + btnH, fill);
        ctx.method_25294(bx + 1, cy, bx + btnW - 1, cy + 1, border);
        ctx.method_25294(bx + 1, cy + btnH - 1, bx + btnW - 1, cy + btnH, border);
        ctx.method_25294(bx, cy + 1, bx + 1, cy + btnH - 1, border);
        ctx.method_25294(bx + btnW - 1, cy + 1, bx + btnW, cy + btnH - 1, border);
        ctx.method_51439(textRenderer, class_2561.method_43470(label), bx + 4, cy + 2, active ? 0xFFFFFFFF : hovered ? 0xFFFFFFFF : TEXT_CLR, false);
        if (visible(cy, btnH)) clickRows.add(new ClickRow(bx, cy, bx + btnW, cy + btnH, action));
        return btnW;
    }

    private int drawBackButton(class_332 ctx, int cy) {
        drawButton(ctx, x + PAD, cy, "‹ Back", false, this::goBack);
        // Advances past the 11 px button plus a 3 px gap.
        return cy + 11 + 3;
    }

    private void goBack() {
        // Mirrors the Escape handling in method_25404. LIST has nowhere to go back to, so it does
        // nothing.
        switch (view) {
            case FORM -> setView(View.LIST);
            case VARIANTS -> setView(View.FORM);
            case STEPS -> setView(View.VARIANTS);
            default -> {
            }
        }
    }

    // Is a row vertically inside the scrollable content area?
    private boolean visible(int rowTop, int rowH) {
        // True when any part of the row lies between contentStart and 3 px above the bottom edge.
        // Example: a 13 px row starting 5 px above the content top still counts.
        return rowTop + rowH > contentStart() && rowTop < y + height - 3;
    }

    // vanilla item icon with an optional small-scale factor
    private void drawIcon(class_332 ctx, class_1799 stack, int px, int py, float scale) {
        // Translate, then scale, inside a pushed transform, so the icon is scaled about its own
        // top-left corner and later drawing is unaffected.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(px, py);
        if (scale != 1.0f) ctx.method_51448().scale(scale, scale);
        ctx.method_51427(stack, 0, 0);
        ctx.method_51448().popMatrix();
        // The hover box follows the scaled size, e.g. 0.6 gives round(9.6) = 10 px and 0.62 gives
        // round(9.92) = 10 px.
        int size = Math.round(16 * scale);
        if (visible(py, size)) hoverIcons.add(new HoverIcon(px, py, px + size, py + size,
                stack.method_7964().getString()));
    }

    private List<String> wrapText(String text, int maxWidth) {
        List<String> out = new ArrayList<>();
        // Text that already fits comes back as a single line, which includes an empty string.
        if (textRenderer.method_1727(text) <= maxWidth) { out.add(text); return out; }
        String[] words = text.split(" ");
        StringBuilder cur = new StringBuilder();
        for (String w : words) {
            String candidate = cur.isEmpty() ? w : cur + " " + w;
            // Greedy wrap on single spaces. A word wider than maxWidth is not split and ends up
            // alone on an overlong line.
            if (textRenderer.method_1727(candidate) <= maxWidth) cur = new StringBuilder(candidate);
            else { if (!cur.isEmpty()) out.add(cur.toString()); cur = new StringBuilder(w); }
        }
        if (!cur.isEmpty()) out.add(cur.toString());
        return out;
    }

    private String truncate(String text, int maxWidth) {
        if (textRenderer.method_1727(text) <= maxWidth) return text;
        String ell = "...";
        // Drops one character at a time until text plus "..." fits. If nothing fits, only "..." is
        // returned.
        while (!text.isEmpty() && textRenderer.method_1727(text + ell) > maxWidth)
            text = text.substring(0, text.length() - 1);
        return text + ell;
    }

    // ── Input ─────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798(), my = click.comp_4799();
        // Returning false outside the panel lets other elements receive the click.
        if (!method_25405(mx, my)) return false;

        int sfY = y + PAD + TITLE_H;
        // Any click in the search box's vertical band goes to the text field and focuses it,
        // before click rows are checked.
        if (my >= sfY && my < sfY + SEARCH_H) {
            searchField.method_25402(click, doubled);
            searchField.method_25365(true);
            return true;
        }
        // Tested against rows from the last render. The first match runs, and later overlapping
        // rows are ignored.
        for (ClickRow r : clickRows) {
            if (mx >= r.x0 && mx < r.x1 && my >= r.y0 && my < r.y1) {
                r.action.run();
                return true;
            }
        }
        // Clicks inside the panel that hit nothing are still consumed.
        return true;
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        if (!method_25405(mx, my)) return false;
        // A positive vertical value scrolls toward the top, a negative one down, zero not at all.
        scrollBy(vertical > 0 ? -SCROLL_PX : vertical < 0 ? SCROLL_PX : 0);
        return true;
    }

    /**
     * Clamps to 0 through content height minus visible height, using the height from the last
     * render. Short content clamps the offset to 0.
     */
    private void scrollBy(int deltaPx) {
        int visibleH = (y + height - 3) - contentStart();
        int maxScroll = Math.max(0, contentHeightPx - visibleH);
        scrollPx = Math.max(0, Math.min(maxScroll, scrollPx + deltaPx));
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape steps back one view; at the LIST view it is left to the screen
        if (input.comp_4795() == 256) {
            switch (view) {
                // Returning false lets the enclosing screen handle Escape itself.
                case LIST     -> { return false; }
                case FORM     -> { setView(View.LIST);     return true; }
                case VARIANTS -> { setView(View.FORM);     return true; }
                case STEPS    -> { setView(View.VARIANTS); return true; }
            }
        }
        // 264 scrolls down and 265 up by one notch. Both are checked before the search field, so
        // it never receives them.
        if (input.comp_4795() == 264) { scrollBy(SCROLL_PX);  return true; }
        if (input.comp_4795() == 265) { scrollBy(-SCROLL_PX); return true; }
        // Other keys go to the search field only while it is focused, and are then consumed.
        if (searchField.method_25370()) { searchField.method_25404(input); return true; }
        return false;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters reach the search field only while it is focused. Otherwise they are
        // left unhandled.
        if (searchField.method_25370()) return searchField.method_25400(input);
        return false;
    }

    @Override
    public class_6379.class_6380 method_37018() { return class_6379.class_6380.field_33784; }

    @Override
    public void method_37020(class_6382 builder) {
        // Narration announces only the panel title, not the current view.
        builder.method_37034(class_6381.field_33788, class_2561.method_43470("Brewing Guide"));
    }

    @Override
    public void method_25365(boolean focused) {
        this.widgetFocused = focused;
        // Losing focus also unfocuses the search field. Gaining focus does not focus it;
        // focusSearch does both.
        if (!focused) searchField.method_25365(false);
    }

    @Override
    public boolean method_25370() { return widgetFocused; }

    public void focusSearch() { this.widgetFocused = true; searchField.method_25365(true); }
}
