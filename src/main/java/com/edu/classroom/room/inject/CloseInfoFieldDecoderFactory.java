/*
 * Gives Dagger CloseInfoFieldDecoder objects; the factory is shared, but get and newInstance
 * return a newly constructed decoder each time.
 */
package com.edu.classroom.room.inject;

import dagger.internal.Factory;

public final class CloseInfoFieldDecoderFactory implements Factory<CloseInfoFieldDecoder> {
  @Override
  public CloseInfoFieldDecoder get() {
    return newInstance();
  }

  public static CloseInfoFieldDecoderFactory create() {
    return Holder.INSTANCE;
  }

  public static CloseInfoFieldDecoder newInstance() {
    return new CloseInfoFieldDecoder();
  }

  /**
   * The JVM initializes Holder lazily, so INSTANCE exists only once create has been called.
   */
  private static final class Holder {
    private static final CloseInfoFieldDecoderFactory INSTANCE = new CloseInfoFieldDecoderFactory();
  }
}
