// Stand-in for Minecraft's Screen (class_437). init sets the client, size and text renderer and
// runs method_25426. Clicks go to the children until one takes it (it gains focus); Escape closes
// through method_25419; other keys and typed characters go to the focused child; the wheel goes to
// the child under the pointer; drag and release go to the focused child. Rendering draws the children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
  protected final class_2561 field_22785;
  protected class_310 field_22787;
  public int field_22789;
  public int field_22790;
  protected class_327 field_22793;
  private final List<class_364> children = new ArrayList<>();
  private final List<class_4068> drawables = new ArrayList<>();
  private class_364 focused;

  protected class_437(class_2561 title) {
    this.field_22785 = title;
  }

  public final void init(class_310 client, int width, int height) {
    field_22787 = client;
    field_22793 = client.field_1772;
    field_22789 = width;
    field_22790 = height;
    children.clear();
    drawables.clear();
    focused = null;
    method_25426();
  }

  protected void method_25426() {}

  public List<class_364> children() {
    return children;
  }

  protected <T extends class_364 & class_4068> T method_37063(T child) {
    children.add(child);
    drawables.add(child);
    return child;
  }

  public void method_25395(class_364 child) {
    if (focused != null && focused != child) focused.method_25365(false);
    focused = child;
    if (child != null) child.method_25365(true);
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, deltaTicks);
  }

  public void method_25419() {
    field_22787.method_1507(null);
  }

  @Override
  public boolean method_25402(class_11909 click, boolean doubled) {
    for (class_364 child : List.copyOf(children)) {
      if (child.method_25402(click, doubled)) {
        method_25395(child);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
    return focused != null && focused.method_25403(click, offsetX, offsetY);
  }

  @Override
  public boolean method_25406(class_11909 click) {
    return focused != null && focused.method_25406(click);
  }

  @Override
  public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
    for (class_364 child : children) {
      if (child.method_25405(mouseX, mouseY)) return child.method_25401(mouseX, mouseY, horizontal, vertical);
    }
    return false;
  }

  @Override
  public boolean method_25404(class_11908 input) {
    if (input.comp_4795() == 256) {
      method_25419();
      return true;
    }
    return focused != null && focused.method_25404(input);
  }

  @Override
  public boolean method_25400(class_11905 input) {
    return focused != null && focused.method_25400(input);
  }

  /** Whether this screen shows the status effects itself. */
  public boolean method_64507() {
    return false;
  }

  @Override public void method_25365(boolean focused) {}
  @Override public boolean method_25370() { return true; }
}
