package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's Entity: an id, a level, a position and a rotation. */
public class class_1297 {
	private final UUID uuid;
	protected class_1937 level;
	private class_243 pos;
	public float yRot, xRot;
	public boolean sneaking;

	public class_1297(UUID uuid, class_1937 level, class_243 pos) {
		this.uuid = uuid;
		this.level = level;
		this.pos = pos;
	}

	public UUID method_5667() { return uuid; }
	public class_1937 method_37908() { return level; }
	public class_243 method_19538() { return pos; }
	public boolean method_21823() { return sneaking; }
	/**
	 * Always null here, while Minecraft returns the server of a server-side entity.
	 */
	public MinecraftServer method_5682() { return null; }
	public void setPos(class_243 pos) { this.pos = pos; }
	public double eyeHeight() { return 1.62; }
}
