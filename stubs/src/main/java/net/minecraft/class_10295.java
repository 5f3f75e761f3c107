// Stand-in for Minecraft's RecipeDisplay (class_10295).
package net.minecraft;

public interface class_10295 {
  class_10302 comp_3258();
}
