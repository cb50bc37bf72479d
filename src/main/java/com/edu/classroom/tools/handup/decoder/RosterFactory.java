/*
 * Supplies StudentHandUpAttrDecoder objects for Dagger through one lazily created shared factory,
 * returning a new decoder from every get or newInstance call.
 */
package com.edu.classroom.tools.handup.decoder;

import dagger.internal.Factory;

public final class RosterFactory implements Factory<StudentHandUpAttrDecoder> {
  public RosterFactory() {
  }

  public static RosterFactory getInstance() {
    return RosterFactory.Holder.INSTANCE;
  }

  /**
   * create and getInstance return the same object; no providers are needed.
   */
  public static RosterFactory create() {
    return getInstance();
  }

  public static StudentHandUpAttrDecoder newInstance() {
    return new StudentHandUpAttrDecoder();
  }

  @Override
  public StudentHandUpAttrDecoder get() {
    return newInstance();
  }

  private static final class Holder {
    private static final RosterFactory INSTANCE = new RosterFactory();
  }
}
