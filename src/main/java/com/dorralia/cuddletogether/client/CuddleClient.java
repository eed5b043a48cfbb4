package com.dorralia.cuddletogether.client;

import com.dorralia.cuddletogether.CuddleClientConfig;
import com.dorralia.cuddletogether.net.CuddleClientNetwork;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/** Client initializer: loads the config and wires up the animations, networking and scene. */
public final class CuddleClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		CuddleClientConfig.load();
		// Bridge the scene to the client config.
		CuddleScene.sceneCamera = () -> CuddleClientConfig.sceneCamera;
		CuddleScene.hearts = () -> CuddleClientConfig.hearts;
		CuddleAnimations.register();
		CuddleClientNetwork.register();

		ClientTickEvents.END_CLIENT_TICK.register(CuddleScene::tick);

		// Reload the config on each join.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> CuddleClientConfig.load());
	}

	/**
	 * While the scene is showing, draw its fade over the screen in place of the HUD.
	 *
	 * @return whether the HUD belongs to the sequence and must stay hidden
	 */
	public static boolean hudStepsAside(class_332 graphics) {
		if (!CuddleScene.showing()) {
			return false;
		}
		final class_746 player = class_310.method_1551().field_1724;
		// With no player the fade is 0, and nothing is drawn.
		final int fade = player == null ? 0 : CuddleScene.fadeColor(player);
		// 0 is a fully transparent ARGB colour, so there is nothing to fill.
		if (fade != 0) {
			graphics.method_25294(0, 0, graphics.method_51421(), graphics.method_51443(), fade);
		}
		// True even when no fade was drawn: the HUD stays hidden for the whole scene.
		return true;
	}
}
