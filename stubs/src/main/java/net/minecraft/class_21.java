// Stand-in for Minecraft's MapDecorationTypes (class_21): the explorer map targets the mod checks.
package net.minecraft;

public final class class_21 {
  public static final class_6880<class_9428> field_110 = class_6880.of("mansion", new class_9428());
  public static final class_6880<class_9428> field_84 = class_6880.of("monument", new class_9428());
  public static final class_6880<class_9428> field_88 = class_6880.of("red_x", new class_9428());
  public static final class_6880<class_9428> field_98 = class_6880.of("trial_chambers", new class_9428());

  private class_21() {}
}
