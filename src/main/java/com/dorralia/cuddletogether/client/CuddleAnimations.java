package com.dorralia.cuddletogether.client;

import com.dorralia.cuddletogether.Cuddle;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.impl.Helper;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_742;

/**
 * Plays the cuddle poses as player-animator animations, one built animation per role, on a
 * high-priority layer attached to every player.
 */
public final class CuddleAnimations {

	private static final class_2960 LAYER = class_2960.method_12829(Cuddle.MOD_ID + ":cuddle");
	private static final int PRIORITY = 2000;

	/**
	 * Filled only by register(); play() looks roles up here, so it relies on register() having run
	 * first.
	 */
	private static final Map<CuddlePose.Role, KeyframeAnimation> ANIMATIONS = new EnumMap<>(CuddlePose.Role.class);

	private CuddleAnimations() {
	}

	/** Build both role animations once and register the animation layer for each player. */
	public static void register() {
		// The bend choice is read once, and both role animations are built for it.
		final boolean bent = Helper.isBendEnabled();
		for (CuddlePose.Role role : CuddlePose.Role.values()) {
			ANIMATIONS.put(role, CuddlePose.build(role, bent));
		}
		Cuddle.LOGGER.info("Cuddle Together: {} elbows and knees",
				bent ? "bent" : "straight (no bendy-lib)");

		// Runs once per player's animation stack. The layer is stored under LAYER so that layer()
		// can find it later.
		PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.register((player, stack) -> {
			final ModifierLayer<IAnimation> layer = new ModifierLayer<>() {
				// Only active while the player is sleeping.
				@Override
				public boolean isActive() {
					// Short-circuits, so an animation left on the layer stays set but stops
					// showing once method_6113 is false.
					return player.method_6113() && super.isActive();
				}
			};
			// Layers with a higher priority are applied over lower ones, so 2000 keeps the pose
			// above ordinary layers.
			stack.addAnimLayer(PRIORITY, layer);
			PlayerAnimationAccess.getPlayerAssociatedData(player).set(LAYER, layer);
		});
	}

	/** Stop the animation once the player is no longer sleeping, so they aren't stuck in the cuddle pose. */
	static void clearIfStanding(class_742 player) {
		if (!player.method_6113()) {
			final var layer = layer(player);
			// The layer is null for a player whose stack never fired the register event.
			if (layer != null && layer.getAnimation() != null) {
				layer.setAnimation(null);
			}
		}
	}

	/** Start the given role's pose on the player's layer. */
	static void play(class_742 player, CuddlePose.Role role) {
		final var layer = layer(player);
		if (layer != null) {
			// A new player object on every call, so the pose always restarts from tick 0 with its
			// lead-in.
			layer.setAnimation(new KeyframeAnimationPlayer(ANIMATIONS.get(role)));
		}
	}

	/** Fade the pose out while the player is still sleeping, otherwise cut it. */
	static void stop(class_742 player) {
		final var layer = layer(player);
		if (layer == null || layer.getAnimation() == null) {
			return;
		}
		if (player.method_6113()) {
			// Fades over 10 ticks from the current pose to no animation.
			layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(10, Ease.INOUTSINE), null);
		} else {
			layer.setAnimation(null);
		}
	}

	/**
	 * Returns null when nothing is stored under LAYER, or when something else is stored there. The
	 * cast is unchecked.
	 */
	private static ModifierLayer<IAnimation> layer(class_742 player) {
		return PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER)
				instanceof ModifierLayer<?> layer ? (ModifierLayer<IAnimation>) layer : null;
	}
}
