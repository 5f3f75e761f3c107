// Stand-in for Minecraft's MapDecorationType (class_9428).
package net.minecraft;

public final class class_9428 {}
