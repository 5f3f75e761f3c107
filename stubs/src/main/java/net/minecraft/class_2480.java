// Stand-in for Minecraft's ShulkerBoxBlock (class_2480): its dye colour, null when undyed.
package net.minecraft;

public record class_2480(class_1767 color) {
  public class_1767 method_10528() {
    return color;
  }
}
