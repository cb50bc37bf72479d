/*
 * Dagger factory that builds a BoardProvider from a room id string and a ServiceLocator. The two
 * providers are stored at construction, and each get() reads both and passes them to
 * newInstance(), so every call produces a new BoardProvider with whatever values the providers
 * return at that moment.
 */
package com.edu.classroom.board.repo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardProviderFactory implements Factory<BoardProvider> {
  private final Provider<String> roomIdProvider;

  private final Provider<ServiceLocator> networkProvider;

  public BoardProviderFactory(Provider<String> roomIdProvider, Provider<ServiceLocator> networkProvider) {
    this.roomIdProvider = roomIdProvider;
    this.networkProvider = networkProvider;
  }

  public static BoardProviderFactory create(Provider<String> roomIdProvider,
      Provider<ServiceLocator> networkProvider) {
    return new BoardProviderFactory(roomIdProvider, networkProvider);
  }

  /**
   * Direct construction path that bypasses the providers, for callers that already hold both
   * values.
   */
  public static BoardProvider newInstance(String roomId, ServiceLocator network) {
    return new BoardProvider(roomId, network);
  }

  @Override
  public BoardProvider get() {
    return newInstance(roomIdProvider.get(), networkProvider.get());
  }
}
