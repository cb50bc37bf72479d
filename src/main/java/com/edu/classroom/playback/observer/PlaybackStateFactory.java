/*
 * Dagger factory that makes a new PlaybackWrapperObserver on each get, with no inputs; create
 * returns a single factory instance held in a nested holder class and built on first use.
 */
package com.edu.classroom.playback.observer;

import dagger.internal.Factory;

public final class PlaybackStateFactory
  implements Factory<PlaybackWrapperObserver>
{
  public static PlaybackStateFactory create()
  {
    return PlaybackStateFactory.Holder.INSTANCE;
  }
  
  public static PlaybackWrapperObserver newInstance()
  {
    return new PlaybackWrapperObserver();
  }
  
  @Override
  public PlaybackWrapperObserver get()
  {
    return newInstance();
  }
  
  private static final class Holder
  {
    private static final PlaybackStateFactory INSTANCE = new PlaybackStateFactory();
  }
}
