// Stand-in for Minecraft's IntegratedServer (class_1132): its recipe manager.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The recipe list starts empty and holds only what callers add, while the game loads recipes from
 * data packs.
 */
public class class_1132 {
  private final RecipeManager recipes = new RecipeManager();

  public RecipeManager method_3772() {
    return recipes;
  }

  public static final class RecipeManager {
    public final List<class_8786<?>> recipes = new ArrayList<>();

    public Collection<class_8786<?>> method_8126() {
      return recipes;
    }
  }
}
