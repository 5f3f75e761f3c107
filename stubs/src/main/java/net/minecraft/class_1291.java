// Stand-in for Minecraft's StatusEffect (class_1291): beneficial or harmful.
package net.minecraft;

public record class_1291(boolean beneficial) {
  public boolean method_5573() {
    return beneficial;
  }
}
