package net.minecraft;

/** Stand-in for Minecraft's DeltaTracker. */
public class class_9779 {
}
