/*
 * Supplies the InteractiveScene that ballot code works in; live and playback implementations
 * exist.
 */
package com.edu.classroom.tools.ballot;

import edu.drariza.common.InteractiveScene;

import org.jetbrains.annotations.NotNull;

public interface BallotSceneProvider {
  @NotNull
  public InteractiveScene getScene();
}
