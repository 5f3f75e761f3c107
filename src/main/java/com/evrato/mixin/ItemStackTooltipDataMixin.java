package com.evrato.mixin;

import com.evrato.EvraToConfig;
import com.evrato.client.brewing.BrewingChain;
import com.evrato.client.brewing.BrewingTooltipData;
import com.evrato.client.crafting.CraftingRecipeLookup;
import com.evrato.client.crafting.CraftingTooltipData;
import com.evrato.client.shulker.ShulkerTooltipData;
import com.evrato.data.PotionRecipes;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2480;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5632;
import net.minecraft.class_7923;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Attaches our tooltip data (bundle, shulker, brewing and crafting previews) to an item stack so
 * the tooltip pipeline renders it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public abstract class ItemStackTooltipDataMixin {

    /**
     * Runs after vanilla has built its tooltip data, so the return value may already hold
     * vanilla's own data. The checks below decide whether to replace it.
     */
    @Inject(method = "method_32347", at = @At("RETURN"), cancellable = true)
    private void evrato$addTooltipData(CallbackInfoReturnable<Optional<class_5632>> cir) {
        // Only on the client thread.
        if (!class_310.method_1551().method_18854()) {
            return;
        }
        class_1799 self = (class_1799) (Object) this;
        // A bundle's contents on hover (reuses the shulker grid); wins over any existing tooltip data.
        ShulkerTooltipData bundle = evrato$bundleFor(self);
        if (bundle != null) {
            cir.setReturnValue(Optional.of(bundle));
            return;
        }
        // From here on a preview only fills an empty slot. Only the bundle check above may
        // overwrite vanilla's data.
        if (cir.getReturnValue().isPresent()) {
            return; // other tooltip data already claims the slot
        }
        // A shulker box's contents (needs the modifier key held, like a bundle).
        ShulkerTooltipData shulker = evrato$shulkerFor(self);
        if (shulker != null) {
            cir.setReturnValue(Optional.of(shulker));
            return;
        }
        // A brewing recipe chain supersedes the plain crafting tree for potions.
        BrewingTooltipData brewing = evrato$brewingFor(self);
        // Brewing is tried before the crafting config check, so a potion chain still shows when
        // craftingTooltip is off.
        if (brewing != null) {
            cir.setReturnValue(Optional.of(brewing));
            return;
        }
        // The crafting tree is optional.
        if (!EvraToConfig.get().craftingTooltip) {
            return;
        }
        CraftingTooltipData recipe = CraftingRecipeLookup.find(self);
        if (recipe != null) {
            cir.setReturnValue(Optional.of(recipe));
        }
    }

    /** On-hover contents for a shulker box, or null if disabled / keys not held / empty. */
    @Unique
    private static ShulkerTooltipData evrato$shulkerFor(class_1799 stack) {
        // Both the global switch and the shulker-specific switch must be on.
        if (!EvraToConfig.get().shulkerTooltip || !EvraToConfig.get().storageShulker)
            return null;
        class_310 client = class_310.method_1551();
        // The key is polled only when method_22683() is non-null; otherwise there is no preview.
        if (client.method_22683() == null
                || !class_3675.method_15987(client.method_22683(), EvraToConfig.get().shulkerKey))
            return null;
        if (!(stack.method_7909() instanceof class_1747 blockItem)) return null;
        // Only block items whose block is a class_2480 count. Any other container-carrying item
        // returns null.
        if (!(blockItem.method_7711() instanceof class_2480 shulkerBlock))
            return null;
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container == null) return null;
        List<class_1799> contents = container.method_57489().toList();
        if (contents.isEmpty()) return null;
        class_1767 dye = shulkerBlock.method_10528();
        // Setting the top byte forces an opaque alpha on the dye colour. An undyed box uses the
        // fixed fallback tint.
        int tint = dye == null ? 0xFFB49BB4 : (0xFF000000 | dye.method_7787());
        // The grid is always 9x3, however many stacks the list holds.
        return new ShulkerTooltipData(contents, tint, 9, 3);
    }

    /** On-hover contents for a bundle, or null if disabled / keys not held / not a bundle / empty. */
    @Unique
    private static ShulkerTooltipData evrato$bundleFor(class_1799 stack) {
        if (!EvraToConfig.get().shulkerTooltip || !EvraToConfig.get().storageBundle)
            return null;
        class_310 client = class_310.method_1551();
        if (client.method_22683() == null
                || !class_3675.method_15987(client.method_22683(), EvraToConfig.get().bundleKey))
            return null;
        class_9276 bundle = stack.method_58694(class_9334.field_49650);
        if (bundle == null || bundle.method_57429()) return null;
        List<class_1799> stacks = bundle.method_59707().toList();
        if (stacks.isEmpty()) return null;

        // Any item whose registry path ends in "bundle" passes, dyed or not.
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        if (!path.endsWith("bundle")) return null; // not a bundle item
        class_1767 dye = null;
        // Matches "<dye name>_bundle". The plain "bundle" path matches no dye and keeps the
        // fallback tint below.
        for (class_1767 candidate : class_1767.values()) {
            if (path.equals(candidate.method_7792() + "_bundle")) {
                dye = candidate;
                break;
            }
        }
        int tint = dye == null ? 0xFFB8825A : (0xFF000000 | dye.method_7787());
        // The grid grows to at most 9 columns. For example, 5 stacks give 5 columns and 1 row,
        // while 20 stacks give 9 columns and (20+8)/9 = 3 rows.
        int columns = Math.min(9, Math.max(1, stacks.size()));
        int rows = Math.max(1, (stacks.size() + columns - 1) / columns);
        return new ShulkerTooltipData(stacks, tint, columns, rows);
    }

    /** The brewing chain for a potion, or null if not a potion / disabled / no known recipe. */
    @Unique
    private static BrewingTooltipData evrato$brewingFor(class_1799 stack) {
        if (!EvraToConfig.get().brewingGuide || !EvraToConfig.get().brewingInTooltip())
            return null;
        // Only the three listed items can get a brewing chain.
        if (!stack.method_31574(class_1802.field_8574) && !stack.method_31574(class_1802.field_8436)
                && !stack.method_31574(class_1802.field_8150)) return null;
        class_1844 contents = stack.method_58694(class_9334.field_49651);
        // A contents component with no potion set also yields null.
        if (contents == null || contents.comp_2378().isEmpty()) return null;
        List<String> steps =
                PotionRecipes.stepsForPotion(contents.comp_2378().get());
        if (steps == null) return null;
        List<class_1799> chain =
                BrewingChain.build(steps, stack.method_7909(), contents.comp_2378().get());
        // An empty chain returns null, so the crafting tree can still be tried.
        return chain.isEmpty() ? null : new BrewingTooltipData(chain);
    }
}
