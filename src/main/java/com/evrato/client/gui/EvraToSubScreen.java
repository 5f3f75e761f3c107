package com.evrato.client.gui;

import com.evrato.EvraToConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

/**
 * Shared page builder for simple Tooltip+ sub-screens: a list of rows (toggle options, press-a-key
 * bindings, and sliders) plus a Done button that returns to the parent screen.
 *
 * Option labels read live config values and toggles re-save on press, refreshing their own button label.
 */
@Environment(EnvType.CLIENT)
public class EvraToSubScreen extends class_437 {

    /** Fixed row layout. The list scrolls to fit. */
    private static final int ROW_W = 240;
    private static final int ROW_H = 20;
    private static final int GAP = 24;
    private static final int HEADER_H = 32;
    private static final int FOOTER_H = 36;
    private static final int SCROLL_STEP = 12;

    private final class_437 parent;
    private final List<Entry> entries;

    /** A settings row: toggle, key binding, or slider. */
    public sealed interface Entry permits Option, Slider, KeyBind {
    }

    /** A toggle; the button re-labels from {@code value} and saves config on press. */
    public record Option(String label, Supplier<String> value, Runnable toggle, String description) implements Entry {
        public Option(String label, Supplier<String> value, Runnable toggle) {
            this(label, value, toggle, null);
        }
    }

    /** A "press a key to bind" row; reads/writes the current key code and saves on capture. */
    public record KeyBind(String label, IntSupplier code, IntConsumer set) implements Entry {
    }

    /** A fractional slider; reads/writes the underlying value and formats it for display. */
    public record Slider(String label, DoubleSupplier value, DoubleConsumer set, DoubleFunction<String> format,
                         String description) implements Entry {
        public Slider(String label, DoubleSupplier value, DoubleConsumer set, DoubleFunction<String> format) {
            this(label, value, set, format, null);
        }
    }

    private final List<class_339> rows = new ArrayList<>();
    private final List<Integer> rowY = new ArrayList<>();
    private class_4185 done;
    private int contentHeight;
    private int scroll;

    // Armed key-bind capture: the next key pressed is bound and the button re-labels.
    private class_4185 armedButton;
    private KeyBind armedSetting;

    public EvraToSubScreen(class_437 parent, String title, List<? extends Entry> entries) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        // Copied so later changes to the caller's list do not change the rows; List.copyOf throws
        // if any element is null.
        this.entries = List.copyOf(entries);
    }

    @Override
    protected void method_25426() {
        // Every init rebuilds all widgets, so the scroll lists are emptied first or a re-init
        // would leave old widgets in them.
        rows.clear();
        rowY.clear();

        int left = this.field_22789 / 2 - ROW_W / 2;
        int y = 0;
        for (Entry entry : entries) {
            if (entry instanceof Option o) {
                // Rows are built at y 0; applyScroll moves each one to its place from rowY.
                class_4185 built = class_4185.method_46430(optionText(o), b -> {
                    o.toggle().run();
                    // Re-label after the toggle has run so the button shows the new value, not the
                    // old one.
                    b.method_25355(optionText(o));
                    EvraToConfig.get().save();
                }).method_46434(left, 0, ROW_W, ROW_H).method_46431();
                if (o.description() != null) {
                    built.method_47400(class_7919.method_47407(class_2561.method_43470(o.description())));
                }
                track(method_37063(built), y);
            } else if (entry instanceof KeyBind k) {
                track(method_37063(keyBindButton(left, k)), y);
            } else if (entry instanceof Slider s) {
                SettingSlider built = new SettingSlider(left, ROW_W, ROW_H, s);
                if (s.description() != null) {
                    built.method_47400(class_7919.method_47407(class_2561.method_43470(s.description())));
                }
                track(method_37063(built), y);
            }
            y += GAP;
        }
        // Drops the trailing gap after the last row: 3 rows leave y at 72, so the height is 72 - 4
        // = 68, where the last row ends (48 + 20). No entries gives 0.
        contentHeight = Math.max(0, y - (GAP - ROW_H));

        // Centers the 20px button in the 36px footer band: on a 240px-high screen its top is at
        // 240 - 36 + 8 = 212.
        done = class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(left, this.field_22790 - FOOTER_H + (FOOTER_H - ROW_H) / 2, ROW_W, ROW_H)
                .method_46431();
        method_37063(done); // pinned footer, not scrolled
        applyScroll();
    }

    private void track(class_339 w, int contentY) {
        rows.add(w);
        rowY.add(contentY);
    }

    private static class_2561 optionText(Option o) {
        return class_2561.method_43470(o.label() + ": " + o.value().get());
    }

    /** Builds a "press a key to bind" button that arms capture on press. */
    private class_4185 keyBindButton(int left, KeyBind k) {
        // One-element array so the press lambda can refer to the button it belongs to, which does
        // not exist yet when the lambda is created.
        class_4185[] self = new class_4185[1];
        self[0] = class_4185.method_46430(keyBindText(k), b -> {
            if (armedButton != null) armedButton.method_25355(keyBindText(armedSetting)); // disarm the previous row
            armedButton = self[0];
            armedSetting = k;
            b.method_25355(class_2561.method_43470(k.label() + ": press a key..."));
        }).method_46434(left, 0, ROW_W, ROW_H).method_46431();
        return self[0];
    }

    private static class_2561 keyBindText(KeyBind k) {
        // Show the bound key's localized name.
        return class_2561.method_43470(k.label() + ": ")
                .method_10852(class_3675.class_307.field_1668.method_1447(k.code().getAsInt()).method_27445());
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // While a binding is armed, every key is bound and consumed, including one the screen
        // would otherwise act on; the capture then disarms.
        if (armedButton != null && armedSetting != null) {
            armedSetting.set().accept(event.comp_4795());
            EvraToConfig.get().save();
            armedButton.method_25355(keyBindText(armedSetting));
            armedButton = null;
            armedSetting = null;
            return true;
        }
        return super.method_25404(event);
    }

    /** A {@link class_357} whose label tracks its value and saves on commit. */
    private static class SettingSlider extends class_357 {
        private final Slider setting;

        SettingSlider(int x, int width, int height, Slider s) {
            // Starts at the setting's current value. The constructor passes an empty label, so the
            // real label is set on the next line.
            super(x, 0, width, height, class_2561.method_43473(), s.value().getAsDouble());
            this.setting = s;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(setting.label() + ": " + setting.format().apply(field_22753)));
        }

        @Override
        protected void method_25344() {
            // Writes the value back and saves only on commit, not on every label update.
            setting.set().accept(field_22753);
            EvraToConfig.get().save();
        }
    }

    // --- Scrolling (scrollbar-less: offsets + clips the list) ---

    /** Top of the scrollable list area. */
    private int viewportTop() {
        return HEADER_H;
    }

    /** Bottom of the scrollable list area (the pinned footer starts here). */
    private int viewportBottom() {
        return this.field_22790 - FOOTER_H;
    }

    private int viewportHeight() {
        return Math.max(0, viewportBottom() - viewportTop());
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - viewportHeight());
    }

    /** Position each row at its content offset minus {@link #scroll}; hide rows outside the viewport. */
    private void applyScroll() {
        // Clamps into 0..maxScroll, since wheel steps can overshoot and a resize can shrink the
        // range. Example: 240px high leaves a 172px viewport; 10 rows (236px) give maxScroll 64.
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
        for (int i = 0; i < rows.size(); i++) {
            class_339 w = rows.get(i);
            // Example: a row at content offset 48 with scroll 30 lands at 32 + 48 - 30 = 50.
            int y = viewportTop() + rowY.get(i) - scroll;
            w.method_46419(y);
            // Interactable only while (at least partially) inside the viewport.
            w.field_22764 = (y + ROW_H) > viewportTop() && y < viewportBottom();
        }
    }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        if (maxScroll() > 0) {
            // A positive wheel amount scrolls up. One notch moves 12px. The wheel is only consumed
            // when the content overflows.
            scroll -= (int) Math.round(scrollY * SCROLL_STEP);
            applyScroll();
            return true;
        }
        return super.method_25401(x, y, scrollX, scrollY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Render the rows under a scissor so scrolled-out widgets don't paint over the header/footer.
        context.method_44379(0, viewportTop(), this.field_22789, viewportBottom());
        for (class_339 w : rows) {
            if (w.field_22764) {
                w.method_25394(context, mouseX, mouseY, deltaTicks);
            }
        }
        context.method_44380();
        // The pinned footer button draws over any scrolled rows that reach its band.
        done.method_25394(context, mouseX, mouseY, deltaTicks);
        // The title is drawn last, centered at y 12 in the header band, outside the scissor.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, -1);
    }

    @Override
    public void method_25419() {
        // Saves on every close, including Done, before returning to the parent.
        EvraToConfig.get().save();
        this.field_22787.method_1507(parent);
    }
}
