package com.evrato;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Test support: a fresh world and player on the one client before each test, and the shared
 * config put back as it was after it.
 */
public final class Host implements BeforeEachCallback, AfterEachCallback {
  private static final Gson GSON = new Gson();
  private static long ticks;

  static {
    try { // each run starts from no saved settings, as a fresh install does
      Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("evrato.json"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  private String snapshot;

  public static class_310 client() {
    return class_310.method_1551();
  }

  public static class_332 context() {
    return new class_332(client(), 427, 240);
  }

  @Override
  public void beforeEach(ExtensionContext context) {
    class_310 client = client();
    client.field_1687 = new class_1937();
    client.field_1687.time = ++ticks; // each test is a later world tick
    client.field_1724 = new class_746("Player");
    client.server = null;
    client.field_1755 = null;
    client.field_1761.gameMode = class_1934.SURVIVAL;
    client.demo = false;
    snapshot = GSON.toJson(EvraToConfig.get());
  }

  @Override
  public void afterEach(ExtensionContext context) throws IllegalAccessException {
    for (int key : new int[] {340, 344}) client().method_22683().release(key);
    EvraToConfig saved = GSON.fromJson(snapshot, EvraToConfig.class);
    for (Field field : EvraToConfig.class.getDeclaredFields()) {
      if (Modifier.isStatic(field.getModifiers())) continue;
      field.setAccessible(true);
      field.set(EvraToConfig.get(), field.get(saved));
    }
  }
}
