/*
 * Sets each field-injected dependency of PlaybackMessageDataSourceImpl by direct assignment, one
 * static method per field, so those fields must be reachable from this package. Method names do
 * not always match field names: injectLocalFetcher sets messageDbFetcher, injectInterceptors sets
 * processors, and injectNetworkClient sets retrofit.
 */
package com.edu.classroom.message.repo.datasource;

import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.message.ChannelMessageListener;
import com.edu.classroom.message.repo.dao.MessageDao;
import com.edu.classroom.message.repo.dao.PlaybackInfoDao;
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher;

import dagger.internal.InjectedFieldSignature;

import java.util.Set;

public final class PlaybackMessageDataSourceInjector {
  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceImpl.messageDao")
  public static void injectMessageDao(PlaybackMessageDataSourceImpl instance,
      MessageDao messageDao) {
    instance.messageDao = messageDao;
  }

  @InjectedFieldSignature("com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceImpl.messageDbFetcher")
  public static void injectLocalFetcher(PlaybackMessageDataSourceImpl instance,
      RoomMessageFetcher messageDbFetcher) {
    instance.messageDbFetcher = messageDbFetcher;
  }

  @InjectedFieldSignature("com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceImpl.playbackInfoDao")
  public static void injectPlaybackDao(PlaybackMessageDataSourceImpl instance,
      PlaybackInfoDao playbackInfoDao) {
    instance.playbackInfoDao = playbackInfoDao;
  }

  /**
   * The set is assigned as given, so later changes made through the caller's reference would be
   * visible to the instance.
   */
  @InjectedFieldSignature("com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceImpl.processors")
  public static void injectInterceptors(PlaybackMessageDataSourceImpl instance,
      Set<ChannelMessageListener> processors) {
    instance.processors = processors;
  }

  /**
   * There is no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceImpl.retrofit")
  public static void injectNetworkClient(PlaybackMessageDataSourceImpl instance,
      ServiceLocator retrofit) {
    instance.retrofit = retrofit;
  }
}
