// Stand-in for Minecraft's InputUtil (class_3675): key state from the window, and key names.
package net.minecraft;

public final class class_3675 {
  private class_3675() {}

  public static boolean method_15987(class_1041 window, int key) {
    return window.isDown(key);
  }

  public enum class_307 {
    field_1668; // keyboard keys

    public class_306 method_1447(int code) {
      return new class_306(code);
    }
  }

  public record class_306(int code) {
    public class_2561 method_27445() {
      // Fixed names here, while the game takes them from translations or the keyboard layout.
      String name = switch (code) {
        case 340 -> "Left Shift";
        case 341 -> "Left Control";
        case 342 -> "Left Alt";
        case 344 -> "Right Shift";
        default -> code >= 32 && code < 127 ? String.valueOf((char) code) : "Key " + code;
      };
      return class_2561.method_43470(name);
    }
  }
}
