/*
 * Injectable scene provider whose getScene always returns InteractiveScenePlayback; with no state,
 * any instance gives the same answer.
 */
package com.edu.classroom.tools.ballot;

import edu.drariza.common.InteractiveScene;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class PlaybackBallotScene implements BallotSceneProvider {
  @Inject
  public PlaybackBallotScene() {
  }

  @NotNull
  @Override
  public InteractiveScene getScene() {
    return InteractiveScene.InteractiveScenePlayback;
  }
}
