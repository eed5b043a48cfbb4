package com.dorralia.cuddletogether;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5275;

/**
 * Lets a player into a bed that exactly one other player is already asleep in,
 * by right-clicking either half of it. The one who was asleep first stays the
 * first of the pair, the one who clicked becomes the second.
 *
 * <p>A sneaking player with an item in either hand is left to the game.</p>
 */
public final class BedSharing {
	/**
	 * Minimum horizontal distance between the player who got up and the partner. A player already
	 * this far away is left in place, and spots closer than this are never chosen.
	 */
	private static final double APART = 0.6;

	private BedSharing() {
	}

	public enum Result {
		/** Not ours, let the game carry on. */
		PASS,
		/** Asleep in the bed now, beside the one who was there. */
		JOINED,
		/** Ours, but the game would not let the player sleep, so nothing happens. */
		REFUSED
	}

	public static Result tryJoin(class_3222 player, class_2338 clicked) {
		class_1937 level = player.method_37908();
		if (!level.method_18456().contains(player) || player.method_7325()) return Result.PASS;
		if (player.method_21823() && !(player.method_6047().method_7960() && player.method_6079().method_7960())) {
			// Sneaking with an item is presumed to want the click for something else.
			return Result.PASS;
		}
		class_2680 state = level.method_8320(clicked);
		if (!(state.method_26204() instanceof class_2244)) return Result.PASS;
		// Either half may be clicked. Every later check uses the head position, reached by
		// stepping one block from the other half along the bed's facing.
		boolean clickedHead = state.method_11654(class_2244.field_9967) == class_2742.field_12560;
		class_2338 head = clickedHead ? clicked : clicked.method_10093(state.method_11654(class_2244.field_11177));
		state = level.method_8320(head);
		// The block reached that way need not be a bed, so it is checked again.
		if (!(state.method_26204() instanceof class_2244)) return Result.PASS;
		if (!state.method_11654(class_2244.field_9968) || !class_2244.method_27352(level) || player.method_6113()) return Result.PASS;
		List<class_3222> sleepers = sleepersIn((class_3218) level, head);
		// Exactly one sleeper: with none there is nobody to join, and two already fill the bed.
		if (sleepers.size() != 1) return Result.PASS;
		class_3222 first = sleepers.get(0);
		// The game's own sleep attempt makes the checks. Its message, if it has one, is shown to
		// the player, and whether the player is asleep afterwards decides the result.
		player.method_7269(head).ifLeft(problem -> {
			if (problem.method_19206() != null) player.method_7353(problem.method_19206(), true);
		});
		// The click is still consumed, so the game does not make a second attempt of its own.
		if (!player.method_6113()) return Result.REFUSED;
		CuddlePairs.form(head, first, player);
		return Result.JOINED;
	}

	/** Players asleep whose sleeping position is exactly the given bed head. */
	static List<class_3222> sleepersIn(class_3218 level, class_2338 head) {
		// Matched on the exact head position, so sleepers in other beds are never counted.
		return level.method_18456().stream()
			.filter(p -> p.method_6113() && p.method_18398().filter(head::equals).isPresent())
			.toList();
	}

	/** Keeps the bed the player sleeps in marked as occupied. */
	static void keepTaken(class_3222 player) {
		player.method_18398().ifPresent(pos -> {
			class_1937 level = player.method_37908();
			if (!level.method_8477(pos)) return;
			class_2680 state = level.method_8320(pos);
			// Written only when the flag is off, so a bed that is already marked is not rewritten
			// every tick.
			if (state.method_26204() instanceof class_2244 && !state.method_11654(class_2244.field_9968)) {
				level.method_8652(pos, state.method_11657(class_2244.field_9968, true), 3);
			}
		});
	}

	/** Moves someone who got up from a shared bed to a free spot around it, clear of the partner. */
	static void standBeside(class_3222 player, class_3222 partner, class_2338 bed) {
		class_243 taken = partner.method_19538();
		if (across(player.method_19538(), taken) >= APART) return; // already clear of them
		class_1937 level = player.method_37908();
		class_2680 state = level.method_8320(bed);
		if (!(state.method_26204() instanceof class_2244)) return;
		class_2350 facing = state.method_11654(class_2244.field_11177);
		class_243 best = null;
		// Spots on firm ground first; only if there is none, any spot at all.
		for (boolean firmGround : new boolean[] {true, false}) {
			for (int[] offset : standUpOffsets(facing, facing.method_10170())) {
				class_243 spot = class_5275.method_30769(class_1299.field_6097, level,
					bed.method_10069(offset[0], 0, offset[1]), firmGround);
				if (spot == null || across(spot, taken) < APART) continue;
				// The nearest spot that is at least APART away wins, so the player stays as close
				// to the bed as allowed.
				if (best == null || across(spot, taken) < across(best, taken)) best = spot;
			}
			// Firm ground found, so the pass that allows any spot is skipped.
			if (best != null) break;
		}
		if (best == null) return; // no free spot, stay where the game put them
		// Facing the bed: with the bed due +z, toBed is (0, 0, 1), atan2 gives 90°, and minus 90
		// gives a yaw of 0.
		class_243 toBed = class_243.method_24955(bed).method_1020(best).method_1029();
		float yRot = (float) class_3532.method_15338(class_3532.method_15349(toBed.field_1350, toBed.field_1352) * (180F / (float) Math.PI) - 90.0);
		player.field_13987.method_14363(best.field_1352, best.field_1351, best.field_1350, yRot, 0.0F);
	}

	/** Block offsets from the bed head forming a ring around the bed. */
	private static int[][] standUpOffsets(class_2350 facing, class_2350 side) {
		// Ten cells around the two-block bed: both sides of the head and foot, the three beyond
		// the foot, the cell ahead of the head and its two corners.
		int fx = facing.method_10148(), fz = facing.method_10165();
		int sx = side.method_10148(), sz = side.method_10165();
		return new int[][] {
			{sx, sz}, {sx - fx, sz - fz}, {sx - 2 * fx, sz - 2 * fz},
			{-2 * fx, -2 * fz}, {-sx - 2 * fx, -sz - 2 * fz}, {-sx - fx, -sz - fz},
			{-sx, -sz}, {-sx + fx, -sz + fz}, {fx, fz}, {sx + fx, sz + fz}
		};
	}

	/**
	 * Horizontal distance only; height is ignored.
	 */
	private static double across(class_243 a, class_243 b) {
		double dx = a.field_1352 - b.field_1352;
		double dz = a.field_1350 - b.field_1350;
		return Math.sqrt(dx * dx + dz * dz);
	}
}
