package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's ServerPlayNetworking: a payload is encoded and handed to the player's client. */
public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	/** Only a client that registered a receiver for the type can be sent it. */
	public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
		return player.client != null && ClientPlayNetworking.receives(type);
	}

	public static void send(class_3222 player, class_8710 payload) {
		class_9139<ByteBuf, class_8710> codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
		if (codec == null) throw new IllegalArgumentException(payload.method_56479().id() + " is not registered");
		ByteBuf buf = Unpooled.buffer();
		codec.encode(buf, payload);
		if (player.client != null) ClientPlayNetworking.receive(player.client, payload.method_56479(), buf);
	}
}
