/*
 * Supplies the InteractiveScene in use; LiveFollowScene and PlaybackFollowScene each return a
 * fixed value.
 */
package com.edu.classroom.follow.contract;

import edu.drariza.common.InteractiveScene;

import org.jetbrains.annotations.NotNull;

public interface InteractiveSceneProvider {
  @NotNull
  InteractiveScene getScene();
}
