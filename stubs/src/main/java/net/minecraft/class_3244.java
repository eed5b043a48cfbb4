package net.minecraft;

/** Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection. */
public class class_3244 {
	public final class_3222 field_14140;

	class_3244(class_3222 player) { field_14140 = player; }

	/**
	 * Moves the player; sends no packet.
	 */
	public void method_14363(double x, double y, double z, float yRot, float xRot) {
		field_14140.setPos(new class_243(x, y, z));
		field_14140.yRot = yRot;
		field_14140.xRot = xRot;
	}
}
