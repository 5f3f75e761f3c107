// Stand-in for Minecraft's tooltip type (class_1836): basic or advanced (F3+H).
package net.minecraft;

public record class_1836(boolean advanced) {
  public static final class_1836 BASIC = new class_1836(false);
  public static final class_1836 ADVANCED = new class_1836(true);

  public boolean method_8035() {
    return advanced;
  }
}
