// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

public interface class_2561 {
  /** The full text, siblings included. */
  String getString();

  class_5250 method_27661();

  class_2583 style();

  static class_5250 method_43470(String literal) {
    return new class_5250(literal, null);
  }

  static class_5250 method_43471(String key) {
    return new class_5250(null, key);
  }

  static class_5250 method_43473() {
    return new class_5250("", null);
  }
}
