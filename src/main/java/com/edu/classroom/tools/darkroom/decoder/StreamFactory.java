/*
 * Supplies DarkRoomMessageDecoder objects for Dagger through a lazily created shared factory,
 * building a new decoder on each get or newInstance call.
 */
package com.edu.classroom.tools.darkroom.decoder;

import dagger.internal.Factory;

public final class StreamFactory implements Factory<DarkRoomMessageDecoder> {
  /**
   * The public constructor still allows factories besides the shared one; they hold no state and
   * behave the same.
   */
  public StreamFactory() {
  }

  public static StreamFactory getInstance() {
    return StreamFactory.Holder.INSTANCE;
  }

  public static StreamFactory create() {
    return getInstance();
  }

  public static DarkRoomMessageDecoder newInstance() {
    return new DarkRoomMessageDecoder();
  }

  @Override
  public DarkRoomMessageDecoder get() {
    return newInstance();
  }

  private static final class Holder {
    private static final StreamFactory INSTANCE = new StreamFactory();
  }
}
