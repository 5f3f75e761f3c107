// Stand-in for Minecraft's Potion (class_1842): its liquid colour.
package net.minecraft;

public record class_1842(int color) {}
