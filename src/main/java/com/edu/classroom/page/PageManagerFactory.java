/*
 * Dagger factory that builds a PageManagerImpl around an FsmManager. get() obtains the state
 * machine from its provider on each call and returns a new manager; create builds the factory, and
 * newInstance constructs a manager directly from a given FsmManager.
 */
package com.edu.classroom.page;

import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageManagerFactory implements Factory<PageManagerImpl> {
  private final Provider<FsmManager> stateMachineProvider;

  public PageManagerFactory(Provider<FsmManager> stateMachineProvider) {
    this.stateMachineProvider = stateMachineProvider;
  }

  @Override
  public PageManagerImpl get() {
    return newInstance(stateMachineProvider.get());
  }

  public static PageManagerFactory create(Provider<FsmManager> stateMachineProvider) {
    return new PageManagerFactory(stateMachineProvider);
  }

  public static PageManagerImpl newInstance(FsmManager stateMachine) {
    return new PageManagerImpl(stateMachine);
  }
}
