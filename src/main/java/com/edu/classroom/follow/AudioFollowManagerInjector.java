/*
 * Sets the PlaybackListener on an AudioFollowManager's dependencies field once the manager is
 * built. AudioFollowManagerFactory.get calls it right after construction.
 */
package com.edu.classroom.follow;

import com.edu.classroom.di.PlaybackListener;

import dagger.internal.InjectedFieldSignature;

public final class AudioFollowManagerInjector {
  @InjectedFieldSignature("com.edu.classroom.follow.AudioFollowManager.dependencies")
  public static void injectConfig(AudioFollowManager instance, PlaybackListener config) {
    instance.dependencies = config;
  }
}
