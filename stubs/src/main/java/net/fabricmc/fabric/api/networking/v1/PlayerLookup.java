package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

/** Stand-in for Fabric API's PlayerLookup: the players tracking an entity, never the entity itself. */
public final class PlayerLookup {
	private PlayerLookup() {
	}

	public static Collection<class_3222> tracking(class_1297 entity) {
		return entity.method_5682().method_3760().method_14571().stream().filter(p -> p.tracks(entity)).toList();
	}
}
