// Stand-in for Minecraft's tooltip display component (class_10712): which components a tooltip hides.
package net.minecraft;

import java.util.Set;

public record class_10712(Set<class_9331<?>> hidden) {
  public static final class_10712 field_56318 = new class_10712(Set.of());

  public boolean method_67214(class_9331<?> type) {
    return !hidden.contains(type);
  }
}
