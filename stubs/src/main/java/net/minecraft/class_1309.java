package net.minecraft;

import java.util.Optional;
import java.util.UUID;

/** Stand-in for Minecraft's LivingEntity: sleeping and the items in hand. */
public class class_1309 extends class_1297 {
	public Optional<class_2338> sleepingPos = Optional.empty();
	public class_1799 mainHand = class_1799.EMPTY, offHand = class_1799.EMPTY;

	public class_1309(UUID uuid, class_1937 level, class_243 pos) { super(uuid, level, pos); }

	public boolean method_6113() { return sleepingPos.isPresent(); }
	public Optional<class_2338> method_18398() { return sleepingPos; }
	public class_1799 method_6047() { return mainHand; }
	public class_1799 method_6079() { return offHand; }

	/** The facing of the bed slept in, or null. */
	public class_2350 method_18401() {
		return sleepingPos.map(level::method_8320).filter(s -> s.method_26204() instanceof class_2244)
			.map(s -> s.method_11654(class_2244.field_11177)).orElse(null);
	}

	@Override
	public double eyeHeight() { return method_6113() ? 0.2 : super.eyeHeight(); }
}
