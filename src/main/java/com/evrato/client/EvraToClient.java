package com.evrato.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client entry point; registers the tooltip line hooks.
 */
@Environment(EnvType.CLIENT)
public class EvraToClient implements ClientModInitializer {

  @Override
  public void onInitializeClient() {
    // Registers the tooltip hooks once, at client start.
    TooltipLines.register();
  }
}
