// Stand-in for Minecraft's Items (class_1802): the items the mod names.
package net.minecraft;

/**
 * Items here start with no default components, unlike the game's, where every item has at least a
 * max stack size.
 */
public final class class_1802 {
  public static final class_1792 field_20391 = new class_1792("stone");
  public static final class_1792 field_49821 = new class_1792("breeze_rod");
  public static final class_1792 field_8054 = new class_1792("gunpowder");
  public static final class_1792 field_8070 = new class_1792("ghast_tear");
  public static final class_1792 field_8071 = new class_1792("golden_carrot");
  public static final class_1792 field_8073 = new class_1792("rabbit_foot");
  public static final class_1792 field_8087 = new class_1792("tipped_arrow");
  public static final class_1792 field_8090 = new class_1792("turtle_helmet");
  public static final class_1792 field_8107 = new class_1792("arrow");
  public static final class_1792 field_8135 = new class_1792("magma_cream");
  public static final class_1792 field_8137 = new class_1792("nether_star");
  public static final class_1792 field_8150 = new class_1792("lingering_potion");
  public static final class_1792 field_8153 = new class_1792("feather");
  public static final class_1792 field_8176 = new class_1792("cooked_beef");
  public static final class_1792 field_8183 = new class_1792("blaze_powder");
  public static final class_1792 field_8204 = new class_1792("filled_map");
  public static final class_1792 field_8251 = new class_1792("comparator");
  public static final class_1792 field_8323 = new class_1792("pufferfish");
  public static final class_1792 field_8397 = new class_1792("gold_nugget");
  /**
   * This item has no max damage here, so its stacks are not damageable unless a caller adds one,
   * while the game's iron pickaxe has 250 durability.
   */
  public static final class_1792 field_8403 = new class_1792("iron_pickaxe");
  public static final class_1792 field_8407 = new class_1792("paper");
  public static final class_1792 field_8436 = new class_1792("splash_potion");
  public static final class_1792 field_8450 = new class_1792("firework_star");
  public static final class_1792 field_8465 = new class_1792("crafting_table");
  public static final class_1792 field_8477 = new class_1792("diamond");
  public static final class_1792 field_8479 = new class_1792("sugar");
  public static final class_1792 field_8529 = new class_1792("writable_book");
  /**
   * This is a plain item here, not a class_1747 block item as in the game. The same goes for tnt,
   * the crafting table, the comparator and the other block items in this list.
   */
  public static final class_1792 field_8545 = new class_1792("shulker_box");
  public static final class_1792 field_8574 = new class_1792("potion");
  public static final class_1792 field_8597 = new class_1792("glistering_melon_slice");
  public static final class_1792 field_8598 = new class_1792("enchanted_book");
  public static final class_1792 field_8601 = new class_1792("glowstone_dust");
  public static final class_1792 field_8613 = new class_1792("dragon_breath");
  public static final class_1792 field_8614 = new class_1792("phantom_membrane");
  public static final class_1792 field_8626 = new class_1792("tnt");
  public static final class_1792 field_8639 = new class_1792("firework_rocket");
  public static final class_1792 field_8668 = new class_1792("glass_bottle");
  public static final class_1792 field_8680 = new class_1792("spider_eye");
  public static final class_1792 field_8681 = new class_1792("creeper_head");
  public static final class_1792 field_8711 = new class_1792("fermented_spider_eye");
  public static final class_1792 field_8725 = new class_1792("redstone");
  public static final class_1792 field_8786 = new class_1792("cobweb");
  public static final class_1792 field_8790 = new class_1792("nether_wart");
  public static final class_1792 field_8814 = new class_1792("fire_charge");
  public static final class_1792 field_8828 = new class_1792("slime_block");
  public static final class_1792 field_8446 = new class_1792("white_dye");
  public static final class_1792 field_8851 = new class_1792("orange_dye");
  public static final class_1792 field_8298 = new class_1792("magenta_dye");
  public static final class_1792 field_8226 = new class_1792("light_blue_dye");
  public static final class_1792 field_8099 = new class_1792("yellow_dye");
  public static final class_1792 field_8264 = new class_1792("lime_dye");
  public static final class_1792 field_8492 = new class_1792("pink_dye");
  public static final class_1792 field_8192 = new class_1792("gray_dye");
  public static final class_1792 field_8131 = new class_1792("light_gray_dye");
  public static final class_1792 field_8408 = new class_1792("cyan_dye");
  public static final class_1792 field_8632 = new class_1792("purple_dye");
  public static final class_1792 field_8273 = new class_1792("blue_dye");
  public static final class_1792 field_8345 = new class_1792("brown_dye");
  public static final class_1792 field_8296 = new class_1792("green_dye");
  public static final class_1792 field_8669 = new class_1792("red_dye");
  public static final class_1792 field_8330 = new class_1792("black_dye");

  private class_1802() {}
}
