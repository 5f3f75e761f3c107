// Stand-in for Minecraft's SlotDisplay (class_10302): what may sit in a recipe slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_10302 {
  List<class_1799> method_64738(class_10352 context);

  /** A slot showing these stacks; each resolve hands out fresh copies. */
  static class_10302 of(class_1799... stacks) {
    return context -> {
      List<class_1799> copies = new ArrayList<>();
      for (class_1799 stack : stacks) copies.add(stack.method_7972());
      return copies;
    };
  }
}
