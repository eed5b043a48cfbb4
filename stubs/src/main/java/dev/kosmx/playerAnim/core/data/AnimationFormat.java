package dev.kosmx.playerAnim.core.data;

/** Stand-in for player-animator's AnimationFormat. */
public enum AnimationFormat {
	UNKNOWN
}
