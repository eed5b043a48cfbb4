package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's BlockPos. */
public class class_2338 extends class_2382 {
	/**
	 * This writes three ints, while Minecraft packs a position into one long.
	 */
	public static final class_9139<ByteBuf, class_2338> field_48404 = class_9139.of(
		(buf, p) -> buf.writeInt(p.x).writeInt(p.y).writeInt(p.z),
		buf -> new class_2338(buf.readInt(), buf.readInt(), buf.readInt()));

	public class_2338(int x, int y, int z) { super(x, y, z); }

	public class_2338 method_10093(class_2350 d) { return method_10069(d.x, 0, d.z); }
	public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
	public class_2338 method_10062() { return this; }
}
