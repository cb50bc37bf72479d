/*
 * Hands Dagger a new Attention2StudentDecoder on each get(), while create() always returns the
 * same factory object.
 */
package com.edu.classroom.im.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new Attention2StudentDecoder.
 */
public final class AttentionStudentDecoderFactory implements Factory<Attention2StudentDecoder> {
  @Override
  public Attention2StudentDecoder get() {
    return newInstance();
  }

  public static AttentionStudentDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Attention2StudentDecoder newInstance() {
    return new Attention2StudentDecoder();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, on the first create() call; the JVM runs that
     * initializer exactly once.
     */
    private static final AttentionStudentDecoderFactory INSTANCE = new AttentionStudentDecoderFactory();
  }
}
