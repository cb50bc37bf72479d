/*
 * Dagger factory for the buzzer FSM field decoder. create always returns the same factory
 * instance, while get and newInstance build a new decoder on every call.
 */
package com.edu.classroom.buzzer.fsm;

import dagger.internal.Factory;

/**
 * Singleton factory with no state; every get() builds a new decoder of the room FSM's "buzzer" field.
 */
public final class BuzzerFsmFactory implements Factory<BuzzerFsmFieldDecoder> {
  @Override
  public BuzzerFsmFieldDecoder get() {
    return newInstance();
  }

  public static BuzzerFsmFactory create() {
    // Lazy thread-safe singleton through holder class initialization.
    return Holder.INSTANCE;
  }

  public static BuzzerFsmFieldDecoder newInstance() {
    return new BuzzerFsmFieldDecoder();
  }

  /**
   * The JVM loads this holder class only on the first call to create, which makes the singleton
   * lazy and initialises it once.
   */
  private static final class Holder {
    private static final BuzzerFsmFactory INSTANCE = new BuzzerFsmFactory();
  }
}
