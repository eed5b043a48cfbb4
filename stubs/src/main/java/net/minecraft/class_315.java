package net.minecraft;

/** Stand-in for Minecraft's Options: field_1842 hides the HUD; fov is the player's FOV setting. */
public class class_315 {
	public boolean field_1842;
	public int fov = 70;
}
