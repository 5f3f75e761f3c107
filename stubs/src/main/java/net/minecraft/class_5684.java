// Stand-in for Minecraft's TooltipComponent (class_5684): a part of a tooltip with a size that
// draws itself. method_32663 maps tooltip data to a component as the game does, and throws for
// data it does not know.
package net.minecraft;

public interface class_5684 {
  int method_32661(class_327 textRenderer);

  int method_32664(class_327 textRenderer);

  default void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {}

  static class_5684 method_32663(class_5632 data) {
    if (data instanceof class_9276.TooltipData bundle) {
      return new class_5684() {
        @Override public int method_32661(class_327 textRenderer) { return 18; }
        @Override public int method_32664(class_327 textRenderer) { return bundle.contents().stacks().size() * 18; }
        @Override public void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {
          for (int i = 0; i < bundle.contents().stacks().size(); i++) {
            context.method_51427(bundle.contents().stacks().get(i), x + i * 18, y);
          }
        }
      };
    }
    throw new IllegalArgumentException("Unknown TooltipComponent");
  }
}
