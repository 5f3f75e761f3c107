// Stand-in for Minecraft's Potions (class_1847): registered potions with their keys.
package net.minecraft;

/**
 * Each potion here holds only a fixed colour and no status effects, unlike the game's potions,
 * which carry their effects.
 */
public final class class_1847 {
  public static final class_6880<class_1842> field_8991 = class_6880.of("water", new class_1842(0x385DC6));
  public static final class_6880<class_1842> field_8999 = class_6880.of("awkward", new class_1842(0x385DC6));
  public static final class_6880<class_1842> field_8978 = class_6880.of("strength", new class_1842(0xFFC700));
  public static final class_6880<class_1842> field_8963 = class_6880.of("healing", new class_1842(0xF82423));
  public static final class_6880<class_1842> field_9005 = class_6880.of("swiftness", new class_1842(0x33EBFF));
  public static final class_6880<class_1842> field_8986 = class_6880.of("regeneration", new class_1842(0xCD5CAB));
  public static final class_6880<class_1842> field_8987 = class_6880.of("fire_resistance", new class_1842(0xFF9900));
  public static final class_6880<class_1842> field_8994 = class_6880.of("water_breathing", new class_1842(0x98DAC0));
  public static final class_6880<class_1842> field_8968 = class_6880.of("night_vision", new class_1842(0xC2FF66));
  public static final class_6880<class_1842> field_8979 = class_6880.of("leaping", new class_1842(0xFDFF84));
  public static final class_6880<class_1842> field_8974 = class_6880.of("slow_falling", new class_1842(0xF3CFB9));
  public static final class_6880<class_1842> field_8990 = class_6880.of("turtle_master", new class_1842(0x8E7E97));
  public static final class_6880<class_1842> field_8975 = class_6880.of("weakness", new class_1842(0x484D48));
  public static final class_6880<class_1842> field_8982 = class_6880.of("poison", new class_1842(0x87A363));
  public static final class_6880<class_1842> field_9004 = class_6880.of("harming", new class_1842(0xA9656A));
  public static final class_6880<class_1842> field_8996 = class_6880.of("slowness", new class_1842(0x8BAFE0));
  public static final class_6880<class_1842> field_8997 = class_6880.of("invisibility", new class_1842(0xF6F6F6));
  public static final class_6880<class_1842> field_50153 = class_6880.of("wind_charged", new class_1842(0xBDC9FF));
  public static final class_6880<class_1842> field_50154 = class_6880.of("weaving", new class_1842(0x78695A));
  public static final class_6880<class_1842> field_50155 = class_6880.of("oozing", new class_1842(0x99FFA3));
  public static final class_6880<class_1842> field_50156 = class_6880.of("infested", new class_1842(0x8C9B8C));
  public static final class_6880<class_1842> field_8995 = class_6880.of("luck", new class_1842(0x59C106));

  private class_1847() {}
}
