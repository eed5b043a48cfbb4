package com.dorralia.cuddletogether.client;

import com.dorralia.cuddletogether.Cuddle;

import dev.kosmx.playerAnim.core.data.AnimationFormat;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;

/**
 * The cuddle poses, one keyframe animation per role, built in code from a handful of numbers:
 * a rest lead-in, a settle into the pose, then a looping hold with breathing or nuzzling.
 *
 * <p>The settled poses are the {@link #BACK} and {@link #SIDE} records, in degrees.
 */
public final class CuddlePose {

	public enum Role { BACK, SIDE }

	// Timeline in ticks.
	static final int SETTLE_FROM = 4;    // settling starts
	static final int SETTLE_TO = 36;     // pose reached; the loop returns here
	/**
	 * Loop length, equal to LOOP_END − SETTLE_TO (164 − 36). Breathing runs two 64-tick waves in
	 * it.
	 */
	static final int LOOP = 128;
	static final int LOOP_END = 164;     // stop tick is this + 1
	private static final float BREATH_UP = 0.006F;  // body lift at the breath's peak
	private static final float BREATH_ARMS = 0.8F;  // deg, arm pitch swing with the breath
	private static final float NUZZLE = -10F;       // deg, head dip of each nuzzle

	/** Ticks at which the head dips. */
	private static final int[] NUZZLES = {72, 132};
	/**
	 * The dips span 58–86 and 118–146. Each window must stay inside SETTLE_TO..LOOP_END so
	 * keyframes stay in order.
	 */
	private static final int NUZZLE_HALF = 14;    // ≈0.7s ease down into the nod, and back up

	/** Signs applied to the arm and leg bend angles. */
	static final float ARM_BEND_SIGN = -1F;
	static final float LEG_BEND_SIGN = 1F;

	/**
	 * One role's settled pose, in degrees: the body offsets and roll, head and the four limbs'
	 * pitch/yaw/roll, the limbs' bend angle and direction (an angle of 0 disables the bend),
	 * whether the breath swings up first, and whether the head nuzzles instead of breathing.
	 */
	record Pose(float east, float toPillow, float up, float roll,
				float[] head, float[] rightArm, float[] leftArm, float[] rightLeg, float[] leftLeg,
				float[] rightArmBend, float[] leftArmBend, float[] rightLegBend, float[] leftLegBend,
				boolean breathesFirst, boolean nuzzles) {
	}

	/**
	 * Head and limb arrays are {pitch, yaw, roll}. Bend arrays are {angle, direction}.
	 */
	static final Pose BACK = new Pose(0.12F, 0.14F, 0F, 0F,
			new float[]{0, 20, 0}, new float[]{0, 0, 55}, new float[]{-12, 0, 18},
			new float[]{0, 0, 0}, new float[]{0, 0, -3},
			new float[]{85, 0}, new float[]{30, 0}, new float[]{0, 0}, new float[]{0, 0}, false, false);

	static final Pose SIDE = new Pose(-0.17F, -0.26F, 0.17F, 75F,
			new float[]{-6, 0, 0}, new float[]{-80, -15, 0}, new float[]{-150, 0, 0},
			new float[]{-45, 0, 0}, new float[]{-25, 0, 0},
			new float[]{25, 90}, new float[]{60, 0}, new float[]{80, 0}, new float[]{60, 0},
			true, true);

	private CuddlePose() {
	}

	/** Unbent variants, for clients without bendy-lib. */
	static final Pose BACK_STRAIGHT = new Pose(0.12F, 0.14F, 0F, 0F,
			new float[]{0, 20, 0}, new float[]{0, 0, 55}, new float[]{-12, 0, 18},
			new float[]{0, 0, 0}, new float[]{0, 0, -3},
			new float[]{0, 0}, new float[]{0, 0}, new float[]{0, 0}, new float[]{0, 0}, false, false);

	static final Pose SIDE_STRAIGHT = new Pose(-0.17F, -0.26F, 0.17F, 75F,
			new float[]{-6, 0, 0}, new float[]{-80, -15, 0}, new float[]{-150, 0, 0},
			new float[]{-10, 0, 0}, new float[]{-4, 0, 0},
			new float[]{0, 0}, new float[]{0, 0}, new float[]{0, 0}, new float[]{0, 0}, true, true);

	/** Build one pose's animation: rest lead-in, settle, then the looping hold. */
	static KeyframeAnimation build(Role role, boolean bent) {
		final Pose pose = role == Role.BACK ? bent ? BACK : BACK_STRAIGHT : bent ? SIDE : SIDE_STRAIGHT;
		final KeyframeAnimation.AnimationBuilder builder =
				new KeyframeAnimation.AnimationBuilder(AnimationFormat.UNKNOWN);
		builder.beginTick = 0;
		builder.endTick = LOOP_END;
		// Stop tick is one past endTick.
		builder.stopTick = LOOP_END + 1;
		builder.isLooped = true;
		// Looping jumps back to SETTLE_TO, so the rest lead-in and the settle play only once.
		builder.returnTick = SETTLE_TO;
		builder.setName(Cuddle.MOD_ID + ":" + role.name().toLowerCase());

		// Sign of the breath's first swing; arm pitch shares it so the arms move with the body.
		final float sign = pose.breathesFirst() ? 1F : -1F;

		final var body = builder.body;
		// East and up are negated onto x and z. The pose's roll goes onto the body's yaw channel.
		settle(body.x, -pose.east());
		settle(body.y, pose.toPillow());
		// With breathesFirst false, the amount is +0.006 and the body first swings the other way.
		breathe(body.z, -pose.up(), -BREATH_UP * sign);
		settle(body.yaw, rad(pose.roll()));

		// Head breath is 0. A nuzzling head uses dips instead.
		part(builder.head, pose.head(), 0F, pose.nuzzles());
		part(builder.rightArm, pose.rightArm(), BREATH_ARMS * sign, false);
		part(builder.leftArm, pose.leftArm(), BREATH_ARMS * sign, false);
		part(builder.rightLeg, pose.rightLeg(), 0F, false);
		part(builder.leftLeg, pose.leftLeg(), 0F, false);

		bend(builder.rightArm, pose.rightArmBend(), ARM_BEND_SIGN);
		bend(builder.leftArm, pose.leftArmBend(), ARM_BEND_SIGN);
		bend(builder.rightLeg, pose.rightLegBend(), LEG_BEND_SIGN);
		bend(builder.leftLeg, pose.leftLegBend(), LEG_BEND_SIGN);
		return builder.build();
	}

	private static void part(KeyframeAnimation.StateCollection part, float[] degrees,
							 float breathDeg, boolean nuzzles) {
		if (nuzzles) {
			nuzzle(part.pitch, rad(degrees[0]), rad(NUZZLE));
		} else {
			breathe(part.pitch, rad(degrees[0]), rad(breathDeg));
		}
		settle(part.yaw, rad(degrees[1]));
		settle(part.roll, rad(degrees[2]));
	}

	/** Bend a limb; a zero bend angle leaves the bend disabled. */
	private static void bend(KeyframeAnimation.StateCollection part, float[] angles, float sign) {
		// Every bend in the straight variants is 0, so they never enable bend channels.
		if (angles[0] == 0F) {
			return;
		}
		settle(part.bend, sign * rad(angles[0]));
		final KeyframeAnimation.StateCollection.State direction = part.bendDirection;
		direction.setEnabled(true);
		// The direction is held constant for the whole animation, with no settle.
		direction.addKeyFrame(0, rad(angles[1]), Ease.CONSTANT);
		direction.addKeyFrame(LOOP_END, rad(angles[1]), Ease.CONSTANT);
	}

	/** Rest → settle to {@code value} → hold, smooth the whole way. */
	private static void settle(KeyframeAnimation.StateCollection.State state, float value) {
		state.setEnabled(true);
		// Rest at 0 through tick 4, ease to value by 36, then hold to 164 so the loop start and
		// end match.
		state.addKeyFrame(0, 0F, Ease.INOUTSINE);
		state.addKeyFrame(SETTLE_FROM, 0F, Ease.INOUTSINE);
		state.addKeyFrame(SETTLE_TO, value, Ease.INOUTSINE);
		state.addKeyFrame(LOOP_END, value, Ease.INOUTSINE);
	}

	/** Like {@link #settle}, but oscillates ±{@code amount} from the settle point to the end; zero just settles. */
	private static void breathe(KeyframeAnimation.StateCollection.State state, float value, float amount) {
		if (amount == 0F) {
			settle(state, value);
			return;
		}
		state.setEnabled(true);
		state.addKeyFrame(0, 0F, Ease.INOUTSINE);
		state.addKeyFrame(SETTLE_FROM, 0F, Ease.INOUTSINE);
		final float[] wave = {0F, 1F, 0F, -1F};
		// Keyframes at 36, 52, …, 164. At i = 8 the wave is back at 0, so the last frame equals
		// the loop's return frame and the loop has no jump.
		for (int i = 0; i <= 8; i++) {
			state.addKeyFrame(SETTLE_TO + i * 16, value + amount * wave[i % wave.length],
					Ease.INOUTSINE);
		}
	}

	/** Like {@link #settle}, but dips by {@code dip} at each nuzzle tick. */
	private static void nuzzle(KeyframeAnimation.StateCollection.State state, float value, float dip) {
		state.setEnabled(true);
		state.addKeyFrame(0, 0F, Ease.INOUTSINE);
		state.addKeyFrame(SETTLE_FROM, 0F, Ease.INOUTSINE);
		state.addKeyFrame(SETTLE_TO, value, Ease.INOUTSINE);
		// Each nuzzle adds three ascending keyframes. For 72 they are 58 (value), 72 (value + dip)
		// and 86 (value).
		for (int at : NUZZLES) {
			state.addKeyFrame(at - NUZZLE_HALF, value, Ease.INOUTSINE);
			state.addKeyFrame(at, value + dip, Ease.INOUTSINE);
			state.addKeyFrame(at + NUZZLE_HALF, value, Ease.INOUTSINE);
		}
		state.addKeyFrame(LOOP_END, value, Ease.INOUTSINE);
	}

	private static float rad(float degrees) {
		return (float) Math.toRadians(degrees);
	}

}
