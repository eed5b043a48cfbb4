/*
 * Registers the server-to-client pair payload and fills the two send hooks on CuddlePairs, so
 * pairing code there reaches clients without touching networking; the hooks stay unset until
 * register runs.
 */
package com.dorralia.cuddletogether.net;

import com.dorralia.cuddletogether.CuddlePairs;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Server half of the handshake: registers the payload and sends pairs to
 * players that can receive it.
 */
public final class CuddleNetwork {

    private CuddleNetwork() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(PairMessage.TYPE, PairMessage.CODEC);

        CuddlePairs.toWatchers = (player, pair) -> {
            send(player, pair);
            // The player gets the pair, then each player tracking them does.
            PlayerLookup.tracking(player).forEach(watcher -> send(watcher, pair));
        };
        CuddlePairs.sendTo = CuddleNetwork::send;
    }

    private static void send(class_3222 to, CuddlePairs.Pair pair) {
        // Clients that never declared this channel are skipped rather than sent to.
        if (ServerPlayNetworking.canSend(to, PairMessage.TYPE)) {
            ServerPlayNetworking.send(to, PairMessage.of(pair));
        }
    }
}
