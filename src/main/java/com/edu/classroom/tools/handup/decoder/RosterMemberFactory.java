/*
 * Supplies StudentHandsUpTipDecoder objects for Dagger through one lazily created shared factory,
 * with a new decoder on every get or newInstance call.
 */
package com.edu.classroom.tools.handup.decoder;

import dagger.internal.Factory;

public final class RosterMemberFactory implements Factory<StudentHandsUpTipDecoder> {
  /**
   * Extra factories made here hold no state and behave like the shared one.
   */
  public RosterMemberFactory() {
  }

  public static RosterMemberFactory getInstance() {
    return RosterMemberFactory.Holder.INSTANCE;
  }

  public static RosterMemberFactory create() {
    return getInstance();
  }

  public static StudentHandsUpTipDecoder newInstance() {
    return new StudentHandsUpTipDecoder();
  }

  @Override
  public StudentHandsUpTipDecoder get() {
    return newInstance();
  }

  private static final class Holder {
    private static final RosterMemberFactory INSTANCE = new RosterMemberFactory();
  }
}
