package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

/** Stand-in for player-animator's fade between two animations, lasting a number of ticks. */
public class AbstractFadeModifier {
	public final int length;

	private AbstractFadeModifier(int length) { this.length = length; }

	public static AbstractFadeModifier standardFadeIn(int length, Ease ease) { return new AbstractFadeModifier(length); }
}
