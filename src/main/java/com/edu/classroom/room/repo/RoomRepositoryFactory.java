/*
 * Builds AiRoomRepository objects for Dagger from four providers. get constructs one through
 * newInstance with the ServiceLocator and string values, then uses LiveRoomRepositoryInjector to
 * set the ConfigManager and Context fields; this compiles only because AiRoomRepository is a
 * LiveRoomRepository. Each get call reads every provider again and returns a new repository.
 */
package com.edu.classroom.room.repo;

import android.content.Context;

import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomRepositoryFactory implements Factory<AiRoomRepository> {
  private final Provider<ServiceLocator> networkProvider;

  private final Provider<String> stringProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<Context> contextProvider;

  public RoomRepositoryFactory(Provider<ServiceLocator> networkProvider,
      Provider<String> stringProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Context> contextProvider) {
    this.networkProvider = networkProvider;
    this.stringProvider = stringProvider;
    this.configManagerProvider = configManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AiRoomRepository get() {
    // Construction must come first, since the injector calls below write fields on this instance.
    AiRoomRepository instance = newInstance(networkProvider.get(), stringProvider.get());
    LiveRoomRepositoryInjector.injectConfigManager(instance, configManagerProvider.get());
    LiveRoomRepositoryInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static RoomRepositoryFactory create(Provider<ServiceLocator> networkProvider,
      Provider<String> stringProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Context> contextProvider) {
    return new RoomRepositoryFactory(networkProvider, stringProvider, configManagerProvider, contextProvider);
  }

  /**
   * Constructs the repository from network and userId alone; ConfigManager and Context are not set
   * by this method.
   */
  public static AiRoomRepository newInstance(ServiceLocator network, String userId) {
    return new AiRoomRepository(network, userId);
  }
}
