// Stand-in for Minecraft's ButtonWidget (class_4185): a click runs its press action; it draws
// through method_75752 (background, then label). Built with method_46430 … method_46431.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
  protected static final NarrationSupplier field_40754 = Supplier::get;

  private final class_4241 onPress;

  /**
   * The narration supplier is dropped here, while the game uses it to narrate the button.
   */
  protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress,
      NarrationSupplier narration) {
    super(x, y, width, height, message);
    this.onPress = onPress;
  }

  public static Builder method_46430(class_2561 message, class_4241 onPress) {
    return new Builder(message, onPress);
  }

  @Override
  protected void onClick(class_11909 click) {
    onPress.onPress(this);
  }

  @Override
  protected void renderWidget(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    method_75752(context, mouseX, mouseY, deltaTicks);
  }

  protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    method_75794(context);
    context.method_27534(class_310.method_1551().field_1772, getMessage(), method_46426() + method_25368() / 2,
        method_46427() + (method_25364() - 8) / 2, -1);
  }

  /** The button's background. */
  protected void method_75794(class_332 context) {
    // Always the plain sprite here, while the game picks a highlighted or disabled sprite by hover
    // and active state.
    context.method_52706(class_10799.field_56883, class_2960.method_60656("widget/button"), method_46426(),
        method_46427(), method_25368(), method_25364());
  }

  public interface class_4241 {
    void onPress(class_4185 button);
  }

  public interface NarrationSupplier {
    class_2561 create(Supplier<class_2561> message);
  }

  public static final class Builder {
    private final class_2561 message;
    private final class_4241 onPress;
    private int x;
    private int y;
    private int width = 150;
    private int height = 20;

    Builder(class_2561 message, class_4241 onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public Builder method_46434(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    public class_4185 method_46431() {
      return new class_4185(x, y, width, height, message, onPress, field_40754);
    }
  }
}
