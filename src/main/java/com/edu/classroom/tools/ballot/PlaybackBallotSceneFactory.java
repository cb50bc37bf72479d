/*
 * Stateless factory for PlaybackBallotScene. getInstance and create both return the single factory
 * held in InstanceHolder, built on first access; get and newInstance create a new scene object
 * every time they run.
 */
package com.edu.classroom.tools.ballot;

import dagger.internal.Factory;

public final class PlaybackBallotSceneFactory implements Factory<PlaybackBallotScene> {
  @Override
  public PlaybackBallotScene get() {
    return newInstance();
  }

  public static PlaybackBallotSceneFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static PlaybackBallotSceneFactory create() {
    return getInstance();
  }

  public static PlaybackBallotScene newInstance() {
    return new PlaybackBallotScene();
  }

  private static final class InstanceHolder {
    private static final PlaybackBallotSceneFactory FSM_INSTANCE = new PlaybackBallotSceneFactory();
  }
}
