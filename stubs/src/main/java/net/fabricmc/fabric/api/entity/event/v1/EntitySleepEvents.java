package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;
import net.minecraft.class_2338;

/** Stand-in for Fabric API's EntitySleepEvents: only the wake-up. */
public final class EntitySleepEvents {
	/**
	 * Fabric API also has START_SLEEPING and ALLOW_SLEEPING, absent here.
	 */
	public static final Event<StopSleeping> STOP_SLEEPING = new Event<>(all -> (entity, bed) -> all.forEach(l -> l.onStopSleeping(entity, bed)));

	private EntitySleepEvents() {
	}

	public interface StopSleeping {
		void onStopSleeping(class_1309 entity, class_2338 sleepingPos);
	}
}
