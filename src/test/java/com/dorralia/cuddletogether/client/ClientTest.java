/*
 * Checks the client side of a pair through a World whose client plays one player: the config file
 * read on joining, the animation layer each sleeper gets, heart particles, and the scene camera,
 * HUD fade, FOV and name tags over real frames. The helpers at the end find the client's copy of a
 * player by UUID and read its layer or shown pose. World.frames renders every 50 ms of wall-clock
 * time, so the camera, fade and FOV assertions depend on elapsed milliseconds rather than on tick
 * counts.
 */
package com.dorralia.cuddletogether.client;

import static com.dorralia.cuddletogether.World.HEAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorralia.cuddletogether.CuddleClientConfig;
import com.dorralia.cuddletogether.World;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_742;
import org.junit.jupiter.api.Test;

class ClientTest {
	/** Where the scene camera looks: over the middle of the bed, toward its foot. */
	private static final class_243 TARGET = new class_243(0.52, 64.6, -0.15);

	@Test
	void theConfigIsWrittenWithDefaultsWhenMissingAndReadOnJoin() throws Exception {
		// The file holds only sceneCamera, so hearts shows what a missing key reads as.
		try (World w = new World("sceneCamera = false\n")) {
			w.play(w.kim);
			assertFalse(CuddleClientConfig.sceneCamera);
			assertTrue(CuddleClientConfig.hearts, "a missing key reads as true");
			Path file = FabricLoader.getInstance().getConfigDir().resolve("cuddletogether-client.toml");
			// Deleting the file and joining again makes the mod write a fresh one with defaults,
			// yet the false already loaded stays in CuddleClientConfig.
			Files.delete(file);
			w.play(w.kim);
			assertTrue(Files.readString(file).contains("\nsceneCamera = true\n"));
			assertFalse(CuddleClientConfig.sceneCamera, "the values are kept");
		}
	}

	@Test
	void onlyAValueStartingWithFalseTurnsASettingOff() throws Exception {
		// A capitalised False and "falsely" show the check is case-sensitive and matches a prefix:
		// only the second setting turns off.
		try (World w = new World("sceneCamera = False\nhearts = falsely\n")) {
			w.play(w.kim);
			assertTrue(CuddleClientConfig.sceneCamera);
			assertFalse(CuddleClientConfig.hearts);
		}
	}

	@Test
	void thePairPlaysTheBackAndSidePosesOnATopLayer() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.kim);
			// Pose name and layer priority 2000: Sam, who lay down first, gets back, Alex, who
			// joined, gets side, and Kim gets none.
			assertEquals("cuddletogether:back@2000", pose(w, w.sam));
			assertEquals("cuddletogether:side@2000", pose(w, w.alex));
			assertEquals("none", pose(w, w.kim));
		}
	}

	@Test
	void withoutAHeardPairTheLowerUuidLiesBehind() throws Exception {
		try (World w = new World()) {
			w.sam.use(HEAD, class_1268.field_5808);
			// Alex goes to bed through the game alone, so no PairMessage reaches the client and
			// the roles fall back to UUID order.
			w.alex.method_7269(HEAD); // the game alone, so no pair is heard
			w.play(w.kim);
			assertTrue(w.alex.method_5667().compareTo(w.sam.method_5667()) < 0);
			assertEquals("cuddletogether:back@2000", pose(w, w.alex));
		}
	}

	@Test
	void aPoseIsCutWhenStandingAndFadesOverTenTicksWhileAsleep() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.kim);
			// Alex wakes standing: his pose is gone after one tick, while Sam, still asleep, keeps
			// his for ten ticks and loses it on the eleventh.
			w.alex.wake();
			w.tick(1);
			assertNull(layer(w, w.alex).getAnimation());
			w.tick(9);
			assertNotNull(layer(w, w.sam).getAnimation());
			w.tick(1);
			assertNull(layer(w, w.sam).getAnimation());
		}
	}

	@Test
	void posesAreBentOnlyWithBendyLibAndLoopWithoutAJump() {
		// Every role, with and without bending, must loop back to tick 36 and keep its keyframes
		// in strictly rising order up to endTick.
		for (CuddlePose.Role role : CuddlePose.Role.values()) {
			for (boolean bent : new boolean[] {true, false}) {
				KeyframeAnimation pose = CuddlePose.build(role, bent);
				assertEquals(36, pose.returnTick);
				boolean anyBend = false;
				for (KeyframeAnimation.StateCollection part : pose.parts.values()) {
					anyBend |= part.bend.isEnabled();
					for (var state : List.of(part.x, part.y, part.z, part.pitch, part.yaw, part.roll, part.bend, part.bendDirection)) {
						int last = -1;
						float atReturn = Float.NaN;
						for (var frame : state.keyFrames) {
							assertTrue(frame.tick() > last && frame.tick() <= pose.endTick, "keyframes in order");
							last = frame.tick();
							// A frame at exactly 36 records the loop's return value; a track
							// without one skips the end check.
							if (last == 36) atReturn = frame.value();
							if (last == pose.endTick && !Float.isNaN(atReturn)) assertEquals(atReturn, frame.value(), "loop end meets its return");
						}
					}
				}
				// Some part has bend enabled exactly when the pose was built bent.
				assertEquals(bent, anyBend);
			}
		}
	}

	@Test
	void heartsRise52TicksAfterThePairFormedThenEvery50() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.kim);
			// Ticks are counted after the one that play already ran: the first heart rises on tick
			// 52, the next 50 ticks later.
			assertEquals(List.of(52, 102), heartTicks(w, 102));
		}
	}

	@Test
	void noHeartsWhilePausedOrTurnedOff() throws Exception {
		try (World w = new World("hearts = false\n")) {
			w.pair();
			w.play(w.kim);
			assertEquals(List.of(), heartTicks(w, 60));
		}
		try (World w = new World()) {
			w.pair();
			w.play(w.kim);
			// With the client paused, no particle is added over 60 ticks, though hearts are on.
			w.mc.paused = true;
			assertEquals(List.of(), heartTicks(w, 60));
		}
	}

	@Test
	void theSceneCameraRisesToTheShotAndReturnsAfterWaking() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.alex);
			class_4184 camera = w.mc.camera();
			// At 700 ms the pitch is still under 59°; after 1800 ms in all it rests at 60° and 2.0
			// from TARGET.
			w.frames(700);
			assertTrue(camera.xRot() < 59, "still rising");
			w.frames(1100);
			assertEquals(60, camera.xRot(), 0.1);
			assertEquals(2.0, camera.method_19326().method_1022(TARGET), 1e-3);
			assertTrue(camera.method_19333());
			// After morning the camera is still more than 0.5 from Alex's eyes at 500 ms, and
			// exactly on them after 1500 ms.
			w.morning();
			w.frames(500);
			assertTrue(camera.method_19326().method_1022(eyes(w.alex)) > 0.5, "still returning");
			w.frames(1000);
			assertEquals(0, camera.method_19326().method_1022(eyes(w.alex)), 1e-9);
		}
	}

	@Test
	void blocksInTheWayShortenTheShotButNeverUnder30cm() throws Exception {
		// Each pair gives a ceiling layer's height and the expected shot length in thousandths: a
		// roof at 66 gives 0.839, one at 65 gives the 0.3 minimum.
		for (int[] ceiling : new int[][] {{66, 839}, {65, 300}}) {
			try (World w = new World()) {
				w.level.fill(ceiling[0], -3, -3, 3, 3);
				w.pair();
				w.play(w.alex);
				w.frames(1800);
				assertEquals(ceiling[1] / 1000.0, w.mc.camera().method_19326().method_1022(TARGET), 0.005);
			}
		}
	}

	@Test
	void theSceneDropsAtOnceFarFromTheBedOrInAnotherWorld() throws Exception {
		// Alex wakes and is moved 40 blocks away or into a second level; one tick and one frame
		// later the HUD is already drawn again.
		for (boolean otherWorld : new boolean[] {false, true}) {
			try (World w = new World()) {
				w.pair();
				w.play(w.alex);
				w.frames(1800);
				w.alex.wake();
				if (otherWorld) w.alex.changeLevel(new class_3218(w.server, false));
				else w.alex.field_13987.method_14363(40.5, 64, 0.5, 0, 0);
				w.tick(1);
				w.mc.render(0);
				assertTrue(w.mc.graphics.hud);
			}
		}
	}

	@Test
	void theHudStepsAsideForTheDimmedFadeAndComesBack() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.alex);
			// After 100 ticks but before any timed frames, the first frame still draws the HUD and
			// a single fill of 0xdc101020.
			w.tick(100);
			w.mc.render(0);
			assertTrue(w.mc.graphics.hud);
			assertEquals(List.of(0xdc101020), w.mc.graphics.fills);
			w.frames(700);
			assertFalse(w.mc.graphics.hud);
			// The fill's top byte is its alpha; while the HUD steps aside it lies strictly between
			// 0 and the first fill's 0xdc.
			int alpha = w.mc.graphics.fills.get(0) >>> 24;
			assertTrue(alpha > 0 && alpha < 0xdc, "dimmed");
			w.frames(1100);
			// By 1800 ms nothing is filled; after morning and 1500 ms more, the HUD is back with
			// field_1842 false again.
			assertEquals(List.of(), w.mc.graphics.fills);
			w.morning();
			w.frames(1500);
			assertTrue(w.mc.graphics.hud);
			assertFalse(w.mc.field_1690.field_1842);
		}
	}

	@Test
	void aHudThePlayerHidStaysHidden() throws Exception {
		try (World w = new World()) {
			// Set true before the scene, field_1842 must still be true after it ends.
			w.mc.field_1690.field_1842 = true;
			w.pair();
			w.play(w.alex);
			w.frames(500);
			w.morning();
			w.frames(1500);
			assertTrue(w.mc.field_1690.field_1842);
		}
	}

	@Test
	void theFovBlendsTowardSeventy() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.alex);
			w.mc.render(0);
			// The first frame still has the game's 90; the FOV lies between 70 and 90 at 700 ms
			// and is exactly 70 at 1800 ms.
			assertEquals(90, w.mc.fov);
			w.frames(700);
			assertTrue(w.mc.fov > 70 && w.mc.fov < 90);
			w.frames(1100);
			assertEquals(70, w.mc.fov, 1e-9);
		}
	}

	@Test
	void onlyThePairsNameTagsHide() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.play(w.alex);
			w.mc.render(0);
			// Alex, whose client this is, is not listed; the first frame still lists Sam's tag,
			// and after 300 ms only Kim's is drawn.
			assertEquals(List.of(w.sam.method_5667(), w.kim.method_5667()), w.mc.nameTags);
			w.frames(300);
			assertEquals(List.of(w.kim.method_5667()), w.mc.nameTags);
		}
	}

	private static class_243 eyes(class_3222 player) {
		// The returned camera is expected 1.62 above the feet.
		return player.method_19538().method_1031(0, 1.62, 0);
	}

	/**
	 * Lists each tick, counted from 1, on which the client level's particle list grew.
	 */
	private static List<Integer> heartTicks(World w, int ticks) {
		List<Integer> at = new ArrayList<>();
		for (int t = 1; t <= ticks; t++) {
			int before = w.mc.field_1687.particles.size();
			w.tick(1);
			if (w.mc.field_1687.particles.size() > before) at.add(t);
		}
		return at;
	}

	private static class_742 client(World w, class_3222 player) {
		// The client level's copy of the player, found by UUID.
		return (class_742) w.mc.field_1687.method_18470(player.method_5667());
	}

	private static ModifierLayer<?> layer(World w, class_3222 player) {
		// The pose layer is stored under cuddletogether:cuddle in the player's animation data.
		return (ModifierLayer<?>) client(w, player).animationData.get(class_2960.method_12829("cuddletogether:cuddle"));
	}

	/** The pose shown on the player, with its layer's priority. */
	private static String pose(World w, class_3222 player) {
		// shown is the highest-priority active layer in the stack, and its key is that priority.
		var shown = client(w, player).animationStack.shown();
		return shown == null ? "none"
			: ((KeyframeAnimationPlayer) ((ModifierLayer<?>) shown.getValue()).getAnimation()).getData().name + "@" + shown.getKey();
	}
}
