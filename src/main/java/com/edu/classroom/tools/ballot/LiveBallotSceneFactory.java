/*
 * Stateless factory for LiveBallotScene. create and getInstance return the shared factory that
 * InstanceHolder makes on first use, while get and newInstance each construct a new scene object.
 */
package com.edu.classroom.tools.ballot;

import dagger.internal.Factory;

public final class LiveBallotSceneFactory implements Factory<LiveBallotScene> {
  @Override
  public LiveBallotScene get() {
    return newInstance();
  }

  public static LiveBallotSceneFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static LiveBallotSceneFactory create() {
    return getInstance();
  }

  public static LiveBallotScene newInstance() {
    return new LiveBallotScene();
  }

  private static final class InstanceHolder {
    private static final LiveBallotSceneFactory FSM_INSTANCE = new LiveBallotSceneFactory();
  }
}
