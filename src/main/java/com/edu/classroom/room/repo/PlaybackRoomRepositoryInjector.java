/*
 * Assigns a ConfigManager to a PlaybackRoomRepository's configManager field after construction, as
 * PlaybackRoomRepositoryFactory.get does.
 */
package com.edu.classroom.room.repo;

import com.edu.classroom.base.config2.ConfigManager;

import dagger.internal.InjectedFieldSignature;

public final class PlaybackRoomRepositoryInjector {
  @InjectedFieldSignature("com.edu.classroom.room.repo.PlaybackRoomRepository.configManager")
  public static void injectConfigManager(PlaybackRoomRepository instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }
}
