package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's LocalPlayer: the client's own player. */
public class class_746 extends class_742 {
	public class_746(UUID uuid, class_638 level, class_243 pos) { super(uuid, level, pos); }
}
