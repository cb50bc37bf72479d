/*
 * Dagger factory for LiveRoomManager that keeps eight providers and resolves them only inside get.
 * The room id, client type, session provider and FSM manager go to the constructor. After
 * construction, the room API, both observer sets and the data reporter are written into fields
 * through RoomManagerInjector. Each get builds a new manager, while newInstance alone returns one
 * whose injected fields are still unset.
 */
package com.edu.classroom.room;

import com.edu.classroom.message.SessionProvider;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.room.repo.RoomApi;
import com.edu.classroom.room.statistics.RoomDataReporter;

import dagger.internal.Factory;

import edu.drariza.common.ClientType;

import java.util.Set;

import javax.inject.Provider;

public final class LiveRoomManagerFactory implements Factory<LiveRoomManager> {
  private final Provider<String> roomId;

  private final Provider<ClientType> clientType;

  private final Provider<SessionProvider> messageManager;

  private final Provider<FsmManager> messageFsm;

  private final Provider<RoomApi> repository;

  private final Provider<Set<RoomLifecycleObserver>> lifecycleListeners;

  private final Provider<Set<RoomSyncLifecycleObserver>> syncListeners;

  private final Provider<RoomDataReporter> statistics;

  /**
   * Only stores the providers without calling them, so no dependency is created while the graph is
   * wired.
   */
  public LiveRoomManagerFactory(Provider<String> roomId, Provider<ClientType> clientType,
      Provider<SessionProvider> messageManager, Provider<FsmManager> messageFsm, Provider<RoomApi> repository,
      Provider<Set<RoomLifecycleObserver>> lifecycleListeners,
      Provider<Set<RoomSyncLifecycleObserver>> syncListeners, Provider<RoomDataReporter> statistics) {
    this.roomId = roomId;
    this.clientType = clientType;
    this.messageManager = messageManager;
    this.messageFsm = messageFsm;
    this.repository = repository;
    this.lifecycleListeners = lifecycleListeners;
    this.syncListeners = syncListeners;
    this.statistics = statistics;
  }

  public static LiveRoomManagerFactory create(Provider<String> roomId, Provider<ClientType> clientType,
      Provider<SessionProvider> messageManager, Provider<FsmManager> messageFsm, Provider<RoomApi> repository,
      Provider<Set<RoomLifecycleObserver>> lifecycleListeners,
      Provider<Set<RoomSyncLifecycleObserver>> syncListeners, Provider<RoomDataReporter> statistics) {
    return new LiveRoomManagerFactory(roomId, clientType, messageManager, messageFsm, repository, lifecycleListeners, syncListeners, statistics);
  }

  @Override
  public LiveRoomManager get() {
    // The constructor arguments are resolved first. The four injections below run only after
    // construction, so the LiveRoomManager constructor can't rely on repo, the listener sets or
    // the statistics manager.
    LiveRoomManager instance = newInstance(roomId.get(), clientType.get(), messageManager.get(), messageFsm.get());
    RoomManagerInjector.injectRepository(instance, repository.get());
    // Ordinary lifecycle observers go into roomLifecycleListener, and the sync observers on the
    // next line go into roomLifecyclePriorityListener.
    RoomManagerInjector.injectLifecycleListeners(instance, lifecycleListeners.get());
    RoomManagerInjector.injectSyncListeners(instance, syncListeners.get());
    RoomManagerInjector.injectStatistics(instance, statistics.get());
    return instance;
  }

  /**
   * Returns a bare manager with none of the four field injections applied, so direct callers must
   * inject them.
   */
  public static LiveRoomManager newInstance(String roomId, ClientType clientType,
      SessionProvider messageManager, FsmManager messageFsm) {
    return new LiveRoomManager(roomId, clientType, messageManager, messageFsm);
  }
}
