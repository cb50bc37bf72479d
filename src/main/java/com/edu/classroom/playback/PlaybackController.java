/*
 * Defines the controls a video player offers: loading a playlist, start, pause, seek, mute, speed,
 * source and release, plus observer registration inherited from PlaybackObserverRegistry.
 */
package com.edu.classroom.playback;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface PlaybackController
  extends PlaybackObserverRegistry
{
  /**
   * The returned Completable is nullable, so callers must check for null before subscribing to it.
   */
  @Nullable
  public abstract io.reactivex.Completable loadPlaylist(@NotNull EduVideoInfo video, @NotNull List<EduVideoInfo> videos, @NotNull List<EduVideoInfo> extraVideos, int index);
  
  public abstract void pause();
  
  public abstract void release();
  
  public abstract void seekTo(int position);
  
  public abstract void setMuted(boolean muted);
  
  public abstract void setPlaybackSpeed(float speed);
  
  public abstract void setVideoSource(@NotNull String source, boolean flag, @Nullable IPlaybackVideoProvider.VideoTag videoTag);
  
  public abstract void start();
}
