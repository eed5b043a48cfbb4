package dev.kosmx.playerAnim.core.util;

/** Stand-in for player-animator's Ease: the easings the mod names. */
public enum Ease {
	INOUTSINE, CONSTANT
}
