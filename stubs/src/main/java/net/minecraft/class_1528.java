// Stand-in for Minecraft's WitherEntity (class_1528).
package net.minecraft;

public class class_1528 extends class_1309 {
  public class_1528() {
    super("Wither", 300.0F);
  }
}
