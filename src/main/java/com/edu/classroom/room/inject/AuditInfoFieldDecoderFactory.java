/*
 * Supplies Dagger with AuditInfoFieldDecoder objects; get and newInstance build a new decoder on
 * every call.
 */
package com.edu.classroom.room.inject;

import dagger.internal.Factory;

public final class AuditInfoFieldDecoderFactory implements Factory<AuditInfoFieldDecoder> {
  @Override
  public AuditInfoFieldDecoder get() {
    return newInstance();
  }

  public static AuditInfoFieldDecoderFactory create() {
    return Holder.INSTANCE;
  }

  public static AuditInfoFieldDecoder newInstance() {
    return new AuditInfoFieldDecoder();
  }

  /**
   * Class initialization of Holder creates the one shared factory, on the first create call.
   */
  private static final class Holder {
    private static final AuditInfoFieldDecoderFactory INSTANCE = new AuditInfoFieldDecoderFactory();
  }
}
