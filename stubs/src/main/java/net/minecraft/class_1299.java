package net.minecraft;

/** Stand-in for Minecraft's EntityType: only the player's. */
public final class class_1299 {
	public static final class_1299 field_6097 = new class_1299();
}
