/*
 * Returns a new KickOutInfoDecoder from every get or newInstance call. The factory itself is a
 * single instance that the holder class creates on the first getInstance call.
 */
package com.edu.classroom.room;

import dagger.internal.Factory;

public final class RoomFsmFactory implements Factory<KickOutInfoDecoder> {
  @Override
  public KickOutInfoDecoder get() {
    return newInstance();
  }

  public static RoomFsmFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static KickOutInfoDecoder newInstance() {
    return new KickOutInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final RoomFsmFactory INSTANCE = new RoomFsmFactory();
  }
}
