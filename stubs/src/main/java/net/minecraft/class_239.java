package net.minecraft;

/** Stand-in for Minecraft's HitResult. */
public class class_239 {
	private final class_243 location;
	private final class_240 type;

	class_239(class_243 location, class_240 type) {
		this.location = location;
		this.type = type;
	}

	public class_243 method_17784() { return location; }
	public class_240 method_17783() { return type; }

	/** field_1333 is a miss. */
	public enum class_240 {
		/**
		 * No entity type, unlike Minecraft's three.
		 */
		field_1333, BLOCK
	}
}
