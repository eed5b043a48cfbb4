package net.minecraft;

/** Stand-in for Minecraft's Vec3. */
public class class_243 {
	public final double field_1352, field_1351, field_1350;

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	public static class_243 method_24954(class_2382 v) { return new class_243(v.x, v.y, v.z); }
	public static class_243 method_24955(class_2382 v) { return new class_243(v.x + 0.5, v.y + 0.5, v.z + 0.5); }
	public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
	public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }
	public class_243 method_1020(class_243 v) { return method_1031(-v.field_1352, -v.field_1351, -v.field_1350); }
	public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }
	public double method_1026(class_243 v) { return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350; }
	public double method_1033() { return Math.sqrt(method_1026(this)); }
	public double method_1022(class_243 v) { return method_1020(v).method_1033(); }
	public class_243 method_1029() { double l = method_1033(); return l < 1.0E-4 ? new class_243(0, 0, 0) : method_1021(1 / l); }
	public class_243 method_35590(class_243 to, double f) { return method_1019(to.method_1020(this).method_1021(f)); }

	/**
	 * Rounds to two decimals, while Minecraft prints each coordinate in full.
	 */
	@Override
	public String toString() { return String.format("(%.2f, %.2f, %.2f)", field_1352, field_1351, field_1350); }
}
