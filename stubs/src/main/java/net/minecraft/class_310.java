package net.minecraft;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/**
 * Stand-in for Minecraft's client: plays as one server player, mirrors that player's level and the
 * players in it each tick, and renders frames, keeping what the last frame showed.
 */
public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_638 field_1687;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public boolean paused;
	/** Payloads received from the server, in order. */
	public final List<Object> received = new ArrayList<>();
	private class_3222 player;
	private final class_4184 camera = new class_4184();
	private final class_757 gameRenderer = new class_757();
	private final class_329 gui = new class_329();
	private final class_922 nameTagRenderer = new class_922();
	/** The last frame's FOV, what its GUI drew, and the players whose name tags showed. */
	public double fov;
	public class_332 graphics;
	public List<UUID> nameTags;

	public static class_310 method_1551() { return INSTANCE; }

	public boolean method_1493() { return paused; }
	public class_4184 camera() { return camera; }

	/** Plays as the given player: its level and players appear, then JOIN fires. */
	public void connect(class_3222 player) {
		this.player = player;
		player.client = this;
		sync();
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
	}

	public void disconnect() {
		if (player != null) player.client = null;
		player = null;
		field_1687 = null;
		field_1724 = null;
	}

	/** Mirrors the server, ticks the local player and the animations, then END_CLIENT_TICK fires. */
	public void tick() {
		if (player != null) {
			sync();
			field_1724.tick();
			field_1687.players.forEach(p -> p.animationStack.tick());
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	private void sync() {
		class_3218 from = (class_3218) player.method_37908();
		if (field_1687 == null || field_1687.mirrored != from) field_1687 = new class_638(from);
		field_1687.gameTime = from.gameTime;
		field_1687.dayTime = from.dayTime;
		field_1687.players.removeIf(p -> from.players.stream().noneMatch(s -> s.method_5667().equals(p.method_5667())));
		for (class_3222 s : from.players) {
			class_742 p = (class_742) field_1687.method_18470(s.method_5667());
			if (p == null) {
				p = s == player ? new class_746(s.method_5667(), field_1687, s.method_19538()) : new class_742(s.method_5667(), field_1687, s.method_19538());
				field_1687.players.add(p);
				PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.invoker().registerAnimation(p, p.animationStack);
			}
			p.setPos(s.method_19538());
			p.yRot = s.yRot;
			p.xRot = s.xRot;
			p.sleepingPos = s.sleepingPos;
		}
		field_1724 = (class_746) field_1687.method_18470(player.method_5667());
	}

	/** One frame: the camera, the FOV, the GUI, and the name tags of the players. */
	public void render(float partialTick) {
		camera.method_19321(field_1687, field_1724, false, false, partialTick);
		fov = gameRenderer.method_3196(camera, partialTick, true);
		graphics = new class_332();
		gui.method_1753(graphics, new class_9779());
		nameTags = field_1687.players.stream().filter(nameTagRenderer::method_4055).map(class_1297::method_5667).toList();
	}
}
