/*
 * Supplies VoteDecoder objects, one per get(), from a stateless factory that create() returns as a
 * single shared instance.
 */
package com.edu.classroom.vote.decoder;

import dagger.internal.Factory;

/**
 * Singleton factory with no state; every get() builds a new decoder of the "vote_group_stat" message.
 */
public final class VoteGroupStatDecoderFactory implements Factory<VoteDecoder> {
  @Override
  public VoteDecoder get() {
    // Delegates to newInstance(), so Dagger and direct callers build decoders the same way.
    return newInstance();
  }

  public static VoteGroupStatDecoderFactory create() {
    // Lazy thread-safe singleton through holder class initialization.
    return Holder.INSTANCE;
  }

  public static VoteDecoder newInstance() {
    return new VoteDecoder();
  }

  private static final class Holder {
    private static final VoteGroupStatDecoderFactory INSTANCE = new VoteGroupStatDecoderFactory();
  }
}
