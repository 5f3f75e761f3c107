/*
 * Appends a "Tooltip+" button to the Controls options page's widget list once method_60325
 * finishes; pressing it switches the client to a new EvraToHubScreen with this screen as its
 * parent.
 */
package com.evrato.mixin;

import com.evrato.client.gui.EvraToHubScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_458;
import net.minecraft.class_4667;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a "Tooltip+" button to the Controls options page, which opens the Tooltip+ {@link EvraToHubScreen}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_458.class)
public abstract class ControlsOptionsScreenMixin extends class_4667 {

    protected ControlsOptionsScreenMixin(class_437 parent, class_315 gameOptions, class_2561 title) {
        super(parent, gameOptions, title);
    }

    @Inject(method = "method_60325", at = @At("TAIL"))
    private void evrato$addButton(CallbackInfo ci) {
        // With no list there is nowhere to add the button, so the page stays unchanged.
        if (this.field_51824 == null) return;
        // The button is built without method_46434, so it carries no position or size of its own.
        this.field_51824.method_20407(
                class_4185.method_46430(class_2561.method_43470("Tooltip+"), b -> this.field_22787.method_1507(new EvraToHubScreen(this)))
                        .method_46431(),
                null
        );
    }

}
