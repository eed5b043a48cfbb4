package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Player: spectating, the sleep timer, and why a bed refused. */
public class class_1657 extends class_1309 {
	public boolean spectator;
	int sleepCounter;

	public class_1657(UUID uuid, class_1937 level, class_243 pos) { super(uuid, level, pos); }

	public boolean method_7325() { return spectator; }
	public int method_7297() { return sleepCounter; }

	public void method_7353(class_2561 message, boolean actionBar) {
	}

	/** Counts up to 100 while asleep, and on to 110 after waking, then rests at 0. */
	public void tick() {
		if (method_6113()) sleepCounter = Math.min(100, sleepCounter + 1);
		else if (sleepCounter > 0 && ++sleepCounter >= 110) sleepCounter = 0;
	}

	public enum class_1658 {
		NOT_POSSIBLE_NOW(new class_2561("You can sleep only at night")), OTHER_PROBLEM(null);

		private final class_2561 message;

		class_1658(class_2561 message) { this.message = message; }

		public class_2561 method_19206() { return message; }
	}
}
