package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerLevel. */
public class class_3218 extends class_1937 {
	final List<class_3222> players = new ArrayList<>();

	/** A level of the server; beds set the spawn only where they work, as in the overworld. */
	public class_3218(MinecraftServer server, boolean bedWorks) {
		super(new HashMap<>(), false, bedWorks);
		server.levels.add(this);
	}

	@Override
	public List<class_3222> method_18456() { return players; }

	public void fill(int y, int x1, int z1, int x2, int z2) {
		for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) method_8652(new class_2338(x, y, z), class_2248.STONE.defaultState(), 3);
	}
}
