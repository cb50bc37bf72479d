/*
 * Singleton Dagger factory whose get and newInstance each build a new NoOpRoomListener.
 * getInstance returns the one factory that the holder class creates on first use.
 */
package com.edu.classroom.room;

import dagger.internal.Factory;

public final class RoomStatusFactory implements Factory<NoOpRoomListener> {
  @Override
  public NoOpRoomListener get() {
    return newInstance();
  }

  public static RoomStatusFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpRoomListener newInstance() {
    return new NoOpRoomListener();
  }

  private static final class InstanceHolder {
    private static final RoomStatusFactory INSTANCE = new RoomStatusFactory();
  }
}
