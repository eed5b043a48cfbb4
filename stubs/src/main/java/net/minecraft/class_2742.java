package net.minecraft;

/** Stand-in for Minecraft's BedPart: field_12560 is the head. */
public enum class_2742 {
	field_12560, FOOT
}
