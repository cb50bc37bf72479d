/*
 * Dagger factory for AutoCloseRoomHintInfoDecoder. The lazy holder provides a single factory
 * object, and every get or newInstance call constructs a separate decoder. There is no create
 * method.
 */
package com.edu.classroom.room;

import dagger.internal.Factory;

public final class RoomStateHelperFactory implements Factory<AutoCloseRoomHintInfoDecoder> {
  @Override
  public AutoCloseRoomHintInfoDecoder get() {
    return newInstance();
  }

  public static RoomStateHelperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoCloseRoomHintInfoDecoder newInstance() {
    return new AutoCloseRoomHintInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final RoomStateHelperFactory INSTANCE = new RoomStateHelperFactory();
  }
}
