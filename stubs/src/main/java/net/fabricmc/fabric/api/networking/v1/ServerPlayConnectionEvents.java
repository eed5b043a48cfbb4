package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerPlayConnectionEvents: a player disconnects. */
public final class ServerPlayConnectionEvents {
	/**
	 * Fabric API also has INIT and JOIN, absent here.
	 */
	public static final Event<Disconnect> DISCONNECT = new Event<>(all -> (handler, server) -> all.forEach(l -> l.onPlayDisconnect(handler, server)));

	private ServerPlayConnectionEvents() {
	}

	public interface Disconnect {
		void onPlayDisconnect(class_3244 handler, MinecraftServer server);
	}
}
