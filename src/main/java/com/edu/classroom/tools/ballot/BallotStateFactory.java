/*
 * Stateless factory for BallotDetailRepository. getInstance and create return the one factory
 * created by InstanceHolder on first access; get and newInstance build a new repository on each
 * call.
 */
package com.edu.classroom.tools.ballot;

import dagger.internal.Factory;

public final class BallotStateFactory implements Factory<BallotDetailRepository> {
  @Override
  public BallotDetailRepository get() {
    return newInstance();
  }

  public static BallotStateFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static BallotStateFactory create() {
    return getInstance();
  }

  public static BallotDetailRepository newInstance() {
    return new BallotDetailRepository();
  }

  private static final class InstanceHolder {
    private static final BallotStateFactory FSM_INSTANCE = new BallotStateFactory();
  }
}
