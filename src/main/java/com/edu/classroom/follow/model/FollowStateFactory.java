/*
 * Dagger factory that produces FollowFsmFieldDecoder objects. The factory itself is one shared
 * instance held in SingletonHolder, while get and newInstance construct a new decoder on each call
 * through its no-argument constructor.
 */
package com.edu.classroom.follow.model;

import dagger.internal.Factory;

public final class FollowStateFactory implements Factory<FollowFsmFieldDecoder> {
  public static FollowStateFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static FollowStateFactory create() {
    return getInstance();
  }

  public static FollowFsmFieldDecoder newInstance() {
    return new FollowFsmFieldDecoder();
  }

  @Override
  public FollowFsmFieldDecoder get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    private static final FollowStateFactory INSTANCE = new FollowStateFactory();
  }
}
