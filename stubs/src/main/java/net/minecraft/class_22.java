// Stand-in for Minecraft's MapState (class_22): the 128x128 map colours.
package net.minecraft;

public class class_22 {
  public byte[] field_122 = new byte[128 * 128];
}
