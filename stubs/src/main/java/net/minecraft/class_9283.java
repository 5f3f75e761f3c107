// Stand-in for Minecraft's FireworkExplosionComponent (class_9283): shape, trail and twinkle.
package net.minecraft;

public record class_9283(class_1782 comp_2386, boolean comp_2389, boolean comp_2390) {
  public enum class_1782 {
    field_7977, // large ball
    field_7973, // star
    field_7974, // creeper
    field_7970 // burst
  }
}
