// Stand-in for Minecraft's BundleContentsComponent (class_9276), and the tooltip data vanilla
// gives a bundle.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public record class_9276(List<class_1799> stacks) {
  public boolean method_57429() {
    return stacks.isEmpty();
  }

  public Stream<class_1799> method_59707() {
    return stacks.stream();
  }

  /** Vanilla's bundle tooltip data. */
  public record TooltipData(class_9276 contents) implements class_5632 {}
}
