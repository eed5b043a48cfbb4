package net.minecraft;

/** Stand-in for Minecraft's Gui: the HUD unless hidden, and the sleep fade. */
public class class_329 {
	public void method_1753(class_332 graphics, class_9779 delta) {
		class_310 mc = class_310.method_1551();
		graphics.hud = !mc.field_1690.field_1842;
		int timer = mc.field_1724.method_7297();
		if (timer > 0) {
			float f = timer / 100.0F;
			if (f > 1.0F) f = 1.0F - (timer - 100) / 10.0F;
			graphics.method_25294(0, 0, graphics.method_51421(), graphics.method_51443(), (int) (220.0F * f) << 24 | 0x101020);
		}
	}
}
