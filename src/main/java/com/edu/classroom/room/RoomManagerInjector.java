/*
 * Static injectors that write dependencies straight into AbsRoomManager fields; the live and
 * playback factories call them after construction. Each annotation names the field its method
 * sets. The methods do no null checks and overwrite any earlier value.
 */
package com.edu.classroom.room;

import com.edu.classroom.room.repo.RoomApi;
import com.edu.classroom.room.statistics.RoomDataReporter;

import dagger.internal.InjectedFieldSignature;

import java.util.Set;

public final class RoomManagerInjector {
  @InjectedFieldSignature("com.edu.classroom.room.AbsRoomManager.repo")
  public static void injectRepository(AbsRoomManager instance, RoomApi repo) {
    instance.repo = repo;
  }

  @InjectedFieldSignature("com.edu.classroom.room.AbsRoomManager.roomLifecycleListener")
  public static void injectLifecycleListeners(AbsRoomManager instance,
      Set<RoomLifecycleObserver> lifecycleListeners) {
    // Plain lifecycle observers land in roomLifecycleListener, while the sync observers below land
    // in roomLifecyclePriorityListener.
    instance.roomLifecycleListener = lifecycleListeners;
  }

  @InjectedFieldSignature("com.edu.classroom.room.AbsRoomManager.roomLifecyclePriorityListener")
  public static void injectSyncListeners(AbsRoomManager instance,
      Set<RoomSyncLifecycleObserver> syncListeners) {
    instance.roomLifecyclePriorityListener = syncListeners;
  }

  @InjectedFieldSignature("com.edu.classroom.room.AbsRoomManager.statisticsManager")
  public static void injectStatistics(AbsRoomManager instance, RoomDataReporter statistics) {
    instance.statisticsManager = statistics;
  }
}
