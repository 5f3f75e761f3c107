// Stand-in for Minecraft's TextFieldWidget (class_342): typed characters up to the max length,
// backspace, and a listener called on every change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
  private String text = "";
  private int maxLength = 32;
  private String suggestion;
  private Consumer<String> listener = text -> {};

  public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
    super(x, y, width, height, message);
  }

  public void method_1880(int maxLength) { this.maxLength = maxLength; }
  /**
   * Background and colour setters are ignored here, while the game uses them when drawing.
   */
  public void method_1858(boolean drawsBackground) {}
  public void method_1887(String suggestion) { this.suggestion = suggestion; }
  public void method_1863(Consumer<String> listener) { this.listener = listener; }
  public void method_1868(int color) {}

  @Override
  public boolean method_25400(class_11905 input) {
    if (text.length() >= maxLength) return false;
    text += Character.toString(input.codepoint());
    listener.accept(text);
    return true;
  }

  @Override
  public boolean method_25404(class_11908 input) {
    // Only backspace at the end of the text is handled here, while the game edits at the cursor
    // and handles more keys.
    if (input.comp_4795() != 259 || text.isEmpty()) return false; // backspace
    text = text.substring(0, text.length() - 1);
    listener.accept(text);
    return true;
  }

  @Override
  protected void renderWidget(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    String shown = text.isEmpty() && suggestion != null ? suggestion : text;
    context.method_51433(class_310.method_1551().field_1772, shown, method_46426(), method_46427(), 0xFFFFFFFF, true);
  }
}
