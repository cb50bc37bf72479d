/*
 * Creates PlaybackRoomRepository objects for Dagger. get hands the ServiceLocator, the
 * PlaybackInfoDao and a long value to the constructor through newInstance, then sets the
 * ConfigManager field via PlaybackRoomRepositoryInjector. Each get reads all four providers again,
 * so every call yields a separate repository.
 */
package com.edu.classroom.room.repo;

import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.message.repo.dao.PlaybackInfoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackRoomRepositoryFactory implements Factory<PlaybackRoomRepository> {
  private final Provider<ServiceLocator> networkProvider;

  private final Provider<PlaybackInfoDao> messageRepoProvider;

  /**
   * Its value becomes the timeTickInterval constructor argument; get unboxes it to long, so a null
   * from this provider throws NullPointerException.
   */
  private final Provider<Long> longProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public PlaybackRoomRepositoryFactory(Provider<ServiceLocator> networkProvider,
      Provider<PlaybackInfoDao> messageRepoProvider, Provider<Long> longProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.networkProvider = networkProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.longProvider = longProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public PlaybackRoomRepository get() {
    // The ConfigManager is not a constructor argument, so it is set only once the repository
    // exists.
    PlaybackRoomRepository instance = newInstance(networkProvider.get(), messageRepoProvider.get(), longProvider.get());
    PlaybackRoomRepositoryInjector.injectConfigManager(instance, configManagerProvider.get());
    return instance;
  }

  public static PlaybackRoomRepositoryFactory create(Provider<ServiceLocator> networkProvider,
      Provider<PlaybackInfoDao> messageRepoProvider, Provider<Long> longProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new PlaybackRoomRepositoryFactory(networkProvider, messageRepoProvider, longProvider, configManagerProvider);
  }

  /**
   * Takes timeTickInterval as a primitive long; the ConfigManager field stays untouched here and
   * is set by the injector.
   */
  public static PlaybackRoomRepository newInstance(ServiceLocator network,
      PlaybackInfoDao messageRepo, long timeTickInterval) {
    return new PlaybackRoomRepository(network, messageRepo, timeTickInterval);
  }
}
