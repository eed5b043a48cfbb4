package net.minecraft;

/** Stand-in for Minecraft's BlockHitResult: a block hit, or a miss when the position is null. */
public class class_3965 extends class_239 {
	private final class_2338 pos;

	public class_3965(class_243 location, class_2338 pos) {
		super(location, pos == null ? class_240.field_1333 : class_240.BLOCK);
		this.pos = pos;
	}

	public class_2338 method_17777() { return pos; }
}
