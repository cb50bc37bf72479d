/*
 * Feeds Dagger RoomStatusFieldDecoder objects; the factory is one lazily made instance, and get or
 * newInstance constructs a separate decoder on each call.
 */
package com.edu.classroom.room.inject;

import dagger.internal.Factory;

public final class RoomStatusFieldDecoderFactory implements Factory<RoomStatusFieldDecoder> {
  @Override
  public RoomStatusFieldDecoder get() {
    return newInstance();
  }

  public static RoomStatusFieldDecoderFactory create() {
    return Holder.INSTANCE;
  }

  public static RoomStatusFieldDecoder newInstance() {
    return new RoomStatusFieldDecoder();
  }

  /**
   * Loading Holder on the first create call builds INSTANCE once, with JVM class initialization
   * handling concurrent first calls.
   */
  private static final class Holder {
    private static final RoomStatusFieldDecoderFactory INSTANCE = new RoomStatusFieldDecoderFactory();
  }
}
