/*
 * Assembles PlaybackMessageDataSourceImpl objects in two stages: newInstance passes the room id,
 * user id and network fetcher to the constructor, then get sets the other five dependencies
 * through PlaybackMessageDataSourceInjector. Every get call produces a new instance and draws a
 * fresh value from each provider. Because the injected fields are set only after construction, the
 * built object's constructor must not rely on them being set.
 */
package com.edu.classroom.message.repo.datasource;

import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.message.ChannelMessageListener;
import com.edu.classroom.message.repo.dao.MessageDao;
import com.edu.classroom.message.repo.dao.PlaybackInfoDao;
import com.edu.classroom.message.repo.fetcher.PlaybackMessageNetworkFetcher;
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher;

import dagger.internal.Factory;

import java.util.Set;

public final class PlaybackMessageDataSourceFactory implements Factory<PlaybackMessageDataSourceImpl> {
  private final javax.inject.Provider<String> roomIdProvider;

  private final javax.inject.Provider<String> userIdProvider;

  private final javax.inject.Provider<PlaybackMessageNetworkFetcher> fetcherProvider;

  private final javax.inject.Provider<MessageDao> messageDaoProvider;

  private final javax.inject.Provider<PlaybackInfoDao> playbackDaoProvider;

  /**
   * Supplies the value stored in the instance's messageDbFetcher field.
   */
  private final javax.inject.Provider<RoomMessageFetcher> localFetcherProvider;

  /**
   * Supplies the value stored in the instance's retrofit field.
   */
  private final javax.inject.Provider<ServiceLocator> networkClientProvider;

  /**
   * Supplies the set stored in the instance's processors field.
   */
  private final javax.inject.Provider<Set<ChannelMessageListener>> interceptorsProvider;

  /**
   * Only stores the providers; none is called until get.
   */
  public PlaybackMessageDataSourceFactory(javax.inject.Provider<String> roomIdProvider,
      javax.inject.Provider<String> userIdProvider,
      javax.inject.Provider<PlaybackMessageNetworkFetcher> fetcherProvider,
      javax.inject.Provider<MessageDao> messageDaoProvider,
      javax.inject.Provider<PlaybackInfoDao> playbackDaoProvider,
      javax.inject.Provider<RoomMessageFetcher> localFetcherProvider,
      javax.inject.Provider<ServiceLocator> networkClientProvider,
      javax.inject.Provider<Set<ChannelMessageListener>> interceptorsProvider) {
    this.roomIdProvider = roomIdProvider;
    this.userIdProvider = userIdProvider;
    this.fetcherProvider = fetcherProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.playbackDaoProvider = playbackDaoProvider;
    this.localFetcherProvider = localFetcherProvider;
    this.networkClientProvider = networkClientProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public PlaybackMessageDataSourceImpl get() {
    // The two String providers are passed room first, then user; because both have the same type,
    // the compiler cannot catch a swap.
    PlaybackMessageDataSourceImpl instance = newInstance(roomIdProvider.get(), userIdProvider.get(), fetcherProvider.get());
    // Each call writes one field of the new instance, and the object is returned only after all
    // five are set, so callers of get never receive a partly injected instance.
    PlaybackMessageDataSourceInjector.injectMessageDao(instance, messageDaoProvider.get());
    PlaybackMessageDataSourceInjector.injectPlaybackDao(instance, playbackDaoProvider.get());
    PlaybackMessageDataSourceInjector.injectLocalFetcher(instance, localFetcherProvider.get());
    PlaybackMessageDataSourceInjector.injectNetworkClient(instance, networkClientProvider.get());
    PlaybackMessageDataSourceInjector.injectInterceptors(instance, interceptorsProvider.get());
    return instance;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static PlaybackMessageDataSourceFactory create(javax.inject.Provider<String> roomIdProvider,
      javax.inject.Provider<String> userIdProvider,
      javax.inject.Provider<PlaybackMessageNetworkFetcher> fetcherProvider,
      javax.inject.Provider<MessageDao> messageDaoProvider,
      javax.inject.Provider<PlaybackInfoDao> playbackDaoProvider,
      javax.inject.Provider<RoomMessageFetcher> localFetcherProvider,
      javax.inject.Provider<ServiceLocator> networkClientProvider,
      javax.inject.Provider<Set<ChannelMessageListener>> interceptorsProvider) {
    return new PlaybackMessageDataSourceFactory(roomIdProvider, userIdProvider, fetcherProvider, messageDaoProvider, playbackDaoProvider, localFetcherProvider, networkClientProvider, interceptorsProvider);
  }

  /**
   * Performs only the constructor stage; a caller using it directly must still set the five
   * injected fields, or they remain unset.
   */
  public static PlaybackMessageDataSourceImpl newInstance(String roomId, String userId,
      PlaybackMessageNetworkFetcher fetcher) {
    return new PlaybackMessageDataSourceImpl(roomId, userId, fetcher);
  }
}
