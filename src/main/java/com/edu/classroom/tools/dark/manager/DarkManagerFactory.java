/*
 * Builds DarkManagerImpl objects for Dagger from two providers, a StateSubscriber and a String
 * room id. Both providers are asked again on every get, so each manager receives whatever they
 * return at that moment.
 */
package com.edu.classroom.tools.dark.manager;

import com.edu.classroom.message.fsm.StateSubscriber;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DarkManagerFactory implements Factory<DarkManagerImpl> {
  private final Provider<StateSubscriber> messageFsmProvider;
  private final Provider<String> stringProvider;

  public DarkManagerFactory(Provider<StateSubscriber> messageFsmProvider, Provider<String> stringProvider) {
    this.messageFsmProvider = messageFsmProvider;
    this.stringProvider = stringProvider;
  }

  public static DarkManagerFactory create(Provider<StateSubscriber> messageFsmProvider,
      Provider<String> stringProvider) {
    return new DarkManagerFactory(messageFsmProvider, stringProvider);
  }

  public static DarkManagerImpl newInstance(StateSubscriber messageFsm, String classRoomId) {
    return new DarkManagerImpl(messageFsm, classRoomId);
  }

  @Override
  public DarkManagerImpl get() {
    // The subscriber is fetched before the room id, matching the constructor's argument order, and
    // a new manager is built on each call.
    return newInstance(messageFsmProvider.get(), stringProvider.get());
  }
}
