// Stand-in for Minecraft's CreeperEntity (class_1548): the private swell progress and fuse length.
package net.minecraft;

public class class_1548 extends class_1309 {
  private int field_7227;
  private int field_7228 = 30;

  public class_1548() {
    super("Creeper", 20.0F);
    this.height = 1.7F;
  }

  /** Swells for the given ticks, as an ignited creeper does each tick. */
  public void swell(int ticks) {
    field_7227 = Math.max(0, Math.min(field_7227 + ticks, field_7228));
  }
}
