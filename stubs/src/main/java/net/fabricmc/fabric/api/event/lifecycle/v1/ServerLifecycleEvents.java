package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerLifecycleEvents: the server has stopped. */
public final class ServerLifecycleEvents {
	/**
	 * Fabric API also has SERVER_STARTED and SERVER_STOPPING, absent here.
	 */
	public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(all -> server -> all.forEach(l -> l.onServerStopped(server)));

	private ServerLifecycleEvents() {
	}

	public interface ServerStopped {
		void onServerStopped(MinecraftServer server);
	}
}
