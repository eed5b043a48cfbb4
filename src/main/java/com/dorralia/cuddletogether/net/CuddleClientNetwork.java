package com.dorralia.cuddletogether.net;

import com.dorralia.cuddletogether.client.CuddleScene;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client half of the handshake: hears {@link PairMessage} and hands the fact to
 * {@link CuddleScene}.
 *
 * <p>Split out from {@link CuddleNetwork} because this class touches client-only
 * API.</p>
 */
public final class CuddleClientNetwork {

    private CuddleClientNetwork() {
    }

    public static void register() {
        // Global receiver, so it serves every connection. It relies on PairMessage.TYPE having
        // been registered by CuddleNetwork.register.
        ClientPlayNetworking.registerGlobalReceiver(PairMessage.TYPE,
                (payload, context) -> CuddleScene.heardPair(payload.bed(), payload.first(), payload.second()));
    }
}
