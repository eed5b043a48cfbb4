package net.minecraft;

/** Stand-in for Minecraft's ClipContext: a ray against block shapes; fluids are not modelled. */
public record class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
	public enum class_3960 {
		field_23142
	}

	public enum class_242 {
		field_1348
	}
}
