/*
 * Dagger factory for PlaybackBuzzerManager, which takes the same BuzzerRepository and FsmManager
 * as the live manager plus a PlaybackListener. create() only wraps the three providers. Each get()
 * resolves them in the order repository, FSM manager, listener, and constructs a new manager, so
 * no instance is cached.
 */
package com.edu.classroom.buzzer.manager;

import com.edu.classroom.repository.buzzer.BuzzerRepository;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzerServiceFactory implements Factory<PlaybackBuzzerManager> {
  private final Provider<BuzzerRepository> roomProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<PlaybackListener> configProvider;

  public BuzzerServiceFactory(Provider<BuzzerRepository> roomProvider, Provider<FsmManager> fsmProvider,
      Provider<PlaybackListener> configProvider) {
    this.roomProvider = roomProvider;
    this.fsmProvider = fsmProvider;
    this.configProvider = configProvider;
  }

  public static BuzzerServiceFactory create(Provider<BuzzerRepository> roomProvider,
      Provider<FsmManager> fsmProvider, Provider<PlaybackListener> configProvider) {
    return new BuzzerServiceFactory(roomProvider, fsmProvider, configProvider);
  }

  /**
   * Argument order must match the PlaybackBuzzerManager constructor: repository, FSM manager, then
   * listener.
   */
  public static PlaybackBuzzerManager newInstance(BuzzerRepository room, FsmManager fsm,
      PlaybackListener config) {
    return new PlaybackBuzzerManager(room, fsm, config);
  }

  @Override
  public PlaybackBuzzerManager get() {
    return newInstance(roomProvider.get(), fsmProvider.get(), configProvider.get());
  }
}
