package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's BedBlock: two blocks, 9/16 high, with PART, FACING (foot to head) and OCCUPIED. */
public class class_2244 extends class_2248 {
	public static final class_2244 BED = new class_2244();
	public static final class_2769<class_2742> field_9967 = new class_2769<>("part");
	public static final class_2769<class_2350> field_11177 = new class_2769<>("facing");
	public static final class_2769<Boolean> field_9968 = new class_2769<>("occupied");

	/** Whether a bed can set the spawn in this level, as in the overworld. */
	public static boolean method_27352(class_1937 level) { return level.bedWorks; }

	@Override
	public double height() { return 9 / 16.0; }

	public class_2680 state(class_2742 part, class_2350 facing) {
		return new class_2680(this, Map.of(field_9967, part, field_11177, facing, field_9968, false));
	}
}
