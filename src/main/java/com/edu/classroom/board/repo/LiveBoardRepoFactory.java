/*
 * Dagger factory for LiveBoardRepo, whose only dependency is a ServiceLocator. get() asks the
 * stored provider for the locator and hands it to newInstance(), so every call creates a separate
 * repo.
 */
package com.edu.classroom.board.repo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveBoardRepoFactory implements Factory<LiveBoardRepo> {
  private final Provider<ServiceLocator> networkProvider;

  public LiveBoardRepoFactory(Provider<ServiceLocator> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static LiveBoardRepoFactory create(Provider<ServiceLocator> networkProvider) {
    return new LiveBoardRepoFactory(networkProvider);
  }

  public static LiveBoardRepo newInstance(ServiceLocator network) {
    return new LiveBoardRepo(network);
  }

  @Override
  public LiveBoardRepo get() {
    return newInstance(networkProvider.get());
  }
}
