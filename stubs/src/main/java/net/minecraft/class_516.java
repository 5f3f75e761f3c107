// Stand-in for Minecraft's RecipeResultCollection (class_516) of the recipe book.
package net.minecraft;

import java.util.List;

public record class_516(List<class_10297> entries) {
  public List<class_10297> method_2650() {
    return entries;
  }
}
