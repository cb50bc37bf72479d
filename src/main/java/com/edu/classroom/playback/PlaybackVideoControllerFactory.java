/*
 * Dagger factory for PlaybackVideoController: get builds the controller from a Context, then sets
 * its syncVideoManager field to the PlaybackController from the second provider. Each get yields a
 * new controller and asks that provider anew, so whether controllers share one manager depends on
 * the provider's scope.
 */
package com.edu.classroom.playback;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackVideoControllerFactory
  implements Factory<PlaybackVideoController>
{
  private final Provider<Context> contextProvider;
  private final Provider<PlaybackController> controllerProvider;
  
  public PlaybackVideoControllerFactory(Provider<Context> contextProvider, Provider<PlaybackController> controllerProvider)
  {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
  }
  
  public static PlaybackVideoControllerFactory create(Provider<Context> contextProvider, Provider<PlaybackController> controllerProvider)
  {
    return new PlaybackVideoControllerFactory(contextProvider, controllerProvider);
  }
  
  public static PlaybackVideoController newInstance(Context context)
  {
    return new PlaybackVideoController(context);
  }
  
  @Override
  public PlaybackVideoController get()
  {
    PlaybackVideoController videoController = newInstance(this.contextProvider.get());
    // Field injection runs after the constructor returns, so the constructor sees syncVideoManager
    // unassigned.
    PlaybackVideoControllerInjector.injectController(videoController, this.controllerProvider.get());
    return videoController;
  }
}
