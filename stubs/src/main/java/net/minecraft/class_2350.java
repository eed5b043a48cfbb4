package net.minecraft;

/** Stand-in for Minecraft's Direction, the four horizontal ones. */
public enum class_2350 {
	/**
	 * Declared clockwise, so the ordinals differ from Minecraft's.
	 */
	NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

	final int x, z;

	class_2350(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public class_2350 method_10170() { return values()[(ordinal() + 1) % 4]; }
	public class_2350 method_10153() { return values()[(ordinal() + 2) % 4]; }
	public int method_10148() { return x; }
	public int method_10165() { return z; }
	public class_2382 method_10163() { return new class_2382(x, 0, z); }
}
