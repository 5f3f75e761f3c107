/*
 * Checks in one pass that the loader set the mod up. A tooltip callback adds the food line for a
 * bare bread stack. The mixin class names listed under "client" in evrato.mixins.json equal the
 * names carried by MixinMerged annotations on the declared methods of eleven target classes.
 * Exhaustion added to a fresh hunger object reads back through the accessor interface.
 */
package com.evrato;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evrato.mixin.HungerManagerAccessor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1548;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_340;
import net.minecraft.class_4174;
import net.minecraft.class_458;
import net.minecraft.class_472;
import net.minecraft.class_5684;
import net.minecraft.class_897;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Load: the loader's part ran: entrypoints called, every mixin of the config applied. */
class LoadTest {

  @Test
  void entrypointsRanAndEveryMixinWasApplied() throws Exception {
    // The client entrypoint registered TooltipLines on the tooltip callback.
    class_1799 bread = new class_1799(new class_1792("bread").with(class_9334.field_50075, new class_4174(5, 6.0F)));
    List<class_2561> lines = new ArrayList<>();
    // The list starts empty, so any line in it came from a registered listener, which shows that
    // the client entrypoint ran.
    ItemTooltipCallback.EVENT.invoker().getTooltip(bread, null, class_1836.BASIC, lines);
    assertEquals(List.of("Hunger: +5   Saturation: +6"), lines.stream().map(class_2561::getString).toList());

    Set<String> listed = new HashSet<>();
    try (var in = getClass().getClassLoader().getResourceAsStream("evrato.mixins.json")) {
      JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
      // The JSON lists names relative to the mixin package; the prefix makes them fully qualified,
      // matching what MixinMerged.mixin() holds.
      for (JsonElement name : config.getAsJsonArray("client")) listed.add("com.evrato.mixin." + name.getAsString());
    }
    Set<String> merged = new HashSet<>();
    // The two sets are compared both ways: a listed mixin found on none of these classes fails the
    // test, and so does a merged mixin the JSON does not list.
    for (Class<?> target : List.of(class_337.class, class_472.class, class_458.class, class_1548.class, class_340.class,
        class_897.class, class_329.class, class_1702.class, class_1799.class, class_332.class, class_5684.class)) {
      for (Method method : target.getDeclaredMethods()) {
        MixinMerged mark = method.getAnnotation(MixinMerged.class);
        if (mark != null) merged.add(mark.mixin());
      }
    }
    assertEquals(listed, merged);

    // The cast to HungerManagerAccessor works only if that interface was mixed into the class, and
    // the 2.5 exhaustion must read back unchanged.
    class_1702 hunger = new class_1702();
    hunger.addExhaustion(2.5F);
    assertEquals(2.5F, ((HungerManagerAccessor) hunger).evrato$getExhaustion());
  }
}
