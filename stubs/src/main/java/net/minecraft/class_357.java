// Stand-in for Minecraft's SliderWidget (class_357): a click or drag sets the value from the
// pointer, then applies it (method_25344) and relabels (method_25346).
package net.minecraft;

public abstract class class_357 extends class_339 {
  protected double field_22753;

  public class_357(int x, int y, int width, int height, class_2561 message, double value) {
    super(x, y, width, height, message);
    this.field_22753 = value;
  }

  protected abstract void method_25346();

  protected abstract void method_25344();

  @Override
  protected void onClick(class_11909 click) {
    setFromPointer(click.comp_4798());
  }

  @Override
  public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
    setFromPointer(click.comp_4798());
    return true;
  }

  private void setFromPointer(double mouseX) {
    field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
    method_25344();
    method_25346();
  }

  @Override
  protected void renderWidget(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    // Only the label is drawn here, while the game also draws the track and a handle at the value.
    context.method_27534(class_310.method_1551().field_1772, getMessage(), method_46426() + method_25368() / 2,
        method_46427() + (method_25364() - 8) / 2, -1);
  }
}
