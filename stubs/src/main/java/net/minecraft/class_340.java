// Stand-in for Minecraft's DebugHud (class_340): the F3 screen hands each column's lines to
// method_51745, which draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_340 {
  private final class_310 client;

  public class_340(class_310 client) {
    this.client = client;
  }

  public void render(class_332 context) {
    method_51745(context, new ArrayList<>(List.of("Minecraft (stand-in)")), true);
    method_51745(context, new ArrayList<>(List.of("Java " + Runtime.version().feature())), false);
  }

  private void method_51745(class_332 context, List<String> text, boolean left) {
    for (int i = 0; i < text.size(); i++) {
      int x = left ? 2 : context.method_51421() - 2 - client.field_1772.method_1727(text.get(i));
      context.method_51433(client.field_1772, text.get(i), x, 2 + i * 9, 0xFFE0E0E0, false);
    }
  }
}
