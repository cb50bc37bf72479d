/*
 * Builds LiveRoomRepository objects for Dagger from four providers. get constructs the repository
 * through newInstance from the ServiceLocator and string values, then writes the ConfigManager and
 * Context into its fields through LiveRoomRepositoryInjector. Because those two arrive after
 * construction, the constructor cannot use them. Every get asks each provider again and returns a
 * new repository.
 */
package com.edu.classroom.room.repo;

import android.content.Context;

import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveRoomRepositoryFactory implements Factory<LiveRoomRepository> {
  private final Provider<ServiceLocator> networkProvider;

  private final Provider<String> stringProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<Context> contextProvider;

  public LiveRoomRepositoryFactory(Provider<ServiceLocator> networkProvider,
      Provider<String> stringProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Context> contextProvider) {
    this.networkProvider = networkProvider;
    this.stringProvider = stringProvider;
    this.configManagerProvider = configManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveRoomRepository get() {
    // Constructor arguments are resolved first; the two injections below must follow, since they
    // write into the instance this line creates.
    LiveRoomRepository instance = newInstance(networkProvider.get(), stringProvider.get());
    LiveRoomRepositoryInjector.injectConfigManager(instance, configManagerProvider.get());
    LiveRoomRepositoryInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static LiveRoomRepositoryFactory create(Provider<ServiceLocator> networkProvider,
      Provider<String> stringProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Context> contextProvider) {
    return new LiveRoomRepositoryFactory(networkProvider, stringProvider, configManagerProvider, contextProvider);
  }

  /**
   * Used by get and usable on its own; this method passes only the network and userId, and sets
   * neither ConfigManager nor Context.
   */
  public static LiveRoomRepository newInstance(ServiceLocator network, String userId) {
    return new LiveRoomRepository(network, userId);
  }
}
