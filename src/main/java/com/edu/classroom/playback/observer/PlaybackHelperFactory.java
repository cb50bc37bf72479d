/*
 * Dagger factory that wraps a PlaybackController in a new PlaybackWrapperDispatcher on each get
 * call. The controller is read from the provider at call time, so repeated gets share one
 * controller only if that provider is scoped.
 */
package com.edu.classroom.playback.observer;

import com.edu.classroom.playback.PlaybackController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackHelperFactory
  implements Factory<PlaybackWrapperDispatcher>
{
  private final Provider<PlaybackController> controllerProvider;
  
  public PlaybackHelperFactory(Provider<PlaybackController> controllerProvider)
  {
    this.controllerProvider = controllerProvider;
  }
  
  public static PlaybackHelperFactory create(Provider<PlaybackController> controllerProvider)
  {
    return new PlaybackHelperFactory(controllerProvider);
  }
  
  public static PlaybackWrapperDispatcher newInstance(PlaybackController controller)
  {
    return new PlaybackWrapperDispatcher(controller);
  }
  
  @Override
  public PlaybackWrapperDispatcher get()
  {
    return newInstance(this.controllerProvider.get());
  }
}
