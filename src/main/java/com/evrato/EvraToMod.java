package com.evrato;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. Only logs startup; the features are registered on the
 * client (see {@link com.evrato.client.EvraToClient}).
 */
public class EvraToMod implements ModInitializer {

  /** The loader mod-id. */
  public static final String MOD_ID = "evrato";

  /** Central logger. */
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  @Override
  public void onInitialize() {
    // Nothing else happens here: the features are client-only and set up in EvraToClient.
    LOGGER.info("Tooltip+ loaded.");
  }
}
