// Stand-in for Minecraft's StatusEffectInstance (class_1293): ordered by ambience, then duration
// (infinite longest).
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showIcon)
    implements Comparable<class_1293> {
  public class_6880<class_1291> method_5579() {
    return effect;
  }

  public int method_5584() {
    return duration;
  }

  public int method_5578() {
    return amplifier;
  }

  public boolean method_5591() {
    return ambient;
  }

  public boolean method_5592() {
    return showIcon;
  }

  public boolean method_48559() {
    return duration == -1;
  }

  /**
   * Unlike Minecraft, this ordering has no effect-colour tiebreak, so equal ambience and duration
   * compare as equal.
   */
  @Override
  public int compareTo(class_1293 other) {
    if (ambient != other.ambient) return ambient ? 1 : -1;
    return Integer.compareUnsigned(duration, other.duration);
  }
}
