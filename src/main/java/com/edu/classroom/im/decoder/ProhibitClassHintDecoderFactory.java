/*
 * Gives Dagger ProhibitClassHintInfoDecoder objects; the factory keeps no fields, so its one
 * shared instance can serve every request.
 */
package com.edu.classroom.im.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new ProhibitClassHintInfoDecoder.
 */
public final class ProhibitClassHintDecoderFactory implements Factory<ProhibitClassHintInfoDecoder> {
  @Override
  public ProhibitClassHintInfoDecoder get() {
    return newInstance();
  }

  public static ProhibitClassHintDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProhibitClassHintInfoDecoder newInstance() {
    return new ProhibitClassHintInfoDecoder();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder initializes during the first create() call, and never
     * replaced.
     */
    private static final ProhibitClassHintDecoderFactory INSTANCE = new ProhibitClassHintDecoderFactory();
  }
}
