/*
 * Dagger factory that builds a StopwatchManager, so each get call returns a new manager.
 */
package com.edu.classroom.tools.stopwatch;

import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopwatchManagerFactory implements Factory<StopwatchManager> {
  private final Provider<FsmManager> fsmProvider;

  public StopwatchManagerFactory(Provider<FsmManager> fsmProvider) {
    this.fsmProvider = fsmProvider;
  }

  @Override
  public StopwatchManager get() {
    // The FsmManager is read from the provider at call time rather than in the constructor, so it
    // is resolved only when a manager is built.
    return newInstance(fsmProvider.get());
  }

  public static StopwatchManagerFactory create(Provider<FsmManager> fsmProvider) {
    return new StopwatchManagerFactory(fsmProvider);
  }

  public static StopwatchManager newInstance(FsmManager fsm) {
    return new StopwatchManager(fsm);
  }
}
