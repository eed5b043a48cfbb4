/*
 * Carries a bed position and two player UUIDs from server to client as one payload, identified by
 * TYPE and serialized by CODEC; of copies a CuddlePairs.Pair into it.
 */
package com.dorralia.cuddletogether.net;

import com.dorralia.cuddletogether.Cuddle;
import com.dorralia.cuddletogether.CuddlePairs;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * A cuddle-together pairing, server to client.
 *
 * <p>Carries the bed and both players.</p>
 */
public record PairMessage(class_2338 bed, UUID first, UUID second) implements class_8710 {

    public static final class_8710.class_9154<PairMessage> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655(Cuddle.MOD_ID, "pair"));

    /**
     * Writes bed, then first, then second, and reads them back in that same order into the
     * constructor, so changing the field order breaks both sides together.
     */
    public static final class_9139<ByteBuf, PairMessage> CODEC = class_9139.method_56436(
            class_2338.field_48404, PairMessage::bed,
            class_4844.field_48453, PairMessage::first,
            class_4844.field_48453, PairMessage::second,
            PairMessage::new);

    static PairMessage of(CuddlePairs.Pair pair) {
        return new PairMessage(pair.bed(), pair.first(), pair.second());
    }

    @Override
    public class_8710.class_9154<PairMessage> method_56479() {
        return TYPE;
    }
}
