/*
 * Builds PlaybackMessageRepo objects from six injected providers. create wraps the providers in a
 * factory, and each get call takes one fresh value from every provider and hands them to
 * newInstance, which calls the constructor. Nothing is cached here, so whether two repos share a
 * session, DAO or data source depends only on the providers given to create.
 */
package com.edu.classroom.message.repo;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.dao.PlaybackInfoDao;
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSource;

import dagger.internal.Factory;

public final class PlaybackMessageRepoFactory implements Factory<PlaybackMessageRepo> {
  private final javax.inject.Provider<String> roomIdProvider;

  private final javax.inject.Provider<String> userIdProvider;

  private final javax.inject.Provider<MessageSession> messageSessionProvider;

  private final javax.inject.Provider<PlaybackInfoDao> playbackInfoDaoProvider;

  private final javax.inject.Provider<PlaybackMessageDataSource> dataSourceProvider;

  /**
   * Boxed Long provider; get unboxes its value into newInstance's long parameter, so a null from
   * this provider throws NullPointerException.
   */
  private final javax.inject.Provider<Long> lastAccessTimeProvider;

  public PlaybackMessageRepoFactory(javax.inject.Provider<String> roomIdProvider,
      javax.inject.Provider<String> userIdProvider, javax.inject.Provider<MessageSession> messageSessionProvider,
      javax.inject.Provider<PlaybackInfoDao> playbackInfoDaoProvider,
      javax.inject.Provider<PlaybackMessageDataSource> dataSourceProvider,
      javax.inject.Provider<Long> lastAccessTimeProvider) {
    this.roomIdProvider = roomIdProvider;
    this.userIdProvider = userIdProvider;
    this.messageSessionProvider = messageSessionProvider;
    this.playbackInfoDaoProvider = playbackInfoDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.lastAccessTimeProvider = lastAccessTimeProvider;
  }

  @Override
  public PlaybackMessageRepo get() {
    // Providers are read in constructor argument order; roomId and userId are both String
    // providers, so the type checker cannot catch the two being swapped at the create call.
    return newInstance(roomIdProvider.get(), userIdProvider.get(), messageSessionProvider.get(), playbackInfoDaoProvider.get(), dataSourceProvider.get(), lastAccessTimeProvider.get());
  }

  public static PlaybackMessageRepoFactory create(javax.inject.Provider<String> roomIdProvider,
      javax.inject.Provider<String> userIdProvider, javax.inject.Provider<MessageSession> messageSessionProvider,
      javax.inject.Provider<PlaybackInfoDao> playbackInfoDaoProvider,
      javax.inject.Provider<PlaybackMessageDataSource> dataSourceProvider,
      javax.inject.Provider<Long> lastAccessTimeProvider) {
    return new PlaybackMessageRepoFactory(roomIdProvider, userIdProvider, messageSessionProvider, playbackInfoDaoProvider, dataSourceProvider, lastAccessTimeProvider);
  }

  /**
   * Builds the repo directly from ready values, bypassing the providers; it adds no checks of its
   * own.
   */
  public static PlaybackMessageRepo newInstance(String roomId, String userId,
      MessageSession messageSession, PlaybackInfoDao playbackInfoDao,
      PlaybackMessageDataSource dataSource, long lastAccessTime) {
    return new PlaybackMessageRepo(roomId, userId, messageSession, playbackInfoDao, dataSource, lastAccessTime);
  }
}
