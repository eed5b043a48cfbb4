package net.minecraft;

/** Stand-in for Minecraft's Mth: the few maths helpers the mod calls. */
public final class class_3532 {
	private class_3532() {
	}

	public static double method_15338(double degrees) {
		double d = degrees % 360.0;
		return d >= 180.0 ? d - 360.0 : d < -180.0 ? d + 360.0 : d;
	}

	public static double method_15349(double y, double x) { return Math.atan2(y, x); }
	public static double method_15350(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }
	public static double method_16436(double f, double from, double to) { return from + f * (to - from); }
}
