/*
 * Assigns a PlaybackController to PlaybackVideoController's syncVideoManager field, a step that
 * must come after the controller is constructed.
 */
package com.edu.classroom.playback;

import dagger.internal.InjectedFieldSignature;

public final class PlaybackVideoControllerInjector
{
  @InjectedFieldSignature("com.edu.classroom.playback.PlaybackVideoController.syncVideoManager")
  public static void injectController(PlaybackVideoController videoController, PlaybackController controller)
  {
    videoController.syncVideoManager = controller;
  }
}
