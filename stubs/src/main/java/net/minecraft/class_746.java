// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player's recipe book.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_1657 {
  private final RecipeBook recipeBook = new RecipeBook();

  public class_746(String name) {
    super(name);
  }

  public RecipeBook method_3130() {
    return recipeBook;
  }

  public static final class RecipeBook {
    public final List<class_516> collections = new ArrayList<>();

    public List<class_516> method_1393() {
      return collections;
    }
  }
}
