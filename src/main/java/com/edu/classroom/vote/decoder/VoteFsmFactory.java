/*
 * Supplies VoteFsmFieldDecoder objects to Dagger, a new one per get(), through a factory object
 * shared by every create() call.
 */
package com.edu.classroom.vote.decoder;

import dagger.internal.Factory;

/**
 * Singleton factory with no state; every get() builds a new decoder of the room FSM's "vote" field.
 */
public final class VoteFsmFactory implements Factory<VoteFsmFieldDecoder> {
  @Override
  public VoteFsmFieldDecoder get() {
    return newInstance();
  }

  public static VoteFsmFactory create() {
    // Lazy thread-safe singleton through holder class initialization.
    return Holder.INSTANCE;
  }

  public static VoteFsmFieldDecoder newInstance() {
    // The decoder takes no constructor arguments, so the factory holds no providers.
    return new VoteFsmFieldDecoder();
  }

  private static final class Holder {
    private static final VoteFsmFactory INSTANCE = new VoteFsmFactory();
  }
}
