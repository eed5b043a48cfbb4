package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GuiGraphics: records whether the HUD was drawn and the colours filled over the screen. */
public class class_332 {
	public boolean hud;
	public final List<Integer> fills = new ArrayList<>();

	public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(color); }
	public int method_51421() { return 854; }
	public int method_51443() { return 480; }
}
