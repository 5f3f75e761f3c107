// Stand-in for Minecraft's Enchantment (class_1887): a name and a max level.
package net.minecraft;

public record class_1887(String name, int maxLevel) {
  public int method_8183() {
    return maxLevel;
  }

  /** The tooltip line: the name, then the level numeral unless level and max are both 1. */
  public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
    class_5250 text = class_2561.method_43470(enchantment.comp_349().name());
    if (level != 1 || enchantment.comp_349().maxLevel() != 1) {
      text.method_10852(class_2561.method_43470(" ")).method_10852(class_2561.method_43471("enchantment.level." + level));
    }
    return text;
  }
}
