/*
 * Scene provider for recorded playback: getScene always returns InteractiveScenePlayback, and the
 * empty @Inject constructor lets Dagger build it with no dependencies.
 */
package com.edu.classroom.follow;

import com.edu.classroom.follow.contract.InteractiveSceneProvider;

import edu.drariza.common.InteractiveScene;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class PlaybackFollowScene implements InteractiveSceneProvider {
  @Inject
  public PlaybackFollowScene() {
  }

  @NotNull
  @Override
  public InteractiveScene getScene() {
    return InteractiveScene.InteractiveScenePlayback;
  }
}
