/*
 * Dagger factory for RawPayloadConverter: every get() call builds a new converter via
 * newInstance(), while create() and getInstance() both return the one factory instance that the
 * nested Holder class creates when first accessed.
 */
package com.edu.classroom.board.converter;

import dagger.internal.Factory;

public final class BoardPresenterFactory implements Factory<RawPayloadConverter> {
  private static final class Holder {
    private static final BoardPresenterFactory INSTANCE = new BoardPresenterFactory();
  }

  public static BoardPresenterFactory create() {
    return getInstance();
  }

  public static BoardPresenterFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static RawPayloadConverter newInstance() {
    return new RawPayloadConverter();
  }

  @Override
  public RawPayloadConverter get() {
    return newInstance();
  }
}
