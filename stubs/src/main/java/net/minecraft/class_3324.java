package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's PlayerList: tracking players in range, leaving fires DISCONNECT. */
public class class_3324 {
	private static final double TRACKING_RANGE = 128;
	private final MinecraftServer server;
	final List<class_3222> players = new ArrayList<>();

	public class_3324(MinecraftServer server) { this.server = server; }

	public List<class_3222> method_14571() { return players; }

	public class_3222 method_14602(UUID id) {
		return players.stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null);
	}

	public void add(class_3222 player) {
		players.add(player);
		((class_3218) player.level).players.add(player);
	}

	/** Each tick, a player starts tracking every player in range in the same level that it does not track yet. */
	public void updateTracking() {
		// Tracking only starts here; Minecraft also stops tracking players that leave range or
		// level, firing STOP_TRACKING, which this stub never does.
		for (class_3222 tracker : List.copyOf(players)) {
			for (class_3222 target : List.copyOf(players)) {
				if (target != tracker && !tracker.tracks(target) && target.level == tracker.level
						&& target.method_19538().method_1022(tracker.method_19538()) <= TRACKING_RANGE) {
					tracker.tracked.add(target);
					EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(target, tracker);
				}
			}
		}
	}

	public void remove(class_3222 player) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
		players.remove(player);
		((class_3218) player.level).players.remove(player);
		players.forEach(p -> p.tracked.remove(player));
		if (player.client != null) player.client.disconnect();
	}
}
