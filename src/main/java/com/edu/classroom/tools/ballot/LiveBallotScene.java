/*
 * Injectable scene provider whose getScene always returns InteractiveSceneLive; it holds no state,
 * so every instance behaves the same.
 */
package com.edu.classroom.tools.ballot;

import edu.drariza.common.InteractiveScene;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class LiveBallotScene implements BallotSceneProvider {
  @Inject
  public LiveBallotScene() {
  }

  @NotNull
  @Override
  public InteractiveScene getScene() {
    return InteractiveScene.InteractiveSceneLive;
  }
}
