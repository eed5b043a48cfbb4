package com.dorralia.cuddletogether;

import java.nio.file.Files;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * One test's game, started through the stand-in loader: a floored level with a bed facing south,
 * at night, and Sam, Alex and Kim beside it. Closing it stops the server and lets the client tick
 * with no level, as after leaving a game.
 */
public final class World implements AutoCloseable {
	public static final class_2338 HEAD = new class_2338(0, 64, 0), FOOT = new class_2338(0, 64, -1);
	public final MinecraftServer server = new MinecraftServer();
	public final class_3218 level = new class_3218(server, true);
	public final class_310 mc = class_310.method_1551();
	public final class_3222 sam, alex, kim;

	public World(String config) throws Exception {
		StandInLoader.start();
		Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("cuddletogether-client.toml"), config);
		mc.received.clear();
		mc.paused = false;
		mc.field_1690.field_1842 = false;
		mc.field_1690.fov = 90;
		level.fill(63, -3, -3, 3, 3);
		level.placeBed(HEAD, class_2350.SOUTH);
		level.dayTime = 18000;
		sam = join("Sam");
		alex = join("Alex");
		kim = join("Kim");
	}

	public World() throws Exception {
		this("sceneCamera = true\nhearts = true\n");
	}

	public class_3222 join(String name) {
		class_3222 player = new class_3222(server, level, name, new class_243(2.5, 64, 1.5));
		server.method_3760().add(player);
		return player;
	}

	/** The client plays this player, then one tick passes. */
	public void play(class_3222 player) {
		mc.connect(player);
		tick(1);
	}

	/** Sam lies down, then Alex right-clicks the bed's foot and joins him. */
	public void pair() {
		sam.use(HEAD, class_1268.field_5808);
		alex.use(FOOT, class_1268.field_5808);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
			mc.tick();
		}
	}

	/** Day comes: on the next tick the game wakes the sleepers. */
	public void morning() {
		level.dayTime = 24000;
		tick(1);
	}

	/** Renders a frame every 50 ms for the given time, and one more at its end. */
	public void frames(long millis) throws InterruptedException {
		for (long end = System.nanoTime() + millis * 1_000_000L; System.nanoTime() < end; Thread.sleep(50)) mc.render(0);
		mc.render(0);
	}

	@Override
	public void close() {
		server.stop();
		mc.tick();
	}
}
