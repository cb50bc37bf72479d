/*
 * Dagger factory for LiveFollowScene. One shared factory lives in SingletonHolder and is created
 * when getInstance first runs, while get and newInstance return a new scene on every call.
 */
package com.edu.classroom.follow;

import dagger.internal.Factory;

public final class LiveFollowSceneFactory implements Factory<LiveFollowScene> {
  public static LiveFollowSceneFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static LiveFollowSceneFactory create() {
    return getInstance();
  }

  public static LiveFollowScene newInstance() {
    return new LiveFollowScene();
  }

  @Override
  public LiveFollowScene get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    private static final LiveFollowSceneFactory INSTANCE = new LiveFollowSceneFactory();
  }
}
