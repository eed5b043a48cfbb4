package com.dorralia.cuddletogether;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Who is sharing a bed at the moment, by player.
 *
 * <p>When one of a pair wakes up, the partner still asleep keeps the bed marked
 * as occupied, and the one who got up is moved to stand beside the bed, clear of
 * the partner.</p>
 */
public final class CuddlePairs {
	/** Where a pair lies; first was asleep already, second joined. */
	public record Pair(class_2338 bed, UUID first, UUID second) {
	}

	/**
	 * Both players map to the same Pair, so ending one entry must also remove the partner's.
	 */
	private static final Map<UUID, Pair> BY_PLAYER = new HashMap<>();
	/** Left asleep in a shared bed after the partner got up. */
	private static final Map<UUID, Pair> KEEP_BED = new HashMap<>();
	/** Someone who has just got up from a shared bed, with the bed and the partner. */
	private record StoodUp(class_2338 bed, UUID partner, boolean climbedIn) {
	}
	private static final Map<UUID, StoodUp> STOOD_UP = new HashMap<>();

	/** Announces a new pair, called once for each of its players. */
	public static BiConsumer<class_3222, Pair> toWatchers = (player, pair) -> {};
	/** Tells one player about a pair that is already there. */
	public static BiConsumer<class_3222, Pair> sendTo = (player, pair) -> {};

	private CuddlePairs() {
	}

	/** Two players share the bed now; the second is the one who joined. */
	static void form(class_2338 bed, class_3222 first, class_3222 second) {
		// Any earlier pair of either player is ended first, so no old partner still points at
		// them.
		end(first.method_5667());
		end(second.method_5667());
		Pair pair = new Pair(bed.method_10062(), first.method_5667(), second.method_5667());
		BY_PLAYER.put(first.method_5667(), pair);
		BY_PLAYER.put(second.method_5667(), pair);
		// The new pair replaces any leftover keep-bed or stand-up state for both players.
		KEEP_BED.remove(first.method_5667());
		KEEP_BED.remove(second.method_5667());
		STOOD_UP.remove(first.method_5667());
		STOOD_UP.remove(second.method_5667());
		toWatchers.accept(first, pair);
		toWatchers.accept(second, pair);
	}

	private static void end(UUID player) {
		Pair old = BY_PLAYER.remove(player);
		if (old != null) BY_PLAYER.remove(old.first().equals(player) ? old.second() : old.first());
	}

	/** Fills in a player who can now see a pair that has been there all along. */
	public static void startedTracking(class_3222 tracker, class_3222 target) {
		Pair pair = BY_PLAYER.get(target.method_5667());
		if (pair != null) sendTo.accept(tracker, pair);
	}

	/** Ends the player's pair: the partner keeps the bed, the player is queued to stand beside it. */
	public static void wokeUp(class_3222 player) {
		UUID id = player.method_5667();
		Pair pair = BY_PLAYER.remove(id);
		// Removed in every case. If the player was left asleep after the partner rose, this entry
		// still supplies the bed.
		Pair sleptOn = KEEP_BED.remove(id);
		if (pair != null) {
			BY_PLAYER.remove(partnerOf(pair, id));
			// The partner, still asleep, keeps the bed marked as occupied.
			KEEP_BED.put(partnerOf(pair, id), pair);
		} else {
			pair = sleptOn;
		}
		if (pair != null) {
			// climbedIn is true when this player was the one who joined.
			STOOD_UP.put(id, new StoodUp(pair.bed(), partnerOf(pair, id), pair.second().equals(id)));
		}
	}

	/** Logging off ends the pair and drops any pending stand-up. */
	public static void loggedOut(class_3222 player) {
		// The partner keeps the bed as usual. The stand-up is dropped because the player is gone.
		wokeUp(player);
		STOOD_UP.remove(player.method_5667());
	}

	private static UUID partnerOf(Pair pair, UUID player) {
		return pair.first().equals(player) ? pair.second() : pair.first();
	}

	public static void tick(class_3222 player) {
		UUID id = player.method_5667();
		// Catches a player who is awake but still recorded, whatever way they woke.
		if (!player.method_6113() && (BY_PLAYER.containsKey(id) || KEEP_BED.containsKey(id))) {
			wokeUp(player); // awake without having been cleaned up yet
		}
		if (KEEP_BED.containsKey(id)) BedSharing.keepTaken(player);
		// Taken out on read, so the stand-up is tried once only. It is lost if the player is still
		// asleep.
		StoodUp stoodUp = STOOD_UP.remove(id);
		if (stoodUp != null && !player.method_6113()) standApart(player, stoodUp);
	}

	/** Moves the player who got up clear of the partner, once both are awake. */
	private static void standApart(class_3222 player, StoodUp stoodUp) {
		MinecraftServer server = player.method_5682();
		class_3222 partner = server == null ? null : server.method_3760().method_14602(stoodUp.partner());
		if (partner == null || partner.method_6113() || partner.method_37908() != player.method_37908()) {
			return; // no awake partner here to keep clear of
		}
		// When both are still waiting to stand up, only the one who joined moves.
		if (stoodUp.climbedIn() || !STOOD_UP.containsKey(stoodUp.partner())) {
			BedSharing.standBeside(player, partner, stoodUp.bed());
		}
	}

	/**
	 * The maps are static, so without this they would carry into the next server started in the
	 * same process.
	 */
	public static void clear() {
		BY_PLAYER.clear();
		KEEP_BED.clear();
		STOOD_UP.clear();
	}
}
