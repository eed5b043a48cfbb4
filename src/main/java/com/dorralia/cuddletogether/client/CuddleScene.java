/*
 * Runs per-tick pairing and per-frame camera work for two players who share one bed position. tick
 * groups players for which method_6113 holds by their method_18398 position, orders each group of
 * exactly two, gives them BACK and SIDE roles, spawns hearts on a fixed schedule and records
 * whether the local player's pair should be filmed. camera reads that wanted flag each frame,
 * moves a shared weight up or down with real time, and blends the player's own view into an
 * orbiting shot around a point over the bed. fov, fadeColor, showing and hidesNameTag read the
 * same weight, and tick calls reset when there is no level or local player.
 */
package com.dorralia.cuddletogether.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.joml.Vector3f;

/**
 * The cuddle scene on the client. It finds pairs of players sleeping in the
 * same bed, decides the pose each plays, spawns hearts over them, and drives
 * the camera that films the pair.
 */
public final class CuddleScene {
	// ===== Camera shape =====
	/** Across the bed from its centre line. */
	private static final double TARGET_ACROSS = -0.02;
	/**
	 * Height of the look target above the bed position's y.
	 */
	private static final double TARGET_UP = 0.6;
	/** Toward the foot of the bed. */
	private static final double TARGET_TO_FOOT = 0.65;
	/**
	 * Shot angles in degrees: yaw is measured from the foot vector toward the side vector, and
	 * pitch lifts the camera above the target.
	 */
	private static final double SHOT_YAW = 35.0;
	private static final double SHOT_PITCH = 60.0;
	/** Camera distance from the target once the shot has settled. */
	private static final double SHOT_DISTANCE = 2.0;

	/**
	 * The yaw swings from SHOT_YAW to SHOT_YAW + DRIFT (35 to 45 degrees) and back once every
	 * DRIFT_SECONDS.
	 */
	private static final double DRIFT = 10.0;
	private static final double DRIFT_SECONDS = 16.0;
	/**
	 * Seconds for weight to go from 0 to 1 while the scene is wanted, and from 1 to 0 after it
	 * stops being wanted.
	 */
	private static final float RISE_SECONDS = 1.6F;
	private static final float RETURN_SECONDS = 1.2F;

	// ===== Hearts =====
	private static final double HEART_ACROSS = -0.08;
	/**
	 * Heart spawn offset in the same bed frame as the camera target.
	 */
	private static final double HEART_UP = 1.02;
	private static final double HEART_TO_FOOT = -0.05;
	/** First heart 52 ticks after the pair formed, then one every 50 ticks. */
	private static final int FIRST_HEART = 52;

	/**
	 * With FIRST_HEART 52, hearts fall at elapsed 52, 102, 152 and so on; elapsed 53 spawns
	 * nothing.
	 */
	private static final int HEART_EVERY = 50;

	/** Setting hooks; both default to on. */
	public static BooleanSupplier sceneCamera = () -> true;

	/**
	 * When false, tick skips heart spawning; it is also skipped while mc.method_1493() holds.
	 */
	public static BooleanSupplier hearts = () -> true;

	// ===== Pairing state =====

	private static final class Pair {
		/**
		 * The first player always gets BACK and the second SIDE; start is the level time when this
		 * exact ordering was first seen.
		 */
		final class_2338 bed;
		final UUID first;
		final UUID second;
		final long start;
		/**
		 * Level time of the last heart, so two calls at the same time spawn only one.
		 */
		long lastHeart = -1;

		Pair(class_2338 bed, UUID first, UUID second, long start) {
			this.bed = bed;
			this.first = first;
			this.second = second;
			this.start = start;
		}
	}

	/**
	 * Orders from heardPair, keyed by bed; consulted only when both stored ids match the two
	 * players found there.
	 */
	private static final Map<class_2338, UUID[]> ORDER = new HashMap<>();
	private static final Map<class_2338, Pair> PAIRS = new HashMap<>();
	/**
	 * Role whose animation was last started for each player, so tick can detect changes.
	 */
	private static final Map<UUID, CuddlePose.Role> PLAYING = new HashMap<>();

	// ===== Camera state =====

	private static boolean wanted;
	/**
	 * Bed, facing, level and start time captured when the scene turns on or moves to another bed;
	 * camera reads these rather than live data.
	 */
	private static class_2338 sceneBed;
	private static class_2350 sceneFacing;
	private static class_1937 sceneLevel;
	private static long sceneStart;

	/** Beyond this distance between camera and bed the scene is dropped. */
	private static final double FAR_FROM_BED = 16.0;

	/**
	 * Blend from the player's view (0) to the full shot (1), advanced in camera from wall-clock
	 * frame time.
	 */
	private static float weight;
	private static long lastFrame;
	/**
	 * True only when holdHudHidden itself set field_1842, so a value the player chose is never
	 * overwritten.
	 */
	private static boolean hidingHud;

	/**
	 * Camera positions more than this far from the eye are reported as detached.
	 */
	private static final double NEAR_EYES = 0.7;
	private static final double CLEAR_FROM_ABOVE = 0.4;
	private static final double SCENE_FOV = 70.0;

	/** Camera placement for one frame. */
	public record CameraPose(class_243 position, float yRot, float xRot, boolean detached) {}

	private CuddleScene() {}

	/** Remembers which player of a bed's pair comes first. */
	public static void heardPair(class_2338 bed, UUID first, UUID second) {
		// Stored under bed.method_10062(); tick looks it up by the grouped position, so the two
		// keys must compare equal.
		ORDER.put(bed.method_10062(), new UUID[] { first, second });
	}

	public static void tick(class_310 mc) {
		class_638 level = mc.field_1687;
		class_746 me = mc.field_1724;
		if (level == null || me == null) {
			reset();
			return;
		}

		// Each key collects every matching player; only keys holding exactly two become pairs, so
		// a third player at the same bed breaks the pair.
		Map<class_2338, List<class_742>> beds = new HashMap<>();
		for (class_742 player : level.method_18456()) {
			if (player.method_6113()) {
				player.method_18398().ifPresent(pos ->
						beds.computeIfAbsent(pos, k -> new ArrayList<>(2)).add(player));
			}
		}

		long now = level.method_8510();
		Map<UUID, CuddlePose.Role> roles = new HashMap<>();
		Pair mine = null;
		for (Map.Entry<class_2338, List<class_742>> entry : beds.entrySet()) {
			List<class_742> sleepers = entry.getValue();
			if (sleepers.size() != 2) {
				continue;
			}
			class_2338 bed = entry.getKey();
			class_742 a = sleepers.get(0);
			class_742 b = sleepers.get(1);

			class_742 first;
			class_742 second;
			UUID[] order = ORDER.get(bed);
			if (order != null && isPair(order, a, b)) {
				first = a.method_5667().equals(order[0]) ? a : b;
				second = first == a ? b : a;
			} else {
				// Without a stored order the smaller UUID goes first, so both clients pick the
				// same order.
				first = a.method_5667().compareTo(b.method_5667()) < 0 ? a : b;
				second = first == a ? b : a;
			}

			Pair pair = PAIRS.get(bed);
			// A changed ordering replaces the pair and restarts its heart schedule from now.
			if (pair == null || !pair.first.equals(first.method_5667()) || !pair.second.equals(second.method_5667())) {
				pair = new Pair(bed, first.method_5667(), second.method_5667(), now);
				PAIRS.put(bed, pair);
			}

			roles.put(pair.first, CuddlePose.Role.BACK);
			roles.put(pair.second, CuddlePose.Role.SIDE);
			if (pair.first.equals(me.method_5667()) || pair.second.equals(me.method_5667())) {
				mine = pair;
			}

			if (hearts.getAsBoolean() && !mc.method_1493()) {
				// Hearts use the first player's method_18401 as the bed facing; a null facing
				// spawns nothing.
				heart(level, pair, first.method_18401(), now);
			}
		}

		PAIRS.keySet().removeIf(bed -> {
			List<class_742> sleepers = beds.get(bed);
			return sleepers == null || sleepers.size() != 2;
		});
		// ORDER is only trimmed past 32 entries, and then loses just the beds with no current
		// pair.
		if (ORDER.size() > 32) {
			ORDER.keySet().removeIf(bed -> !PAIRS.containsKey(bed));
		}

		// Only start or stop animations for players whose role changed.
		for (var player : level.method_18456()) {
			CuddlePose.Role want = roles.get(player.method_5667());
			CuddlePose.Role has = PLAYING.get(player.method_5667());
			// Equal roles, including both null, only call clearIfStanding; animations start or
			// stop only on a change.
			if (want == has) {
				CuddleAnimations.clearIfStanding(player);
			} else if (want != null) {
				CuddleAnimations.play(player, want);
				PLAYING.put(player.method_5667(), want);
			} else {
				CuddleAnimations.stop(player);
				PLAYING.remove(player.method_5667());
			}
		}
		// Forgets players that method_18470 no longer finds in the level.
		PLAYING.keySet().removeIf(id -> level.method_18470(id) == null);

		boolean want = mine != null && sceneCamera.getAsBoolean()
				&& me.method_18401() != null;
		// Recapturing on a new bed also restarts sceneStart, so the drift begins again.
		if (want && (!wanted || !mine.bed.equals(sceneBed))) {
			sceneBed = mine.bed;
			sceneFacing = me.method_18401();
			sceneLevel = level;
			sceneStart = System.nanoTime();
		}
		wanted = want;
	}

	private static boolean isPair(UUID[] order, class_742 a, class_742 b) {
		return (order[0].equals(a.method_5667()) && order[1].equals(b.method_5667()))
				|| (order[0].equals(b.method_5667()) && order[1].equals(a.method_5667()));
	}

	/**
	 * Spawns one particle at the heart offset when elapsed level time lands exactly on the
	 * schedule; a tick that skips that value misses that heart.
	 */
	private static void heart(class_638 level, Pair pair, class_2350 facing, long now) {
		long elapsed = now - pair.start;
		if (facing == null || elapsed < FIRST_HEART || (elapsed - FIRST_HEART) % HEART_EVERY != 0
				|| pair.lastHeart == now) {
			return;
		}
		pair.lastHeart = now;
		class_243 at = bedPoint(pair.bed, facing, HEART_ACROSS, HEART_UP, HEART_TO_FOOT);
		level.method_8406(class_2398.field_11201, at.field_1352, at.field_1351, at.field_1350, 0.0D, 0.0D, 0.0D);
	}

	/** Turns a bed-relative offset into a world point. */
	private static class_243 bedPoint(class_2338 bed, class_2350 facing, double across, double up, double toFoot) {
		// side is foot with x and z swapped and x negated: foot (0,0,1) gives side (1,0,0); the
		// point starts at the block's horizontal centre.
		class_243 foot = class_243.method_24954(facing.method_10153().method_10163());
		class_243 side = new class_243(foot.field_1350, 0, -foot.field_1352);
		return new class_243(bed.method_10263() + 0.5, bed.method_10264(), bed.method_10260() + 0.5)
				.method_1019(side.method_1021(across))
				.method_1031(0, up, 0)
				.method_1019(foot.method_1021(toFoot));
	}

	/** The camera placement for this frame, or null when the scene isn't showing. */
	public static CameraPose camera(class_4184 camera) {
		long now = System.nanoTime();
		// The first frame after a reset gets dt 0, and long stalls count as at most 0.1 s; at 60
		// fps weight rises by about 0.0104 a frame.
		float dt = lastFrame == 0L ? 0.0F : Math.min(0.1F, (now - lastFrame) / 1.0E9F);
		lastFrame = now;
		weight = wanted
				? Math.min(1.0F, weight + dt / RISE_SECONDS)
				: Math.max(0.0F, weight - dt / RETURN_SECONDS);

		holdHudHidden(weight > 0.0F);
		// Once fully faded out with no request, the captured bed is dropped so hidesNameTag stops
		// matching it.
		if (weight <= 0.0F) {
			if (!wanted) {
				sceneBed = null;
			}
			return null;
		}
		class_1937 world = class_310.method_1551().field_1687;
		if (world == null || sceneBed == null || sceneFacing == null) {
			return null;
		}

		class_243 foot = class_243.method_24954(sceneFacing.method_10153().method_10163());
		class_243 side = new class_243(foot.field_1350, 0, -foot.field_1352);
		class_243 target = bedPoint(sceneBed, sceneFacing, TARGET_ACROSS, TARGET_UP, TARGET_TO_FOOT);

		// Drop the scene when the camera is in another world or far from the bed.
		if (world != sceneLevel || camera.method_19326().method_1022(target) > FAR_FROM_BED) {
			weight = 0.0F;
			holdHudHidden(false);
			if (!wanted) {
				sceneBed = null;
			}
			return null;
		}

		// Drift starts after the rise time; swing is 0 at the start, 1 after 8 s, 0 again at 16 s.
		double drifting = Math.max(0.0, (now - sceneStart) / 1.0E9 - RISE_SECONDS);
		double swing = 0.5 - 0.5 * Math.cos(2.0 * Math.PI * drifting / DRIFT_SECONDS);
		double shotYaw = Math.toRadians(SHOT_YAW + DRIFT * swing);
		double shotPitch = Math.toRadians(SHOT_PITCH);

		class_243 eye = camera.method_19326();
		Vector3f look = camera.method_19335();
		class_243 start = eye.method_1031(look.x(), look.y(), look.z());
		class_243 rel = eye.method_1020(target);
		double startDistance = Math.max(0.05, rel.method_1033());
		// Current eye yaw in the same side/foot frame as shotYaw, so the two can be compared
		// directly.
		double startYaw = Math.atan2(rel.method_1026(side), rel.method_1026(foot));
		double startPitch = Math.asin(class_3532.method_15350(rel.field_1351 / startDistance, -1.0, 1.0));
		double turn = shotYaw - startYaw;
		// Wraps the turn into [-pi, pi] so the camera takes the short way: a turn of 205 degrees
		// becomes -155.
		while (turn > Math.PI) {
			turn -= Math.PI * 2.0;
		}
		while (turn < -Math.PI) {
			turn += Math.PI * 2.0;
		}

		double f = ease(weight);
		// Distance eases out faster than angles: at weight 0.5, out is about 0.78 while ease gives
		// 0.5.
		double out = 1.0 - Math.pow(1.0F - weight, 2.2);
		double yaw = startYaw + turn * f;
		double pitch = class_3532.method_16436(f, startPitch, shotPitch);
		double distance = class_3532.method_16436(out, startDistance, SHOT_DISTANCE);
		class_243 dir = side.method_1021(Math.sin(yaw) * Math.cos(pitch))
				.method_1031(0, Math.sin(pitch), 0)
				.method_1019(foot.method_1021(Math.cos(yaw) * Math.cos(pitch)));
		distance = clearDistance(world, camera.method_19331(), target, dir, distance);
		class_243 position = target.method_1019(dir.method_1021(distance));
		// The aim point moves from one unit ahead of the eye to the target during the first 35% of
		// weight; at weight 0.175 it is halfway.
		class_243 aim = start.method_35590(target, ease(Math.min(1.0F, weight / 0.35F)));
		class_243 d = aim.method_1020(position);
		// Converts the aim direction back to rotations: yRot is atan2(-x, z) and xRot is the
		// negated elevation angle, both in degrees.
		float yRot = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
		float xRot = (float) -Math.toDegrees(Math.atan2(d.field_1351,
				Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350)));

		return new CameraPose(position, yRot, xRot, camera.method_19333() || position.method_1022(eye) > NEAR_EYES);
	}

	/**
	 * Returns the given distance unless a block lies along dir, then the nearest hit minus 0.20,
	 * never less than 0.30.
	 */
	private static double clearDistance(class_1937 world, class_1297 viewer, class_243 target, class_243 dir, double distance) {
		double best = distance;
		// Cast from eight points around the target and keep the nearest hit.
		for (int i = 0; i < 8; i++) {
			// Bits 0, 1 and 2 of i pick minus or plus 0.10 on x, y and z, giving the eight corners
			// of a small cube centred 0.4 above the target; i 0 is (-0.1, 0.3, -0.1).
			class_243 from = target.method_1031(((i & 1) * 2 - 1) * 0.10, CLEAR_FROM_ABOVE + (((i >> 1) & 1) * 2 - 1) * 0.10, (((i >> 2) & 1) * 2 - 1) * 0.10);
			class_243 to = from.method_1019(dir.method_1021(distance + 0.20));
			class_239 hit = world.method_17742(new class_3959(
					from, to, class_3959.class_3960.field_23142,
					class_3959.class_242.field_1348, viewer));
			if (hit.method_17783() != class_239.class_240.field_1333) {
				// A hit 1.0 from its cast start shortens the distance to 0.8.
				best = Math.min(best, hit.method_17784().method_1022(from) - 0.20);
			}
		}
		return Math.max(0.30, best);
	}

	private static double ease(double x) {
		x = class_3532.method_15350(x, 0.0, 1.0);
		// Smoothstep on the clamped input: ease(0.25) is 0.15625 and ease(0.5) is 0.5.
		return x * x * (3.0 - 2.0 * x);
	}

	/** Only ever release a HUD hiding that we caused. */
	private static void holdHudHidden(boolean hide) {
		class_315 options = class_310.method_1551().field_1690;
		if (hide && !hidingHud && !options.field_1842) {
			options.field_1842 = true;
			hidingHud = true;
		} else if (!hide && hidingHud) {
			options.field_1842 = false;
			hidingHud = false;
		}
	}

	public static boolean showing() {
		// True also during the fade back, not only while the scene is wanted.
		return weight > 0.0F;
	}

	/** Blends the player's FOV toward the scene's FOV. */
	public static double fov(double playerFov) {
		return class_3532.method_16436(ease(weight), playerFov, SCENE_FOV);
	}

	/** The sleep fade, dimmed while the scene is showing. */
	public static int fadeColor(class_746 player) {
		int timer = player.method_7297();
		if (timer <= 0) {
			return 0;
		}
		// Timer 50 gives f 0.5; past 100 it falls by 0.1 per step, so 105 gives 0.5 and 110 or
		// more gives no colour.
		float f = timer / 100.0F;
		if (f > 1.0F) {
			f = 1.0F - (timer - 100) / 10.0F;
		}
		// With weight 0 and f 0.5, alpha is 110, returned as 0x6E101020; full weight removes the
		// fade.
		int alpha = (int) (220.0F * f * (1.0F - weight));
		return alpha <= 0 ? 0 : (alpha << 24) | 0x101020;
	}

	public static boolean hidesNameTag(class_1297 entity) {
		if (weight <= 0.0F) {
			return false;
		}
		// While the scene shows, every player with a running cuddle role is hidden, plus any
		// player for which method_6113 holds at the filmed bed.
		if (PLAYING.containsKey(entity.method_5667())) {
			return true;
		}
		return sceneBed != null && entity instanceof class_1657 player
				&& player.method_6113() && player.method_18398().filter(sceneBed::equals).isPresent();
	}

	public static void reset() {
		ORDER.clear();
		PAIRS.clear();
		PLAYING.clear();
		wanted = false;
		sceneBed = null;
		sceneFacing = null;
		sceneLevel = null;
		weight = 0.0F;
		// Clearing lastFrame makes the next camera call use dt 0.
		lastFrame = 0L;
		holdHudHidden(false);
	}
}
