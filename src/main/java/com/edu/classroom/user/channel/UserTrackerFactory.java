/*
 * Stateless Dagger factory: create returns the same factory from its holder class, and each get
 * returns a new UserCameraStateDecoder with no dependencies.
 */
package com.edu.classroom.user.channel;

import dagger.internal.Factory;

public final class UserTrackerFactory implements Factory<UserCameraStateDecoder> {
  @Override
  public UserCameraStateDecoder get() {
    return newInstance();
  }

  public static UserTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserCameraStateDecoder newInstance() {
    return new UserCameraStateDecoder();
  }

  private static final class InstanceHolder {
    private static final UserTrackerFactory INSTANCE = new UserTrackerFactory();
  }
}
