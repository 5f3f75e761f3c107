// Stand-in for Minecraft's ClickableWidget (class_339): position, size, message, tooltip,
// visibility; a left click inside a visible, active widget is its click.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
  private int x;
  private int y;
  private final int width;
  private final int height;
  private class_2561 message;
  private class_7919 tooltip;
  private boolean focused;
  public boolean field_22764 = true;
  public boolean active = true;

  protected class_339(int x, int y, int width, int height, class_2561 message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  public int method_46426() { return x; }
  public int method_46427() { return y; }
  public void setX(int x) { this.x = x; }
  public void method_46419(int y) { this.y = y; }
  public int method_25368() { return width; }
  public int method_25364() { return height; }
  public class_2561 getMessage() { return message; }
  public void method_25355(class_2561 message) { this.message = message; }
  public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }
  @Override public void method_25365(boolean focused) { this.focused = focused; }
  @Override public boolean method_25370() { return focused; }

  @Override
  public boolean method_25405(double mouseX, double mouseY) {
    return active && field_22764 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
  }

  @Override
  public boolean method_25402(class_11909 click, boolean doubled) {
    // No click sound is played here when the widget takes the click, unlike the game.
    if (click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
    onClick(click);
    return true;
  }

  protected void onClick(class_11909 click) {}

  @Override
  public final void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    // The tooltip set by method_47400 is stored but never shown here, while the game shows it on
    // hover.
    if (field_22764) renderWidget(context, mouseX, mouseY, deltaTicks);
  }

  protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float deltaTicks);
}
