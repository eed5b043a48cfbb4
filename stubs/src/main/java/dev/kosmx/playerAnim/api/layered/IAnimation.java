package dev.kosmx.playerAnim.api.layered;

/** Stand-in for player-animator's IAnimation: something that ticks and may be showing. */
public interface IAnimation {
	boolean isActive();

	void tick();
}
