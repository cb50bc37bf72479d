/*
 * Writes dependencies straight into a LiveRoomRepository's configManager and context fields; the
 * live and AiRoomRepository factories call it right after construction.
 */
package com.edu.classroom.room.repo;

import android.content.Context;

import com.edu.classroom.base.config2.ConfigManager;

import dagger.internal.InjectedFieldSignature;

public final class LiveRoomRepositoryInjector {
  @InjectedFieldSignature("com.edu.classroom.room.repo.LiveRoomRepository.configManager")
  public static void injectConfigManager(LiveRoomRepository instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  /**
   * Plain field assignment, so calling it again replaces the earlier Context.
   */
  @InjectedFieldSignature("com.edu.classroom.room.repo.LiveRoomRepository.context")
  public static void injectContext(LiveRoomRepository instance, Context context) {
    instance.context = context;
  }
}
