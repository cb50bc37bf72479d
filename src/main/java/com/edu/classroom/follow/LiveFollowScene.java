/*
 * Scene provider for the live classroom: getScene always returns InteractiveSceneLive, and the
 * no-argument @Inject constructor lets Dagger create it without any dependencies.
 */
package com.edu.classroom.follow;

import com.edu.classroom.follow.contract.InteractiveSceneProvider;

import edu.drariza.common.InteractiveScene;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class LiveFollowScene implements InteractiveSceneProvider {
  @Inject
  public LiveFollowScene() {
  }

  @NotNull
  @Override
  public InteractiveScene getScene() {
    return InteractiveScene.InteractiveSceneLive;
  }
}
