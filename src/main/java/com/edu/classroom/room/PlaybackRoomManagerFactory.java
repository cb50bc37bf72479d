/*
 * Dagger factory for PlaybackRoomManager, wired like the live factory but with no session provider
 * or FSM manager. Only the room id and client type reach the constructor. The room API, both
 * observer sets and the data reporter are field-injected afterwards through RoomManagerInjector.
 * Each get yields a new manager.
 */
package com.edu.classroom.room;

import com.edu.classroom.room.repo.RoomApi;
import com.edu.classroom.room.statistics.RoomDataReporter;

import dagger.internal.Factory;

import edu.drariza.common.ClientType;

import java.util.Set;

import javax.inject.Provider;

public final class PlaybackRoomManagerFactory implements Factory<PlaybackRoomManager> {
  private final Provider<String> roomId;

  private final Provider<ClientType> clientType;

  private final Provider<RoomApi> repository;

  private final Provider<Set<RoomLifecycleObserver>> lifecycleListeners;

  private final Provider<Set<RoomSyncLifecycleObserver>> syncListeners;

  private final Provider<RoomDataReporter> statistics;

  /**
   * Stores the six providers; none of them is called until get.
   */
  public PlaybackRoomManagerFactory(Provider<String> roomId, Provider<ClientType> clientType,
      Provider<RoomApi> repository, Provider<Set<RoomLifecycleObserver>> lifecycleListeners,
                                    Provider<Set<RoomSyncLifecycleObserver>> syncListeners,
                                    Provider<RoomDataReporter> statistics) {
    this.roomId = roomId;
    this.clientType = clientType;
    this.repository = repository;
    this.lifecycleListeners = lifecycleListeners;
    this.syncListeners = syncListeners;
    this.statistics = statistics;
  }

  public static PlaybackRoomManagerFactory create(Provider<String> roomId, Provider<ClientType> clientType,
      Provider<RoomApi> repository, Provider<Set<RoomLifecycleObserver>> lifecycleListeners,
                                                  Provider<Set<RoomSyncLifecycleObserver>> syncListeners,
                                                  Provider<RoomDataReporter> statistics) {
    return new PlaybackRoomManagerFactory(roomId, clientType, repository,
            lifecycleListeners, syncListeners, statistics);
  }

  @Override
  public PlaybackRoomManager get() {
    // Construction comes before injection, so for a moment the instance has a null repo, null
    // listener sets and null statistics. The PlaybackRoomManager constructor therefore must not
    // use them.
    PlaybackRoomManager instance = newInstance(roomId.get(), clientType.get());
    RoomManagerInjector.injectRepository(instance, repository.get());
    RoomManagerInjector.injectLifecycleListeners(instance, lifecycleListeners.get());
    RoomManagerInjector.injectSyncListeners(instance, syncListeners.get());
    RoomManagerInjector.injectStatistics(instance, statistics.get());
    return instance;
  }

  /**
   * Returns a manager with none of the four injected fields set; callers using it directly must
   * inject them.
   */
  public static PlaybackRoomManager newInstance(String roomId, ClientType clientType) {
    return new PlaybackRoomManager(roomId, clientType);
  }
}
