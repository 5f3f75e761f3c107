// Stand-in for Minecraft's OptionListWidget (class_353): rows of two widgets, 25 px apart.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat list with no scrolling, unlike the game's option list, which scrolls its rows.
 */
public class class_353 implements class_364, class_4068 {
  private final int screenWidth;
  private final List<class_339> widgets = new ArrayList<>();
  private int rows;

  public class_353(int screenWidth) {
    this.screenWidth = screenWidth;
  }

  public void method_20407(class_339 first, class_339 second) {
    int y = 32 + rows++ * 25;
    first.setX(screenWidth / 2 - 155);
    first.method_46419(y);
    widgets.add(first);
    if (second != null) {
      second.setX(screenWidth / 2 + 5);
      second.method_46419(y);
      widgets.add(second);
    }
  }

  public List<class_339> widgets() {
    return widgets;
  }

  @Override
  public boolean method_25402(class_11909 click, boolean doubled) {
    for (class_339 widget : widgets) {
      if (widget.method_25402(click, doubled)) return true;
    }
    return false;
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    for (class_339 widget : widgets) widget.method_25394(context, mouseX, mouseY, deltaTicks);
  }

  @Override public void method_25365(boolean focused) {}
  @Override public boolean method_25370() { return false; }
}
