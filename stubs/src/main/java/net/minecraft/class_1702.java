// Stand-in for Minecraft's HungerManager (class_1702): food level, saturation, and the private
// exhaustion that accessors read.
package net.minecraft;

public class class_1702 {
  private int foodLevel = 20;
  private float saturationLevel = 5.0F;
  private float field_7752;

  public int method_7586() {
    return foodLevel;
  }

  public float method_7589() {
    return saturationLevel;
  }

  public void setFoodLevel(int foodLevel) {
    this.foodLevel = foodLevel;
  }

  public void setSaturationLevel(float saturationLevel) {
    this.saturationLevel = saturationLevel;
  }

  public void addExhaustion(float exhaustion) {
    field_7752 = Math.min(field_7752 + exhaustion, 40.0F);
  }
}
