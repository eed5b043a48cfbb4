/*
 * Runs one night from start to end through the loader and prints what each step shows. Alex sleeps
 * and Sam joins at the foot; over 160 ticks each heart is reported, and on tick 2 each player's
 * pose. Then 19 frames 100 ms apart print the camera, FOV, HUD, fills and name tags every third
 * frame. Kim is refused the full bed, morning stands the pair up, Sam logs out and the server
 * stops.
 */
package example;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_742;
import net.minecraft.server.MinecraftServer;

/**
 * The example: plays the game's part for one night, through the stand-in loader, and prints what
 * the game shows. The mod is only ever reached through the game.
 */
public final class Night {
	public static void main(String[] args) throws Exception {
		StandInLoader.start();
		Path config = FabricLoader.getInstance().getConfigDir().resolve("cuddletogether-client.toml");
		System.out.println("Config at " + config + ":\n" + Files.readString(config).indent(2));

		MinecraftServer server = new MinecraftServer();
		class_3218 level = new class_3218(server, true);
		level.fill(63, -3, -3, 3, 3);
		class_2338 head = new class_2338(0, 64, 0), foot = new class_2338(0, 64, -1);
		level.placeBed(head, class_2350.SOUTH);
		level.dayTime = 18000;
		System.out.println("A bed with its head at " + head + ", facing south; night.");
		class_3222 alex = join(server, level, "Alex", 2), sam = join(server, level, "Sam", -2), kim = join(server, level, "Kim", 0);
		class_310 mc = class_310.method_1551();
		mc.connect(sam);
		mc.field_1690.fov = 90;
		System.out.println("Alex, Sam and Kim join; this client plays Sam, FOV 90.");
		step(server, mc, 1);

		System.out.println("Alex right-clicks the bed: " + click(alex, head) + ", asleep " + alex.method_6113());
		System.out.println("Sam right-clicks its foot: " + click(sam, foot) + ", asleep " + sam.method_6113()
			+ " at " + sam.method_19538());
		System.out.println("Sam's client heard: " + mc.received);

		for (int tick = 1; tick <= 160; tick++) {
			int hearts = mc.field_1687.particles.size();
			step(server, mc, 1);
			if (mc.field_1687.particles.size() > hearts) System.out.println("tick " + tick + ": a heart at " + mc.field_1687.particles.get(hearts));
			if (tick == 2) for (class_742 p : mc.field_1687.method_18456()) System.out.println(pose(server, p));
		}

		for (int frame = 0; frame <= 18; frame++) {
			mc.render(0);
			class_4184 camera = mc.camera();
			if (frame % 3 == 0) System.out.printf("frame %2d: camera %s yaw %.1f pitch %.1f, FOV %.1f, HUD %s, fills %s, name tags on %s%n",
				frame, camera.method_19326(), camera.yRot(), camera.xRot(), mc.fov, mc.graphics.hud ? "shown" : "hidden",
				mc.graphics.fills.stream().map(Integer::toHexString).toList(), mc.nameTags.stream().map(id -> server.method_3760().method_14602(id).name).toList());
			Thread.sleep(100);
		}

		System.out.println("Kim right-clicks the full bed: " + click(kim, head) + ", told " + kim.messages + ", asleep " + kim.method_6113());

		level.dayTime = 24000;
		step(server, mc, 1);
		System.out.println("Morning. Bed occupied " + level.method_8320(head).method_11654(class_2244.field_9968) + "; Alex at " + alex.method_19538()
			+ ", Sam at " + sam.method_19538() + String.format(", %.2f apart, Sam facing yaw %.1f", sam.method_19538().method_1022(alex.method_19538()), sam.yRot));
		server.method_3760().remove(sam);
		System.out.println("Sam logs out; " + server.method_3760().method_14571().size() + " players left.");
		server.stop();
		System.out.println("The server stops.");
	}

	private static class_3222 join(MinecraftServer server, class_3218 level, String name, double x) {
		class_3222 player = new class_3222(server, level, name, new class_243(x + 0.5, 64, 1.5));
		server.method_3760().add(player);
		return player;
	}

	private static String click(class_3222 player, class_2338 pos) {
		return player.use(pos, class_1268.field_5808) == class_1269.field_5811 ? "passed" : "consumed";
	}

	private static void step(MinecraftServer server, class_310 mc, int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
			mc.tick();
		}
	}

	private static String pose(MinecraftServer server, class_742 player) {
		String name = server.method_3760().method_14602(player.method_5667()).name;
		Map.Entry<Integer, IAnimation> shown = player.animationStack.shown();
		if (shown == null) return name + " plays no pose";
		KeyframeAnimation pose = ((KeyframeAnimationPlayer) ((ModifierLayer<?>) shown.getValue()).getAnimation()).getData();
		return name + " plays " + pose.name + " on layer " + shown.getKey() + ", " + (pose.parts.get("rightArm").bend.isEnabled() ? "bent" : "straight");
	}
}
