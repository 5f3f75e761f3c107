// Stand-in for Minecraft's BlockItem (class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
  private final Object block;

  public class_1747(String path, Object block) {
    super(path);
    this.block = block;
  }

  /**
   * This returns a plain Object, while Minecraft's returns a Block.
   */
  public Object method_7711() {
    return block;
  }
}
