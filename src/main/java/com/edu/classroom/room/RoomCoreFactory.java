/*
 * Dagger factory held as one lazily built instance through its holder class. Each get or
 * newInstance call returns a separate AuditInfoDecoder.
 */
package com.edu.classroom.room;

import dagger.internal.Factory;

public final class RoomCoreFactory implements Factory<AuditInfoDecoder> {
  @Override
  public AuditInfoDecoder get() {
    return newInstance();
  }

  public static RoomCoreFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AuditInfoDecoder newInstance() {
    return new AuditInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final RoomCoreFactory INSTANCE = new RoomCoreFactory();
  }
}
