package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes, each constant being the particle type itself. */
public record class_2398(String name) {
	public static final class_2398 field_11201 = new class_2398("heart");
}
