// Stand-in for Minecraft's TntEntity (class_1541): primed TNT with its fuse in ticks.
package net.minecraft;

public class class_1541 extends class_1297 {
  private int fuse;

  public class_1541(int fuse) {
    super("Primed TNT");
    this.height = 0.98F;
    this.fuse = fuse;
  }

  public int method_6969() {
    return fuse;
  }
}
