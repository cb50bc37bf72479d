/*
 * Dagger factory that builds a SyncPlayerVideoManager on each get call. It constructs the manager
 * from a Context and a PlayerMonitor, then writes the Long from the third provider into its
 * lastPlaybackPosition field through PlaybackSessionInjector. The static newInstance only
 * constructs, so a caller that uses it directly must set that field itself.
 */
package com.edu.classroom.playback;

import android.content.Context;

import com.edu.classroom.videomonitor.PlayerMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackSessionFactory
  implements Factory<SyncPlayerVideoManager>
{
  private final Provider<Context> contextProvider;
  private final Provider<PlayerMonitor> configProvider;
  private final Provider<Long> durationProvider;
  
  public PlaybackSessionFactory(Provider<Context> contextProvider, Provider<PlayerMonitor> configProvider, Provider<Long> durationProvider)
  {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.durationProvider = durationProvider;
  }
  
  public static PlaybackSessionFactory create(Provider<Context> contextProvider, Provider<PlayerMonitor> configProvider, Provider<Long> durationProvider)
  {
    return new PlaybackSessionFactory(contextProvider, configProvider, durationProvider);
  }
  
  public static SyncPlayerVideoManager newInstance(Context context, PlayerMonitor monitor)
  {
    return new SyncPlayerVideoManager(context, monitor);
  }
  
  @Override
  public SyncPlayerVideoManager get()
  {
    SyncPlayerVideoManager videoManager = newInstance(this.contextProvider.get(), this.configProvider.get());
    // Unboxing with longValue throws NullPointerException if the provider yields null; the field
    // is written after construction, so the constructor never sees this value.
    PlaybackSessionInjector.injectStartTime(videoManager, this.durationProvider.get().longValue());
    return videoManager;
  }
}
