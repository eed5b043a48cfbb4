package net.minecraft;

/** Stand-in for Minecraft's DismountHelper. */
public final class class_5275 {
	private class_5275() {
	}

	/** A spot whose feet and head cells are free, on a solid block when firm ground is asked; else null. */
	public static class_243 method_30769(class_1299 type, class_1937 level, class_2338 pos, boolean firmGround) {
		if (level.height(pos) > 0 || level.height(pos.method_10069(0, 1, 0)) > 0) return null;
		if (firmGround && level.height(pos.method_10069(0, -1, 0)) < 1) return null;
		return new class_243(pos.x + 0.5, pos.y, pos.z + 0.5);
	}
}
