package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Stand-in for player-animator's KeyframeAnimationPlayer: steps through an animation's ticks, looping back to its return tick. */
public class KeyframeAnimationPlayer implements IAnimation {
	private final KeyframeAnimation data;
	private int tick;

	public KeyframeAnimationPlayer(KeyframeAnimation data) { this.data = data; }

	public KeyframeAnimation getData() { return data; }
	public int getTick() { return tick; }

	@Override
	public boolean isActive() { return data.isLooped || tick < data.stopTick; }

	@Override
	public void tick() {
		if (++tick > data.endTick && data.isLooped) tick = data.returnTick;
	}
}
