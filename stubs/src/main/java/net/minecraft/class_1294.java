// Stand-in for Minecraft's StatusEffects (class_1294): the hunger effect.
package net.minecraft;

public final class class_1294 {
  public static final class_6880<class_1291> field_5903 = class_6880.of("hunger", new class_1291(false));

  private class_1294() {}
}
