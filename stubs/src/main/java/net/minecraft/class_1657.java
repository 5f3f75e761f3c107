// Stand-in for Minecraft's PlayerEntity (class_1657): its hunger manager.
package net.minecraft;

public class class_1657 extends class_1309 {
  private final class_1702 hunger = new class_1702();

  public class_1657(String name) {
    super(name, 20.0F);
  }

  public class_1702 method_7344() {
    return hunger;
  }
}
