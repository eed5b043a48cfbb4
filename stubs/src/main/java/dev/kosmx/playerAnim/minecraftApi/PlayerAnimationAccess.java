package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_742;

/** Stand-in for player-animator's PlayerAnimationAccess: the stack's register event and each player's data by id. */
public final class PlayerAnimationAccess {
	/** Fired by the client for every client player it creates. */
	public static final Event<AnimationRegister> REGISTER_ANIMATION_EVENT = new Event<>(all -> (player, stack) -> all.forEach(l -> l.registerAnimation(player, stack)));

	private PlayerAnimationAccess() {
	}

	public static PlayerAssociatedAnimationData getPlayerAssociatedData(class_742 player) { return new PlayerAssociatedAnimationData(player); }

	public interface AnimationRegister {
		void registerAnimation(class_742 player, AnimationStack stack);
	}

	public record PlayerAssociatedAnimationData(class_742 player) {
		public IAnimation get(class_2960 id) { return player.animationData.get(id); }
		public void set(class_2960 id, IAnimation animation) { player.animationData.put(id, animation); }
	}
}
