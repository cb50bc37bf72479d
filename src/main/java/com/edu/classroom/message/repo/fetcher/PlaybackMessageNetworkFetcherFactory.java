/*
 * Dagger factory that builds a PlaybackMessageNetworkFetcher from a ServiceLocator. get() pulls a
 * ServiceLocator from the provider on each call and returns a new fetcher, so nothing is cached
 * here; create builds the factory itself, and newInstance constructs a fetcher directly from a
 * given locator.
 */
package com.edu.classroom.message.repo.fetcher;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackMessageNetworkFetcherFactory implements Factory<PlaybackMessageNetworkFetcher> {
  private final Provider<ServiceLocator> networkProvider;

  public PlaybackMessageNetworkFetcherFactory(Provider<ServiceLocator> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public PlaybackMessageNetworkFetcher get() {
    return newInstance(networkProvider.get());
  }

  public static PlaybackMessageNetworkFetcherFactory create(
      Provider<ServiceLocator> networkProvider) {
    return new PlaybackMessageNetworkFetcherFactory(networkProvider);
  }

  public static PlaybackMessageNetworkFetcher newInstance(ServiceLocator network) {
    return new PlaybackMessageNetworkFetcher(network);
  }
}
