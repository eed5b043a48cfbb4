package dev.kosmx.playerAnim.impl;

/** Stand-in for player-animator's Helper: bendy-lib counts as present unless the bendylib setting is false. */
public final class Helper {
	private Helper() {
	}

	public static boolean isBendEnabled() { return Boolean.parseBoolean(System.getProperty("bendylib", "true")); }
}
