// Stand-in for Minecraft's DrawContext (class_332). Draws nothing: it records each call in
// readable form in `drawn`, positions taken through the current matrix, so a run or test can read
// what was drawn. Also draws an item's tooltip as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Records each draw call as a line of text in drawn, with its position run through the current
 * matrix, instead of drawing anything as the game's DrawContext does.
 */
public class class_332 {
  private final class_310 client;
  private final int width;
  private final int height;
  private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
  public final List<String> drawn = new ArrayList<>();

  public class_332(class_310 client, int width, int height) {
    this.client = client;
    this.width = width;
    this.height = height;
  }

  private void record(String what, int x, int y, String rest) {
    Vector2f at = matrices.transformPosition(x, y, new Vector2f());
    drawn.add(what + " @" + Math.round(at.x) + "," + Math.round(at.y) + (rest.isEmpty() ? "" : " " + rest));
  }

  private static String hex(int color) {
    return String.format("#%08X", color);
  }

  public Matrix3x2fStack method_51448() {
    return matrices;
  }

  public int method_51421() {
    return width;
  }

  public int method_51443() {
    return height;
  }

  public void method_25294(int x1, int y1, int x2, int y2, int color) {
    record("fill", x1, y1, (x2 - x1) + "x" + (y2 - y1) + " " + hex(color));
  }

  /**
   * The shadow flag is ignored here, while the game draws a drop shadow when it is true.
   */
  public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
    record("text \"" + text + "\"", x, y, hex(color));
  }

  public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
    method_51433(textRenderer, text.getString(), x, y, color, shadow);
  }

  public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
    method_51433(textRenderer, text.getString(), x, y, color, true);
  }

  public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
    method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
  }

  public void method_44379(int x1, int y1, int x2, int y2) {
    drawn.add("scissor " + x1 + "," + y1 + " to " + x2 + "," + y2);
  }

  public void method_44380() {
    drawn.add("scissor off");
  }

  public void method_71048() {
    drawn.add("layer");
  }

  public void method_52706(String pipeline, class_2960 sprite, int x, int y, int width, int height) {
    record("sprite " + sprite, x, y, width + "x" + height);
  }

  public void method_52707(String pipeline, class_2960 sprite, int x, int y, int width, int height, int color) {
    record("sprite " + sprite, x, y, width + "x" + height + " " + hex(color));
  }

  public void method_70846(String pipeline, class_2960 sprite, int textureWidth, int textureHeight, int u, int v,
      int x, int y, int width, int height) {
    record("sprite " + sprite, x, y, width + "x" + height);
  }

  public void method_25302(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
      int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    record("texture " + texture, x, y, width + "x" + height);
  }

  public void method_51427(class_1799 stack, int x, int y) {
    method_51425(client.field_1724, client.field_1687, stack, x, y, 0);
  }

  private void method_51425(class_1309 entity, class_1937 world, class_1799 stack, int x, int y, int seed) {
    if (!stack.method_7960()) record("item " + stack.method_7909(), x, y, "");
  }

  /**
   * Only the count is recorded here, while the game also draws the durability bar and the cooldown
   * overlay.
   */
  public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    if (stack.getCount() != 1) record("count " + stack.getCount(), x, y, "");
  }

  /**
   * The game's item tooltip: the lines the stack builds, then the component its tooltip data maps
   * to, sized and drawn below them.
   */
  public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
    List<class_2561> lines = stack.method_7950(null, client.field_1724, class_1836.BASIC);
    for (int i = 0; i < lines.size(); i++) method_27535(textRenderer, lines.get(i), x, y + i * 10, -1);
    stack.method_32347().ifPresent(data -> {
      class_5684 component = class_5684.method_32663(data);
      int componentY = y + lines.size() * 10;
      int w = component.method_32664(textRenderer);
      int h = component.method_32661(textRenderer);
      drawn.add("component " + w + "x" + h);
      component.method_32666(textRenderer, x, componentY, w, h, this);
    });
  }
}
