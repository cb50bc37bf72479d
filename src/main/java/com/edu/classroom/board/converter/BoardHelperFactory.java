/*
 * Dagger factory for PayloadBytesConverter: each get() call builds a new converter through
 * newHelper(), while the factory itself is one shared instance that the nested Holder class
 * creates on first use.
 */
package com.edu.classroom.board.converter;

import dagger.internal.Factory;

public final class BoardHelperFactory implements Factory<PayloadBytesConverter> {
  private static final class Holder {
    private static final BoardHelperFactory INSTANCE = new BoardHelperFactory();
  }

  public static BoardHelperFactory create() {
    return getInstance();
  }

  public static BoardHelperFactory getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Called by get() and usable on its own; it takes no dependencies, so it needs no providers.
   */
  public static PayloadBytesConverter newHelper() {
    return new PayloadBytesConverter();
  }

  @Override
  public PayloadBytesConverter get() {
    return newHelper();
  }
}
