/*
 * Creates RoomEnvStatisticsManager objects for Dagger from a string, a PlaybackListener and a
 * ClientType provider. All dependencies go through the constructor, so get needs no injector step
 * and simply forwards to newInstance. Every get reads the providers again and returns a new
 * manager.
 */
package com.edu.classroom.room.statistics;

import com.edu.classroom.di.PlaybackListener;

import edu.drariza.common.ClientType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomEnvStatisticsManagerFactory implements Factory<RoomEnvStatisticsManager> {
  private final Provider<String> stringProvider;

  private final Provider<PlaybackListener> infoProvider;

  private final Provider<ClientType> clientTypeProvider;

  public RoomEnvStatisticsManagerFactory(Provider<String> stringProvider,
      Provider<PlaybackListener> infoProvider, Provider<ClientType> clientTypeProvider) {
    this.stringProvider = stringProvider;
    this.infoProvider = infoProvider;
    this.clientTypeProvider = clientTypeProvider;
  }

  @Override
  public RoomEnvStatisticsManager get() {
    // Providers are read in constructor-argument order: string, listener, client type.
    return newInstance(stringProvider.get(), infoProvider.get(), clientTypeProvider.get());
  }

  public static RoomEnvStatisticsManagerFactory create(Provider<String> stringProvider,
      Provider<PlaybackListener> infoProvider, Provider<ClientType> clientTypeProvider) {
    return new RoomEnvStatisticsManagerFactory(stringProvider, infoProvider, clientTypeProvider);
  }

  /**
   * The string provider's value arrives here as name.
   */
  public static RoomEnvStatisticsManager newInstance(String name,
      PlaybackListener playbackListener, ClientType clientType) {
    return new RoomEnvStatisticsManager(name, playbackListener, clientType);
  }
}
