/*
 * Dagger factory that builds a RoomMessageFetcher from a MessageDao. get() asks the provider for a
 * DAO on each call and wraps it in a new fetcher; create builds the factory for component wiring,
 * while newInstance constructs directly from a given DAO.
 */
package com.edu.classroom.message.repo.fetcher;

import com.edu.classroom.message.repo.dao.MessageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackMessageDbFetcherFactory implements Factory<RoomMessageFetcher> {
  private final Provider<MessageDao> daoProvider;

  public PlaybackMessageDbFetcherFactory(Provider<MessageDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public RoomMessageFetcher get() {
    return newInstance(daoProvider.get());
  }

  public static PlaybackMessageDbFetcherFactory create(Provider<MessageDao> daoProvider) {
    return new PlaybackMessageDbFetcherFactory(daoProvider);
  }

  public static RoomMessageFetcher newInstance(MessageDao dao) {
    return new RoomMessageFetcher(dao);
  }
}
