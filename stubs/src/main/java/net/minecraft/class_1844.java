// Stand-in for Minecraft's PotionContentsComponent (class_1844).
package net.minecraft;

import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378) {
  public class_1844(class_6880<class_1842> potion) {
    this(Optional.of(potion));
  }

  /**
   * The game's component mixes its effects' colours here instead.
   */
  public int method_65361(int fallback) {
    return comp_2378.map(potion -> potion.comp_349().color()).orElse(fallback);
  }
}
