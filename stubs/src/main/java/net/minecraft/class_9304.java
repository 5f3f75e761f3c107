// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): enchantments with their levels.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public record class_9304(Map<class_6880<class_1887>, Integer> levels) {
  public static final class_9304 EMPTY = new class_9304(new LinkedHashMap<>());

  public boolean method_57543() {
    return levels.isEmpty();
  }

  public Set<class_6880<class_1887>> method_57534() {
    return levels.keySet();
  }

  public int method_57536(class_6880<class_1887> enchantment) {
    return levels.getOrDefault(enchantment, 0);
  }
}
