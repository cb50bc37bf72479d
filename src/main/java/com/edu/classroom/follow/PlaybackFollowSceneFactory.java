/*
 * Dagger factory for PlaybackFollowScene, shaped like the live-scene factory. create and
 * getInstance both return the single factory held in SingletonHolder, which is initialized lazily
 * on first use. get and newInstance create a fresh scene each time.
 */
package com.edu.classroom.follow;

import dagger.internal.Factory;

public final class PlaybackFollowSceneFactory implements Factory<PlaybackFollowScene> {
  public static PlaybackFollowSceneFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static PlaybackFollowSceneFactory create() {
    return getInstance();
  }

  public static PlaybackFollowScene newInstance() {
    return new PlaybackFollowScene();
  }

  @Override
  public PlaybackFollowScene get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    private static final PlaybackFollowSceneFactory INSTANCE = new PlaybackFollowSceneFactory();
  }
}
