// Stand-in for Minecraft's BossBar (class_1259): name, colour, style and fill.
package net.minecraft;

public abstract class class_1259 {
  private final class_2561 name;
  private final class_1260 color;
  private final class_1261 style;
  protected float percent;

  protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
    this.name = name;
    this.color = color;
    this.style = style;
  }

  public class_2561 method_5414() {
    return name;
  }

  public class_1260 method_5420() {
    return color;
  }

  public class_1261 method_5415() {
    return style;
  }

  public float method_5412() {
    return percent;
  }

  public enum class_1260 {
    field_5788 // purple
  }

  public enum class_1261 {
    field_5795 // plain progress, no notches
  }
}
