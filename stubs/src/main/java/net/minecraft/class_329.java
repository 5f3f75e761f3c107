// Stand-in for Minecraft's InGameHud (class_329): renders the status effect overlay and the status
// bars, the two methods the mod hooks.
package net.minecraft;

public class class_329 {
  private final class_310 field_2035;

  public class_329(class_310 client) {
    this.field_2035 = client;
  }

  public void render(class_332 context, class_9779 tickCounter) {
    method_1765(context, tickCounter);
    method_1760(context);
  }

  private void method_1760(class_332 context) {}

  private void method_1765(class_332 context, class_9779 tickCounter) {}
}
