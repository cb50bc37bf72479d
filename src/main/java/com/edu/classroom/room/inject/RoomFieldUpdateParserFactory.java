/*
 * Provides RoomFieldUpdateParser objects to Dagger; create returns one shared factory while get
 * and newInstance return a new parser per call.
 */
package com.edu.classroom.room.inject;

import dagger.internal.Factory;

public final class RoomFieldUpdateParserFactory implements Factory<RoomFieldUpdateParser> {
  @Override
  public RoomFieldUpdateParser get() {
    return newInstance();
  }

  public static RoomFieldUpdateParserFactory create() {
    return Holder.INSTANCE;
  }

  public static RoomFieldUpdateParser newInstance() {
    return new RoomFieldUpdateParser();
  }

  /**
   * Holder defers building the shared factory until create first touches it.
   */
  private static final class Holder {
    private static final RoomFieldUpdateParserFactory INSTANCE = new RoomFieldUpdateParserFactory();
  }
}
