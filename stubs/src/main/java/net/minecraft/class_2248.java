package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's Block: air, or a solid full cube unless a subclass says otherwise. */
public class class_2248 {
	public static final class_2248 AIR = new class_2248();
	public static final class_2248 STONE = new class_2248();

	/** Height of the block's shape, in blocks. */
	public double height() { return this == AIR ? 0 : 1; }

	public class_2680 defaultState() { return new class_2680(this, Map.of()); }
}
