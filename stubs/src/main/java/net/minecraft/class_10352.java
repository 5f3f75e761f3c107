// Stand-in for Minecraft's context parameter map (class_10352) that slot displays resolve in.
package net.minecraft;

public record class_10352(class_1937 world) {}
