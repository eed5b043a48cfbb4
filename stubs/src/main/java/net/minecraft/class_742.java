package net.minecraft;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's AbstractClientPlayer, with the animation stack and data that player-animator adds to it. */
public class class_742 extends class_1657 {
	public final AnimationStack animationStack = new AnimationStack();
	public final Map<class_2960, IAnimation> animationData = new HashMap<>();

	public class_742(UUID uuid, class_638 level, class_243 pos) { super(uuid, level, pos); }
}
