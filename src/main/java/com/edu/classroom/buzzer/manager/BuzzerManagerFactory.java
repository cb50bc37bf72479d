/*
 * Dagger factory for DefaultBuzzerManager, built from a BuzzerRepository and an FsmManager. The
 * providers are only stored at construction. Each get() resolves the repository first, then the
 * FSM manager, and passes both to newInstance(), so every call yields a new manager.
 */
package com.edu.classroom.buzzer.manager;

import com.edu.classroom.repository.buzzer.BuzzerRepository;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzerManagerFactory implements Factory<DefaultBuzzerManager> {
  private final Provider<BuzzerRepository> roomProvider;

  private final Provider<FsmManager> fsmProvider;

  public BuzzerManagerFactory(Provider<BuzzerRepository> roomProvider, Provider<FsmManager> fsmProvider) {
    this.roomProvider = roomProvider;
    this.fsmProvider = fsmProvider;
  }

  public static BuzzerManagerFactory create(Provider<BuzzerRepository> roomProvider,
      Provider<FsmManager> fsmProvider) {
    return new BuzzerManagerFactory(roomProvider, fsmProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies; it takes no providers.
   */
  public static DefaultBuzzerManager newInstance(BuzzerRepository room, FsmManager fsm) {
    return new DefaultBuzzerManager(room, fsm);
  }

  @Override
  public DefaultBuzzerManager get() {
    return newInstance(roomProvider.get(), fsmProvider.get());
  }
}
