package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's Camera: setup puts it at the entity's eyes with the entity's rotation. */
public class class_4184 {
	private boolean field_18719;
	private class_243 position = new class_243(0, 0, 0);
	private float yRot, xRot;
	private class_1297 entity;

	/**
	 * Ignores partialTick and the detached offset; Minecraft interpolates and moves a detached
	 * camera back from the entity.
	 */
	public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean mirror, float partialTick) {
		this.entity = entity;
		field_18719 = detached;
		method_19325(entity.yRot, entity.xRot);
		method_19322(entity.method_19538().method_1031(0, entity.eyeHeight(), 0));
	}

	protected void method_19325(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	protected void method_19322(class_243 position) { this.position = position; }

	public class_243 method_19326() { return position; }
	public class_1297 method_19331() { return entity; }
	public boolean method_19333() { return field_18719; }
	public float yRot() { return yRot; }
	public float xRot() { return xRot; }

	public Vector3f method_19335() {
		double y = Math.toRadians(yRot), x = Math.toRadians(xRot);
		return new Vector3f((float) (-Math.sin(y) * Math.cos(x)), (float) -Math.sin(x), (float) (Math.cos(y) * Math.cos(x)));
	}
}
