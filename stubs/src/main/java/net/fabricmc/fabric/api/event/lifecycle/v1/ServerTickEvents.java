package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerTickEvents: the end of a server tick. */
public final class ServerTickEvents {
	public static final Event<EndTick> END_SERVER_TICK = new Event<>(all -> server -> all.forEach(l -> l.onEndTick(server)));

	private ServerTickEvents() {
	}

	public interface EndTick {
		void onEndTick(MinecraftServer server);
	}
}
