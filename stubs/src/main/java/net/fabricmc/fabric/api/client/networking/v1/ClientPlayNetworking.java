package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's ClientPlayNetworking: decodes a received payload and calls its receiver. */
public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static boolean receives(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type); }

	@SuppressWarnings("unchecked")
	public static <T extends class_8710> void receive(class_310 client, class_8710.class_9154<T> type, ByteBuf buf) {
		T payload = PayloadTypeRegistry.playS2C().<T>codec(type).decode(buf);
		client.received.add(payload);
		((PlayPayloadHandler<T>) RECEIVERS.get(type)).receive(payload, () -> client);
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	/**
	 * Context offers only the client here, while Fabric API's also gives the player and a response
	 * sender.
	 */
	public interface Context {
		class_310 client();
	}
}
