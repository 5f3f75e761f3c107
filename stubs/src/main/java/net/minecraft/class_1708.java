// Stand-in for Minecraft's BrewingStandScreenHandler (class_1708).
package net.minecraft;

public class class_1708 {}
