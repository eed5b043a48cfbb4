package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.util.UUID;

/** Stand-in for Minecraft's UUIDUtil: the UUID stream codec. */
public final class class_4844 {
	public static final class_9139<ByteBuf, UUID> field_48453 = class_9139.of(
		(buf, id) -> buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()),
		buf -> new UUID(buf.readLong(), buf.readLong()));

	private class_4844() {
	}
}
