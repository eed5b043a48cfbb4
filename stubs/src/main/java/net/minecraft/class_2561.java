package net.minecraft;

/** Stand-in for Minecraft's Component: plain text. */
public record class_2561(String text) {
}
