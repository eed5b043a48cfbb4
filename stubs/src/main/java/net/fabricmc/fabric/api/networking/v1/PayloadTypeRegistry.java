package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's PayloadTypeRegistry: keeps each payload type's codec. */
public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
	private final Map<class_8710.class_9154<?>, class_9139<? super ByteBuf, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry playS2C() { return PLAY_S2C; }

	/**
	 * A repeated type overwrites its codec here, where Fabric API throws instead.
	 */
	public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super ByteBuf, T> codec) {
		codecs.put(type, codec);
	}

	@SuppressWarnings("unchecked")
	public <T extends class_8710> class_9139<ByteBuf, T> codec(class_8710.class_9154<?> type) {
		return (class_9139<ByteBuf, T>) codecs.get(type);
	}
}
