package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Stand-in for Fabric API's ClientPlayConnectionEvents: the client has joined; handler and sender are not modelled. */
public final class ClientPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>(all -> (handler, sender, client) -> all.forEach(l -> l.onPlayReady(handler, sender, client)));

	private ClientPlayConnectionEvents() {
	}

	public interface Join {
		void onPlayReady(Object handler, Object sender, class_310 client);
	}
}
