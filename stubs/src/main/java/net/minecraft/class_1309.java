// Stand-in for Minecraft's LivingEntity (class_1309): health, status effects, held stacks.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
  public float health;
  public float maxHealth;
  public class_1799 mainHand = new class_1799(null, 0);
  public class_1799 offHand = new class_1799(null, 0);
  private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

  public class_1309(String name, float maxHealth) {
    super(name);
    this.maxHealth = maxHealth;
    this.health = maxHealth;
  }

  public float method_6032() {
    return health;
  }

  public float method_6063() {
    return maxHealth;
  }

  @Override
  public boolean method_5805() {
    return super.method_5805() && health > 0.0F;
  }

  /**
   * Replaces any effect of the same type outright, while the game merges it with an existing
   * instance.
   */
  public void addEffect(class_1293 effect) {
    effects.put(effect.method_5579(), effect);
  }

  public boolean method_6059(class_6880<class_1291> effect) {
    return effects.containsKey(effect);
  }

  public Collection<class_1293> method_6026() {
    return effects.values();
  }

  public class_1799 method_6047() {
    return mainHand;
  }

  public class_1799 method_6079() {
    return offHand;
  }
}
