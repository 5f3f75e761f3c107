package com.evrato.mixin;

import com.evrato.EvraToConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1259;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Boss + server-wide health bars reworked for tooltip+: the bar, the name plus a clean health
 *  readout (HP or hearts), and boss mobs whose bossbar the server never sends. See {@link #evrato$renderBossBars}. */
@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public abstract class BossBarHudMixin {

    // The heart icons (empty container + full heart), reused from the vanilla assets.
    @Unique private static final class_2960 HEART_CONTAINER = class_2960.method_60656("hud/heart/container");
    @Unique private static final class_2960 HEART_FULL = class_2960.method_60656("hud/heart/full");
    // Vanilla boss-bar geometry.
    @Unique private static final int BAR_WIDTH = 182;
    @Unique private static final int BAR_HEIGHT = 5;
    @Unique private static final int HEART = 9;
    // Vertical pitch between stacked rows: tight when there's nothing under the bar, roomier when a
    // health line follows (that line draws 2px below the bar and the value string is ~9px tall).
    @Unique private static final int ROW_PLAIN = 19;
    @Unique private static final int ROW_HEALTH = 29;

    @Shadow @Final private class_310 field_2058;
    @Shadow @Final Map<UUID, class_345> field_2060;
    @Shadow @Final private static class_2960[] field_45344;
    @Shadow @Final private static class_2960[] field_45345;
    @Shadow @Final private static class_2960[] field_45346;
    @Shadow @Final private static class_2960[] field_45347;

    /**
     * At HEAD and cancellable: when this draws anything, the vanilla boss-bar rendering is skipped
     * entirely. Every early return before the cancel leaves vanilla drawing.
     */
    @Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
    private void evrato$renderBossBars(class_332 context, CallbackInfo ci) {
        if (!EvraToConfig.get().bossBarTooltip) return;
        // scan reads the world's entity list and distances to the player, so both must exist.
        if (this.field_2058.field_1687 == null || this.field_2058.field_1724 == null) return;
        evrato$scan();
        // With neither server bars nor bar-less bosses there is nothing to draw, so vanilla keeps
        // its path.
        if (this.field_2060.isEmpty() && evrato$unbarred.isEmpty()) return;
        ci.cancel();

        // Draw on a fresh layer.
        context.method_71048();

        class_327 tr = this.field_2058.field_1772;
        int screenWidth = context.method_51421();
        // Rows stop stacking once they reach a third of the screen height.
        int maxY = context.method_51443() / 3;
        // The bar is centered: a 320px-wide screen puts it at x 69.
        int barX = screenWidth / 2 - BAR_WIDTH / 2;
        // The first bar's top; its name draws 9px above, at y 3.
        int y = 12;

        // Server bars first (the server sent them, so they're authoritative). Remember their
        // names so bar-less fallbacks below don't show a boss twice.
        Set<String> shown = new HashSet<>();
        for (class_345 bar : this.field_2060.values()) {
            String name = bar.method_5414().getString();
            // Names are compared as plain strings, so styling is ignored. Two bars with the same
            // name are both drawn, but a bar-less boss with that name is skipped.
            shown.add(name);
            evrato$drawBar(context, barX, y, bar.method_5420(), bar.method_5415(), bar.method_5412());
            evrato$drawName(context, tr, bar.method_5414(), y, screenWidth);
            // A health line only when a living entity with the bar's name is loaded.
            class_1309 boss = evrato$named.get(name);
            if (boss != null) {
                this.evrato$drawHealth(context, tr, boss, y, screenWidth);
                y += ROW_HEALTH;
            } else {
                y += ROW_PLAIN;
            }
            // Checked after advancing, so the row that crosses maxY is still drawn. Returning here
            // also skips every bar-less boss.
            if (y >= maxY) return;
        }

        // Bar-less bosses (no bossbar packet): draw our own bar from the entity's max health.
        for (class_1309 boss : evrato$unbarred) {
            // add returns false for a name already shown, which also keeps two bar-less bosses
            // with one name down to a single row.
            if (!shown.add(boss.method_5476().getString())) continue;
            float maxHealth = boss.method_6063();
            // A max health of 0 would divide by zero, so it shows an empty bar.
            float percent = maxHealth > 0.0f ? boss.method_6032() / maxHealth : 0.0f;
            this.evrato$drawBar(context, barX, y, class_1259.class_1260.field_5788,
                    class_1259.class_1261.field_5795, percent);
            this.evrato$drawName(context, tr, boss.method_5476(), y, screenWidth);
            this.evrato$drawHealth(context, tr, boss, y, screenWidth);
            y += ROW_HEALTH;
            if (y >= maxY) return;
        }
    }

    /** Draws a boss bar (background + clipped progress) with the vanilla sprites. */
    @Unique
    private void evrato$drawBar(class_332 context, int x, int y,
                                     class_1259.class_1260 color, class_1259.class_1261 style, float percent) {
        context.method_70846(class_10799.field_56883, field_45344[color.ordinal()],
                BAR_WIDTH, BAR_HEIGHT, 0, 0, x, y, BAR_WIDTH, BAR_HEIGHT);
        // Overlay sprites are indexed by style ordinal minus one, and field_5795 draws no overlay.
        if (style != class_1259.class_1261.field_5795) {
            context.method_70846(class_10799.field_56883, field_45346[style.ordinal() - 1],
                    BAR_WIDTH, BAR_HEIGHT, 0, 0, x, y, BAR_WIDTH, BAR_HEIGHT);
        }
        // Clamped to 0..1 and truncated: 0.5 fills 91px, and 0.004 gives 0, which skips the fill.
        int filled = (int) (BAR_WIDTH * Math.max(0.0f, Math.min(1.0f, percent)));
        if (filled > 0) {
            context.method_70846(class_10799.field_56883, field_45345[color.ordinal()],
                    BAR_WIDTH, BAR_HEIGHT, 0, 0, x, y, filled, BAR_HEIGHT);
            if (style != class_1259.class_1261.field_5795) {
                context.method_70846(class_10799.field_56883, field_45347[style.ordinal() - 1],
                        BAR_WIDTH, BAR_HEIGHT, 0, 0, x, y, filled, BAR_HEIGHT);
            }
        }
    }

    @Unique
    private void evrato$drawName(class_332 context, class_327 tr, class_2561 name, int barY, int screenWidth) {
        // The name is centered horizontally and its top is 9px above the bar.
        context.method_27535(tr, name, screenWidth / 2 - tr.method_27525(name) / 2, barY - 9, -1);
    }

    /** Health readout centered under the bar: "<value> HP", or the value in hearts followed by a heart icon. */
    @Unique
    private void evrato$drawHealth(class_332 context, class_327 tr, class_1309 boss, int barY, int screenWidth) {
        boolean showHp = EvraToConfig.get().bossBarShowHp;
        float health = boss.method_6032();
        // Hearts mode halves health: 15 health reads "7.5" followed by a heart icon.
        String label = showHp
                ? evrato$format(health) + " HP"
                : evrato$format(health / 2.0f);
        class_2561 text = class_2561.method_43470(label);
        int textWidth = tr.method_27525(text);
        // bar spans [screenWidth/2 - 91, +182] at barY..barY+5; the row draws 2px below that.
        int groupWidth = showHp ? textWidth : textWidth + 2 + HEART;
        int textX = screenWidth / 2 - groupWidth / 2;
        int textY = barY + BAR_HEIGHT + 2;
        context.method_27535(tr, text, textX, textY, -1);
        if (!showHp) {
            // The empty container with a full heart drawn over it.
            int heartX = textX + textWidth + 2;
            int heartY = textY - 1; // the raw icon sits 1px above the text baseline
            context.method_52706(class_10799.field_56883, HEART_CONTAINER, heartX, heartY, HEART, HEART);
            context.method_52706(class_10799.field_56883, HEART_FULL, heartX, heartY, HEART, HEART);
        }
    }

    /** Living entities whose name matches a boss bar, the nearest one per name. Rebuilt once per world tick. */
    @Unique
    private static final Map<String, class_1309> evrato$named = new HashMap<>();

    /** Ender dragons and withers whose name matches no live bossbar. */
    @Unique
    private static final List<class_1309> evrato$unbarred = new ArrayList<>();
    @Unique
    private static long evrato$scannedAt = Long.MIN_VALUE;

    /** Rebuilds the lookups once per world tick (cheap), not per frame. */
    @Unique
    private void evrato$scan() {
        long now = this.field_2058.field_1687.method_75260();
        // The marker is static and shared by every instance. Long.MIN_VALUE forces a scan on the
        // first call, and a repeat call with the same time value reuses the last scan.
        if (now == evrato$scannedAt) return;
        evrato$scannedAt = now;
        evrato$named.clear();
        evrato$unbarred.clear();
        // Any bar present means every living entity is a candidate by name, not only boss mobs.
        boolean matchNames = !this.field_2060.isEmpty();
        Set<String> barNames = new HashSet<>();
        if (matchNames) {
            for (class_345 bar : this.field_2060.values()) barNames.add(bar.method_5414().getString());
        }
        for (class_1297 entity : this.field_2058.field_1687.method_18112()) {
            // Non-living and dead entities never appear in either lookup.
            if (!(entity instanceof class_1309 living) || !living.method_5805()) continue;
            boolean isBoss = living instanceof class_1510 || living instanceof class_1528;
            // No bars at all: there is nothing to match by name, so only boss mobs matter.
            if (!matchNames && !isBoss) continue;
            String name = living.method_5476().getString();
            if (matchNames && barNames.contains(name)) {
                // Has a bar: remember the nearest same-named entity.
                class_1309 previous = evrato$named.get(name);
                // The entity closer to the player wins; on a tie the one found first stays.
                if (previous == null || living.method_5858(this.field_2058.field_1724)
                        < previous.method_5858(this.field_2058.field_1724)) {
                    evrato$named.put(name, living);
                }
            } else if (isBoss) {
                evrato$unbarred.add(living);
            }
        }
    }

    /** Whole numbers without decimals, anything else with one decimal: 8, 99.5, 500.1. */
    @Unique
    private static String evrato$format(float value) {
        // A value equal to its floor prints without decimals: 8.0 gives "8". Locale.ROOT keeps "."
        // as the separator: 99.5 gives "99.5".
        return value == Math.floor(value) ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.1f", value);
    }
}
