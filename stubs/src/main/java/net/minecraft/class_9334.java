// Stand-in for Minecraft's DataComponentTypes (class_9334). MAX_DAMAGE and ENCHANTMENTS are the
// stand-in's own names for two types the mod reaches only through ItemStack and EnchantmentHelper.
package net.minecraft;

public final class class_9334 {
  public static final class_9331<Integer> MAX_DAMAGE = new class_9331<>("max_damage");
  public static final class_9331<class_9304> ENCHANTMENTS = new class_9331<>("enchantments");
  public static final class_9331<Integer> field_49629 = new class_9331<>("damage");
  public static final class_9331<class_4174> field_50075 = new class_9331<>("food");
  public static final class_9331<class_10712> field_56400 = new class_9331<>("tooltip_display");
  public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
  public static final class_9331<class_9284> field_49616 = new class_9331<>("fireworks");
  public static final class_9331<class_9283> field_49615 = new class_9331<>("firework_explosion");
  public static final class_9331<class_9288> field_49622 = new class_9331<>("container");
  public static final class_9331<class_9276> field_49650 = new class_9331<>("bundle_contents");
  public static final class_9331<class_9209> field_49646 = new class_9331<>("map_id");
  public static final class_9331<class_9292> field_49647 = new class_9331<>("map_decorations");

  private class_9334() {}
}
