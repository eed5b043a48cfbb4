package net.minecraft;

import com.mojang.datafixers.util.Either;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayer: sleeping in a bed, right-clicks, messages shown, and the client playing as it. */
public class class_3222 extends class_1657 {
	private final MinecraftServer server;
	public final String name;
	public final class_3244 field_13987 = new class_3244(this);
	/** Messages shown to the player, in order. */
	public final List<String> messages = new ArrayList<>();
	/** The client playing as this player, if any. */
	public class_310 client;
	final Set<class_1297> tracked = new HashSet<>();

	public class_3222(MinecraftServer server, class_3218 level, String name, class_243 pos) {
		super(UUID.nameUUIDFromBytes(name.getBytes()), level, pos);
		this.server = server;
		this.name = name;
	}

	public boolean tracks(class_1297 entity) { return tracked.contains(entity); }

	@Override
	public MinecraftServer method_5682() { return server; }

	@Override
	public void method_7353(class_2561 message, boolean actionBar) { messages.add(message.text()); }

	/** The game's sleep attempt: refused when already asleep or by day, else asleep on the bed, which is marked occupied. */
	public Either<class_1658, Void> method_7269(class_2338 bed) {
		if (method_6113()) return Either.left(class_1658.OTHER_PROBLEM);
		if (!level.isNight()) return Either.left(class_1658.NOT_POSSIBLE_NOW);
		sleepingPos = Optional.of(bed);
		setPos(new class_243(bed.x + 0.5, bed.y + 0.6875, bed.z + 0.5));
		level.method_8652(bed, level.method_8320(bed).method_11657(class_2244.field_9968, true), 3);
		return Either.right(null);
	}

	/** A right-click on a block: the mods' callbacks first, and when all pass, the game's own use of a bed. */
	public class_1269 use(class_2338 pos, class_1268 hand) {
		class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, level, hand, new class_3965(class_243.method_24955(pos), pos));
		class_2680 state = level.method_8320(pos);
		if (result != class_1269.field_5811 || !(state.method_26204() instanceof class_2244)) return result;
		class_2338 head = state.method_11654(class_2244.field_9967) == class_2742.field_12560 ? pos : pos.method_10093(state.method_11654(class_2244.field_11177));
		if (level.method_8320(head).method_11654(class_2244.field_9968)) method_7353(new class_2561("This bed is occupied"), true);
		else method_7269(head).ifLeft(problem -> {
			if (problem.method_19206() != null) method_7353(problem.method_19206(), true);
		});
		return class_1269.field_5812;
	}

	/** Moves to another level, as through a portal. */
	public void changeLevel(class_3218 to) {
		((class_3218) level).players.remove(this);
		level = to;
		to.players.add(this);
	}

	/** Gets up: the bed is freed, the player stands at the first free spot beside it, and STOP_SLEEPING fires. */
	public void wake() {
		class_2338 bed = sleepingPos.orElse(null);
		if (bed == null) return;
		sleepingPos = Optional.empty();
		class_2680 state = level.method_8320(bed);
		if (state.method_26204() instanceof class_2244) {
			level.method_8652(bed, state.method_11657(class_2244.field_9968, false), 3);
			class_2350 f = state.method_11654(class_2244.field_11177), s = f.method_10170();
			setPos(new class_243(bed.x + 0.5, bed.y + 0.5625, bed.z + 0.5));
			for (int[] o : new int[][] {{1, 0}, {-1, 0}, {1, -1}, {-1, -1}, {0, 1}}) {
				class_243 spot = class_5275.method_30769(class_1299.field_6097, level, bed.method_10069(o[0] * s.x + o[1] * f.x, 0, o[0] * s.z + o[1] * f.z), true);
				if (spot != null) {
					setPos(spot);
					break;
				}
			}
		}
		EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, bed);
	}
}
