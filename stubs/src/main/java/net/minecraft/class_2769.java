package net.minecraft;

/** Stand-in for Minecraft's block state Property. */
public record class_2769<T>(String name) {
}
