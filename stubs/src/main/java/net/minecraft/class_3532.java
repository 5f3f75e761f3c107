// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {
  private class_3532() {}

  public static float method_15363(float value, float min, float max) {
    return value < min ? min : Math.min(value, max);
  }

  public static int method_15340(int value, int min, int max) {
    return Math.max(min, Math.min(value, max));
  }

  /**
   * Exact Math.sin here, while the game reads a precomputed sine table.
   */
  public static float method_15374(float value) {
    return (float) Math.sin(value);
  }

  public static int method_15386(float value) {
    return (int) Math.ceil(value);
  }

  public static int method_15375(float value) {
    return (int) Math.floor(value);
  }
}
