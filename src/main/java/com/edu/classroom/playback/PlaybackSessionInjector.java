/*
 * Writes a position straight into SyncPlayerVideoManager's lastPlaybackPosition field, a
 * member-injection step that has to follow construction.
 */
package com.edu.classroom.playback;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class PlaybackSessionInjector
{
  @Named
  @InjectedFieldSignature("com.edu.classroom.playback.SyncPlayerVideoManager.lastPlaybackPosition")
  public static void injectStartTime(SyncPlayerVideoManager videoManager, long position)
  {
    videoManager.lastPlaybackPosition = position;
  }
}
