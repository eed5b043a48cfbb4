package net.minecraft;

/** Stand-in for Minecraft's ItemStack: only whether a hand holds something. */
public record class_1799(String item) {
	public static final class_1799 EMPTY = new class_1799(null);

	public boolean method_7960() { return item == null; }
}
