package net.minecraft;

/** Stand-in for Minecraft's BlockGetter. */
public interface class_1922 {
}
