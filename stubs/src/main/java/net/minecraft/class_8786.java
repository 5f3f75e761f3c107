// Stand-in for Minecraft's RecipeEntry (class_8786).
package net.minecraft;

public record class_8786<T extends class_1860>(T comp_1933) {}
