/*
 * Shared singleton Dagger factory that builds a new UserFallbackDecoder on each get. Unlike the
 * quiz decoder factories it has no create method, so callers use getInstance.
 */
package com.edu.classroom.room;

import dagger.internal.Factory;

public final class RoomAuxFactory implements Factory<UserFallbackDecoder> {
  @Override
  public UserFallbackDecoder get() {
    return newInstance();
  }

  public static RoomAuxFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static UserFallbackDecoder newInstance() {
    return new UserFallbackDecoder();
  }

  private static final class InstanceHolder {
    private static final RoomAuxFactory INSTANCE = new RoomAuxFactory();
  }
}
