/*
 * Supplies CallOneInfoDecoder objects for injection; get() just delegates to newInstance(), so
 * both paths build a fresh decoder.
 */
package com.edu.classroom.im.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new CallOneInfoDecoder.
 */
public final class CallOneDecoderFactory implements Factory<CallOneInfoDecoder> {
  @Override
  public CallOneInfoDecoder get() {
    return newInstance();
  }

  public static CallOneDecoderFactory create() {
    // Always returns the holder's instance, created lazily the first time create() runs.
    return InstanceHolder.INSTANCE;
  }

  public static CallOneInfoDecoder newInstance() {
    return new CallOneInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final CallOneDecoderFactory INSTANCE = new CallOneDecoderFactory();
  }
}
