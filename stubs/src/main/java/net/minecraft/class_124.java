// Stand-in for Minecraft's Formatting (class_124): the colours the mod uses.
package net.minecraft;

public enum class_124 {
  field_1054(0xFFFF55), // yellow
  field_1060(0x55FF55), // green
  field_1061(0xFF5555), // red
  field_1063(0x555555), // dark gray
  field_1065(0xFFAA00), // gold
  field_1068(0xFFFFFF), // white
  field_1080(0xAAAAAA); // gray

  public final int rgb;

  class_124(int rgb) {
    this.rgb = rgb;
  }
}
