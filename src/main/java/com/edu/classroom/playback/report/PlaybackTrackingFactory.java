/*
 * Dagger factory that makes a new PlaybackReporter on each get, with no inputs; create returns one
 * factory instance held in a nested holder class and built on first use.
 */
package com.edu.classroom.playback.report;

import dagger.internal.Factory;

public final class PlaybackTrackingFactory
  implements Factory<PlaybackReporter>
{
  public static PlaybackTrackingFactory create()
  {
    return PlaybackTrackingFactory.Holder.INSTANCE;
  }
  
  public static PlaybackReporter newInstance()
  {
    return new PlaybackReporter();
  }
  
  @Override
  public PlaybackReporter get()
  {
    return newInstance();
  }
  
  private static final class Holder
  {
    private static final PlaybackTrackingFactory INSTANCE = new PlaybackTrackingFactory();
  }
}
