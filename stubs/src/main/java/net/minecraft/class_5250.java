// Stand-in for Minecraft's MutableText (class_5250): literal or translatable content, a style and
// siblings. Translation knows the level numerals; other keys read as themselves.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
  private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

  private final String literal;
  private final String key;
  private class_2583 style = class_2583.field_24360;
  private final List<class_2561> siblings = new ArrayList<>();

  class_5250(String literal, String key) {
    this.literal = literal;
    this.key = key;
  }

  public class_5250 method_27692(class_124 formatting) {
    style = style.method_10977(formatting);
    return this;
  }

  public class_5250 method_10852(class_2561 sibling) {
    siblings.add(sibling);
    return this;
  }

  public class_5250 method_10862(class_2583 style) {
    this.style = style;
    return this;
  }

  @Override
  public class_5250 method_27661() {
    class_5250 copy = new class_5250(literal, key);
    copy.style = style;
    copy.siblings.addAll(siblings);
    return copy;
  }

  @Override
  public class_2583 style() {
    return style;
  }

  public List<class_2561> siblings() {
    return siblings;
  }

  @Override
  public String getString() {
    StringBuilder text = new StringBuilder(literal != null ? literal : translate(key));
    for (class_2561 sibling : siblings) text.append(sibling.getString());
    return text.toString();
  }

  private static String translate(String key) {
    if (key.startsWith("enchantment.level.")) {
      int level = Integer.parseInt(key.substring("enchantment.level.".length()));
      if (level >= 1 && level <= NUMERALS.length) return NUMERALS[level - 1];
    }
    return key;
  }
}
