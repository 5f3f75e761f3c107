// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and the components changed on
// this stack over the item's defaults. Builds its tooltip lines and fires ItemTooltipCallback.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
  private final class_1792 item;
  private int count;
  private final Map<class_9331<?>, Object> changes = new HashMap<>();

  public class_1799(class_1792 item) {
    this(item, 1);
  }

  public class_1799(class_1792 item, int count) {
    this.item = item;
    this.count = count;
  }

  public class_1792 method_7909() {
    return item;
  }

  public int getCount() {
    return count;
  }

  public void method_7939(int count) {
    this.count = count;
  }

  public boolean method_7960() {
    return item == null || count <= 0;
  }

  public boolean method_31574(class_1792 other) {
    return item == other;
  }

  @SuppressWarnings("unchecked")
  public <T> T method_58694(class_9331<T> type) {
    return (T) (changes.containsKey(type) ? changes.get(type) : item.components.get(type));
  }

  public <T> T method_58695(class_9331<T> type, T fallback) {
    T value = method_58694(type);
    return value != null ? value : fallback;
  }

  public boolean method_57826(class_9331<?> type) {
    return method_58694(type) != null;
  }

  public <T> void method_57379(class_9331<T> type, T value) {
    changes.put(type, value);
  }

  /** The component changes over the item's defaults. */
  public Changes method_57380() {
    return new Changes(Map.copyOf(changes));
  }

  public class_1799 method_7972() {
    class_1799 copy = new class_1799(item, count);
    copy.changes.putAll(changes);
    return copy;
  }

  public static boolean method_31577(class_1799 a, class_1799 b) {
    return a.item == b.item && Objects.equals(a.changes, b.changes);
  }

  public boolean method_7963() {
    return method_7936() > 0;
  }

  public int method_7936() {
    return method_58695(class_9334.MAX_DAMAGE, 0);
  }

  public int method_7919() {
    return Math.max(0, Math.min(method_58695(class_9334.field_49629, 0), method_7936()));
  }

  public boolean method_7986() {
    return method_7963() && method_7919() > 0;
  }

  /** The name, from the item's id: minecraft:diamond_sword reads "Diamond Sword". */
  public class_2561 method_7964() {
    StringBuilder name = new StringBuilder();
    for (String word : item.id().path().split("_")) {
      if (!name.isEmpty()) name.append(' ');
      name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }
    return class_2561.method_43470(name.toString());
  }

  /** The tooltip data vanilla gives this stack: a bundle's contents, else none. */
  public Optional<class_5632> method_32347() {
    class_9276 bundle = method_58694(class_9334.field_49650);
    return bundle == null ? Optional.empty() : Optional.of(new class_9276.TooltipData(bundle));
  }

  /**
   * Builds the tooltip as the game does: the name, one line per enchantment, vanilla's durability
   * line when advanced and damaged, then the tooltip callback.
   */
  public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
    List<class_2561> lines = new ArrayList<>();
    lines.add(method_7964());
    class_9304 enchantments = class_1890.method_57532(this);
    for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
      lines.add(class_1887.method_8179(enchantment, enchantments.method_57536(enchantment)));
    }
    if (type.method_8035() && method_7986()) {
      lines.add(class_2561.method_43470("Durability: " + (method_7936() - method_7919()) + " / " + method_7936()));
    }
    ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, type, lines);
    return lines;
  }

  public record Changes(Map<class_9331<?>, Object> map) {
    public boolean method_57848() {
      return map.isEmpty();
    }
  }
}
