package com.dorralia.cuddletogether;

import com.dorralia.cuddletogether.net.CuddleNetwork;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Wires bed sharing into the server: a right-click on a bed somebody is asleep
 * in joins them through {@link UseBlockCallback}, and the sleep, connection,
 * tracking, tick and shutdown events keep the pairs up to date.
 */
public final class CuddleTogether implements ModInitializer {
	/**
	 * Phase placed after the default one through the ordering below.
	 */
	private static final class_2960 AFTER_OTHER_MODS = class_2960.method_12829(Cuddle.MOD_ID + ":after_other_mods");

	@Override
	public void onInitialize() {
		CuddleNetwork.register();

		// Run after the default phase, so other mods' handlers see the click first.
		UseBlockCallback.EVENT.addPhaseOrdering(Event.DEFAULT_PHASE, AFTER_OTHER_MODS);
		UseBlockCallback.EVENT.register(AFTER_OTHER_MODS, (player, level, hand, hit) -> {
			// Server side and main hand only, so one click is handled once rather than once per
			// hand.
			if (level.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
			// Only server players can join a bed.
			if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
			// Anything but a pass consumes the click.
			return BedSharing.tryJoin(serverPlayer, hit.method_17777()) == BedSharing.Result.PASS
				? class_1269.field_5811 : class_1269.field_5812;
		});

		EntitySleepEvents.STOP_SLEEPING.register((entity, bed) -> {
			if (entity instanceof class_3222 player) CuddlePairs.wokeUp(player);
		});
		// Disconnecting ends the pair and drops any pending stand-up.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> CuddlePairs.loggedOut(handler.field_14140));
		EntityTrackingEvents.START_TRACKING.register((target, tracker) -> {
			// A player who starts seeing someone already paired is told about that pair.
			if (target instanceof class_3222 player) CuddlePairs.startedTracking(tracker, player);
		});
		// Runs for every online player after each server tick. It keeps shared beds marked, moves
		// those who got up, and catches wake-ups that were not recorded.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) CuddlePairs.tick(player);
		});
		// Pairs do not outlive a stopped server.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> CuddlePairs.clear());
	}
}
