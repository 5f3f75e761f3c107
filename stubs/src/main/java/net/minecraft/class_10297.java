// Stand-in for Minecraft's RecipeDisplayEntry (class_10297) of the recipe book.
package net.minecraft;

public record class_10297(class_10295 comp_3263) {}
