package net.minecraft;

/** Stand-in for Minecraft's InteractionResult: field_5811 passes, field_5812 succeeds. */
public enum class_1269 {
	field_5811, field_5812
}
