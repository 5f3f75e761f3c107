package com.evrato.mixin;

import com.evrato.EvraToConfig;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_21;
import net.minecraft.class_22;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_6880;
import net.minecraft.class_9209;
import net.minecraft.class_9292;
import net.minecraft.class_9334;
import net.minecraft.class_9428;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws a filled map's image into its slot instead of the generic map icon. Hooks the HEAD of
 * {@code method_51425} and, for a map whose colour data is present, draws the map texture straight
 * into the slot. For anything else it does nothing and lets vanilla draw the icon.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class MapInSlotMixin {

    /**
     * Slot size in GUI pixels. The 128-pixel map texture is drawn at 128/16 = 8 map pixels per
     * slot pixel.
     */
    @Unique private static final int SLOT = 16;
    /** A map always renders on the 128x128 map texture, regardless of the item model's size. */
    @Unique private static final int MAP_TEXTURE = 128;

    /**
     * Hooks HEAD, so cancelling skips vanilla's icon entirely. Every early return lets vanilla
     * draw as usual.
     */
    @Inject(
            method =
                    "method_51425(Lnet/minecraft/class_1309;Lnet/minecraft/class_1937;"
                            + "Lnet/minecraft/class_1799;III)V",
            at = @At("HEAD"),
            cancellable = true)
    private void evrato$drawMapInSlot(
            class_1309 entity, class_1937 world, class_1799 stack, int x, int y, int seed, CallbackInfo ci) {
        if (!EvraToConfig.get().mapTooltip) return; // MapTooltip module off: vanilla icon
        if (!stack.method_31574(class_1802.field_8204)) return;
        if (evrato$isExplorerMap(stack)) return; // explorer maps keep the vanilla icon
        class_310 client = class_310.method_1551();
        // With no world loaded there is no map state to look up.
        if (client.field_1687 == null) return;

        class_9209 mapId = stack.method_58694(class_9334.field_49646);
        if (mapId == null) return;
        class_22 state = client.field_1687.method_17891(mapId);
        if (state == null) return; // not cached client-side: keep the vanilla icon

        // Only cancel the vanilla icon once we know the map has pixel data — so a cold, not-yet-
        // synced map keeps the vanilla icon instead of flashing blank until it syncs.
        if (!evrato$hasPixels.contains(mapId)) {
            if (evrato$isBlank(state.field_122)) return; // vanilla icon (not cancelled)
            // An id is never removed from this set, so later frames skip the blank scan even if
            // the colours go back to zero.
            evrato$hasPixels.add(mapId); // first frame that has data: now suppress vanilla
        }

        // The texture is fetched only after the map is known to have pixels.
        class_2960 texture = client.method_61963().method_62624(mapId, state);
        class_332 ctx = (class_332) (Object) this;
        // The whole 128x128 map texture scaled into the 16x16 slot.
        ctx.method_25302(
                class_10799.field_56883, texture, x, y, 0f, 0f, SLOT, SLOT, MAP_TEXTURE, MAP_TEXTURE, MAP_TEXTURE, MAP_TEXTURE);
        // Cancel only after drawing, so vanilla's icon never appears on top of the map image.
        ci.cancel();
    }

    /** Maps whose pixels have been confirmed at least once (a fresh map has all-zero colours). */
    @Unique private static final Set<class_9209> evrato$hasPixels =
            new HashSet<>();

    /** True when every colour is still zero. */
    @Unique
    private static boolean evrato$isBlank(byte[] colors) {
        // An empty array counts as blank.
        for (byte colour : colors) {
            if (colour != 0) return false;
        }
        return true;
    }

    /** Explorer maps are recognised by their decorations and keep the vanilla icon. */
    @Unique
    private static boolean evrato$isExplorerMap(class_1799 stack) {
        class_9292 decorations = stack.method_58694(class_9334.field_49647);
        // No decorations component means the map is not treated as an explorer map.
        if (decorations == null) return false;
        // Any one of the four decoration types is enough; the first match returns.
        for (class_9292.class_9293 decoration : decorations.comp_2404().values()) {
            class_6880<class_9428> type = decoration.comp_2405();
            if (type.method_55838(class_21.field_110)
                    || type.method_55838(class_21.field_84)
                    || type.method_55838(class_21.field_88)
                    || type.method_55838(class_21.field_98)) {
                return true;
            }
        }
        return false;
    }
}
