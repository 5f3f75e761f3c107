package com.evrato.mixin;

import com.evrato.EvraToConfig;
import com.evrato.client.gui.BrewingHelperWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_1661;
import net.minecraft.class_1708;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_472;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Docks the shared {@link BrewingHelperWidget} to the right of the brewing stand. The stand and its
 * rendered background are shifted left so the stand + panel sit centered (not glued to the right edge).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_472.class)
public abstract class BrewingStandScreenMixin extends class_465<class_1708> {

    protected BrewingStandScreenMixin(class_1708 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Unique private static final int GAP = 6;
    // Smallest the panel is allowed to shrink to.
    @Unique private static final int MIN_W = 96;
    // The panel normally opens at this width.
    @Unique private static final int IDEAL_W = 150;

    @Unique private BrewingHelperWidget brewingHelper;
    @Unique private boolean evrato$shifted = false;

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void evrato$addHelper(CallbackInfo ci) {
        // Reset on every init so a re-init with the option off, or too little room, leaves no old
        // panel and no background shift.
        brewingHelper = null;
        evrato$shifted = false;
        if (!EvraToConfig.get().brewingGuide) return;
        if (!EvraToConfig.get().brewingInStand()) return;

        // Shrink (never overlap) to the room beside the stand; give up only if even MIN_W won't fit.
        int panelW = Math.min(IDEAL_W, this.field_22789 - this.field_2792 - GAP - 6);
        if (panelW < MIN_W) { evrato$shifted = false; return; }

        // Shift the stand left so stand + panel sit centered on the screen.
        int totalW = this.field_2792 + GAP + panelW;
        // Example: 176 + 6 + 150 = 332 total on a 427px screen puts the stand at x 47.
        this.field_2776 = (this.field_22789 - totalW) / 2;
        evrato$shifted = true;

        // Dock to the stand, top-aligned with its frame.
        int panelX = this.field_2776 + this.field_2792 + GAP;
        int panelY = this.field_2800;
        int panelH = this.field_2779;

        brewingHelper = new BrewingHelperWidget(panelX, panelY, panelW, panelH, this.field_22793);
        method_37063(brewingHelper);
        // Focus and search focus make typed text go to the panel's search right away.
        method_25395(brewingHelper);
        brewingHelper.focusSearch();
    }

    @Inject(method = "method_2389", at = @At("HEAD"))
    private void evrato$shiftBgStart(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (!evrato$shifted) return;
        // The background is drawn at the default centered position, not at the shifted one;
        // matrix-translate it by the shift (both x and y) to track it.
        float dx = this.field_2776 - (this.field_22789 - this.field_2792) / 2.0f;
        float dy = this.field_2800 - (this.field_22790 - this.field_2779) / 2.0f;
        // Pushed at HEAD and popped at TAIL; both are gated on the same flag so the matrix stack
        // stays balanced.
        context.method_51448().pushMatrix();
        context.method_51448().translate(dx, dy);
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void evrato$shiftBgEnd(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (!evrato$shifted) return;
        context.method_51448().popMatrix();
    }

    // Escape goes to the panel first, so it steps back a view; at the list it closes the screen.
    @Override
    public boolean method_25404(class_11908 input) {
        if (brewingHelper != null && input.comp_4795() == 256 && brewingHelper.method_25404(input)) {
            return true;
        }
        return super.method_25404(input);
    }

    // Wheel over the panel goes to the panel first; unhandled scrolls fall through to the screen.
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The containment check comes first, so wheel input outside the panel never reaches it.
        if (brewingHelper != null && brewingHelper.method_25405(mouseX, mouseY)
                && brewingHelper.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
}
