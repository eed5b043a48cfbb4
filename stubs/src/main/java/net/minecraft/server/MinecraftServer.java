package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

/** Stand-in for Minecraft's server: levels, players, ticks and the stop. */
public class MinecraftServer {
	public final List<class_3218> levels = new ArrayList<>();
	private final class_3324 players = new class_3324(this);

	public class_3324 method_3760() { return players; }

	/** Time passes, sleepers wake when day has come, players tick, tracking starts for players in range, then END_SERVER_TICK fires. */
	public void tick() {
		for (class_3218 level : levels) {
			level.gameTime++;
			level.dayTime++;
		}
		for (class_3222 player : List.copyOf(players.method_14571())) {
			if (player.method_6113() && !player.method_37908().isNight()) player.wake();
			player.tick();
		}
		players.updateTracking();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/** Stops: clients lose their connection, then SERVER_STOPPED fires. */
	public void stop() {
		players.method_14571().stream().filter(p -> p.client != null).toList().forEach(p -> p.client.disconnect());
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}
}
