/*
 * Copies a builder's name, ticks and six body parts into a read-only animation; beginTick is
 * dropped here, while player-animator's KeyframeAnimation keeps it.
 */
package dev.kosmx.playerAnim.core.data;

import dev.kosmx.playerAnim.core.util.Ease;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for player-animator's KeyframeAnimation: its timeline and each part's keyframes, kept so a pose can be read back. */
public final class KeyframeAnimation {
	public final String name;
	public final int endTick, stopTick, returnTick;
	public final boolean isLooped;
	public final Map<String, StateCollection> parts;

	private KeyframeAnimation(AnimationBuilder b) {
		name = b.name;
		endTick = b.endTick;
		stopTick = b.stopTick;
		returnTick = b.returnTick;
		isLooped = b.isLooped;
		parts = Map.of("head", b.head, "body", b.body, "rightArm", b.rightArm, "leftArm", b.leftArm, "rightLeg", b.rightLeg, "leftLeg", b.leftLeg);
	}

	public static class AnimationBuilder {
		public int beginTick, endTick, stopTick, returnTick;
		public boolean isLooped;
		private String name;
		public final StateCollection head = new StateCollection(), body = new StateCollection(), rightArm = new StateCollection(),
			leftArm = new StateCollection(), rightLeg = new StateCollection(), leftLeg = new StateCollection();

		public AnimationBuilder(AnimationFormat format) {
		}

		public void setName(String name) { this.name = name; }

		public KeyframeAnimation build() { return new KeyframeAnimation(this); }
	}

	public static class StateCollection {
		public final State x = new State(), y = new State(), z = new State(), pitch = new State(), yaw = new State(), roll = new State(),
			bend = new State(), bendDirection = new State();

		public static class State {
			private boolean enabled;
			public final List<KeyFrame> keyFrames = new ArrayList<>();

			public boolean isEnabled() { return enabled; }
			public void setEnabled(boolean enabled) { this.enabled = enabled; }

			public boolean addKeyFrame(int tick, float value, Ease ease) { return keyFrames.add(new KeyFrame(tick, value, ease)); }
		}

		public record KeyFrame(int tick, float value, Ease ease) {
		}
	}
}
