/*
 * Drives a World through server ticks and right-clicks to check how the mod puts a second player
 * into an occupied bed and where it stands the pair afterwards. Each test builds its own World in
 * try-with-resources, so the server stops when the test ends. The stand-up is read only after tick
 * or morning has run, because players are placed on a tick that follows waking.
 */
package com.dorralia.cuddletogether;

import static com.dorralia.cuddletogether.World.FOOT;
import static com.dorralia.cuddletogether.World.HEAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorralia.cuddletogether.net.PairMessage;
import java.util.List;
import java.util.Optional;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ServerTest {
	/**
	 * The game's refusal text; each refused click adds one copy of it to that player's messages.
	 */
	private static final String OCCUPIED = "This bed is occupied";

	@Test
	void rightClickOnTheFootJoinsTheSleeperAtTheHead() throws Exception {
		try (World w = new World()) {
			w.pair();
			// Both report HEAD as their sleeping position, though Alex clicked FOOT, and Alex gets
			// no refusal.
			assertEquals(Optional.of(HEAD), w.sam.method_18398());
			assertEquals(Optional.of(HEAD), w.alex.method_18398());
			assertEquals(List.of(), w.alex.messages);
		}
	}

	@Test
	void otherClicksAreLeftToTheGame() throws Exception {
		try (World w = new World()) {
			// Kim's client is connected, so anything broadcast about a pair would land in
			// mc.received.
			w.play(w.kim);
			// Nobody in the bed: the game puts Sam to sleep, and no pair is announced.
			w.sam.use(HEAD, class_1268.field_5808);
			assertTrue(w.sam.method_6113());
			assertEquals(List.of(), w.mc.received);
			// The next three clicks are each left to the game, which refuses them because Sam is
			// in the bed: sneaking with a torch in the main hand, the off hand, and a spectator.
			w.alex.sneaking = true;
			w.alex.mainHand = new class_1799("torch");
			w.alex.use(HEAD, class_1268.field_5808);
			w.alex.sneaking = false;
			w.alex.use(HEAD, class_1268.OFF_HAND);
			w.alex.spectator = true;
			w.alex.use(HEAD, class_1268.field_5808);
			assertFalse(w.alex.method_6113());
			assertEquals(List.of(OCCUPIED, OCCUPIED, OCCUPIED), w.alex.messages);
			// Sneaking with empty hands still joins.
			w.alex.spectator = false;
			w.alex.sneaking = true;
			w.alex.mainHand = class_1799.EMPTY;
			w.alex.use(HEAD, class_1268.field_5808);
			assertTrue(w.alex.method_6113());
			// Two are already in it.
			w.kim.use(FOOT, class_1268.field_5808);
			assertEquals(List.of(OCCUPIED), w.kim.messages);
		}
	}

	@Test
	void byDayTheGameRefusesWithItsMessageAndTheClickIsConsumed() throws Exception {
		try (World w = new World()) {
			w.sam.use(HEAD, class_1268.field_5808);
			// Day time 1000 against the 18000 World starts with; Alex's click still reaches the
			// game's sleep check, which refuses with its daytime text and leaves him awake.
			w.level.dayTime = 1000;
			w.alex.use(FOOT, class_1268.field_5808);
			assertFalse(w.alex.method_6113());
			assertEquals(List.of("You can sleep only at night"), w.alex.messages);
		}
	}

	@Test
	void theNewPairIsSentToTrackingClients() throws Exception {
		try (World w = new World()) {
			w.play(w.kim);
			w.pair();
			// Expected fields: the bed's head, then Sam's UUID as the one already asleep, then
			// Alex's.
			PairMessage pair = new PairMessage(HEAD, w.sam.method_5667(), w.alex.method_5667());
			assertFalse(w.mc.received.isEmpty());
			// Every message Kim's client got must equal this pair.
			w.mc.received.forEach(m -> assertEquals(pair, m));
		}
	}

	@Test
	void aPlayerWhoStartsTrackingThePairIsToldAboutIt() throws Exception {
		try (World w = new World()) {
			w.pair();
			// Lee joins after the pair formed and still hears about it once his client is played.
			w.play(w.join("Lee"));
			assertTrue(w.mc.received.contains(new PairMessage(HEAD, w.sam.method_5667(), w.alex.method_5667())));
		}
	}

	@Test
	void aStoppedServerForgetsItsPairs() throws Exception {
		try (World w = new World()) {
			w.pair();
		}
		// A fresh World after the first was closed; Kim's client hears no pair, so nothing
		// outlived server.stop().
		try (World w = new World()) {
			w.play(w.kim);
			assertEquals(List.of(), w.mc.received);
		}
	}

	@Test
	void atMorningTheOneWhoJoinedStandsClearOfThePartnerFacingTheBed() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.morning();
			// The head's occupied property is false once both are up.
			assertFalse(w.level.method_8320(HEAD).method_11654(class_2244.field_9968));
			// Both got up to the game's spot beside the head; the nearest free spot 0.6 away is
			// beside the foot.
			assertPosition(-0.5, 0.5, w.sam);
			// Alex, who joined, is moved to (-0.5, -0.5), the cell west of the foot.
			assertPosition(-0.5, -0.5, w.alex);
			// Yaw -45 points toward +x and +z, from (-0.5, -0.5) to the head block's centre (0.5,
			// 0.5).
			assertEquals(-45, w.alex.yRot, 1e-3);
		}
	}

	@Test
	void thePartnerStillAsleepKeepsTheBedAndTheLaterRiserMoves() throws Exception {
		try (World w = new World()) {
			w.pair();
			// Alex gets up first while Sam sleeps on; after one tick the bed stays occupied and
			// Alex is left at the game's spot beside the head.
			w.alex.wake();
			w.tick(1);
			assertTrue(w.level.method_8320(HEAD).method_11654(class_2244.field_9968));
			assertPosition(-0.5, 0.5, w.alex);
			w.morning();
			assertPosition(-0.5, 0.5, w.alex);
			// At morning Sam, the later riser, is the one moved to the foot side, though Alex was
			// the one who joined.
			assertPosition(-0.5, -0.5, w.sam);
		}
	}

	@Test
	void firmGroundComesFirstThenAnySpot() throws Exception {
		try (World w = new World()) {
			// Digging cells (-1,-1) and (-1,1) takes the floor from Alex's usual spot and from
			// (-0.5, 1.5), so he goes to (0.5, 1.5) south of the head, facing north with yaw ±180.
			dig(w, -1, -1);
			dig(w, -1, 1);
			w.pair();
			w.morning();
			assertPosition(0.5, 1.5, w.alex);
			assertEquals(180, Math.abs(w.alex.yRot), 1e-3);
		}
		try (World w = new World()) {
			// Every floor cell from -3 to 3 is dug, so no spot has firm ground, and Alex is still
			// placed, at (-0.5, 0.5).
			for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) dig(w, x, z);
			w.pair();
			w.morning();
			assertPosition(-0.5, 0.5, w.alex);
		}
	}

	@Test
	void nobodyMovesWhenAlreadyClear() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.alex.wake();
			// Alex is teleported to (2.5, 64, 2.5), well clear of Sam, before Sam wakes; neither
			// is moved on the next tick.
			w.alex.field_13987.method_14363(2.5, 64, 2.5, 0, 0);
			w.sam.wake();
			w.tick(1);
			assertPosition(2.5, 2.5, w.alex);
			assertPosition(-0.5, 0.5, w.sam);
		}
	}

	@Test
	void loggingOutDropsTheStandUp() throws Exception {
		try (World w = new World()) {
			w.pair();
			w.sam.wake();
			w.alex.wake();
			// A new player object named Alex joins at the old spot; the stand-up pending for the
			// one who left is not carried over to it.
			w.server.method_3760().remove(w.alex);
			class_3222 back = w.join("Alex");
			back.setPos(w.alex.method_19538());
			w.tick(1);
			// Alex's stand-up was dropped, so Sam, who did not join, is the one moved.
			assertPosition(-0.5, 0.5, back);
			assertPosition(-0.5, -0.5, w.sam);
		}
	}

	/** Takes away the floor block under the given cell. */
	private static void dig(World w, int x, int z) {
		w.level.method_8652(new class_2338(x, 63, z), class_2248.AIR.defaultState(), 3);
	}

	/**
	 * Compares only x and z, to within 1e-9; height is not checked.
	 */
	private static void assertPosition(double x, double z, class_3222 player) {
		class_243 at = player.method_19538();
		assertEquals(x, at.field_1352, 1e-9, "x");
		assertEquals(z, at.field_1350, 1e-9, "z");
	}
}
