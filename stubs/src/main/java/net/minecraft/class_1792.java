// Stand-in for Minecraft's Item (class_1792): an id and the components every stack of it carries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
  private final class_2960 id;
  final Map<class_9331<?>, Object> components = new HashMap<>();

  public class_1792(String path) {
    this.id = class_2960.method_60656(path);
  }

  /** Gives the item a default component, as an item's settings do. */
  public <T> class_1792 with(class_9331<T> type, T value) {
    components.put(type, value);
    return this;
  }

  public class_2960 id() {
    return id;
  }

  @Override
  public String toString() {
    return id.toString();
  }

  /** Item.TooltipContext. */
  public interface class_9635 {}
}
