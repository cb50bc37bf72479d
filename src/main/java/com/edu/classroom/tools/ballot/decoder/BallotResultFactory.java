/*
 * Hands Dagger BallotFsmFieldDecoder objects through one shared factory; get and newInstance build
 * a new decoder on each call, so no decoder is cached.
 */
package com.edu.classroom.tools.ballot.decoder;

import dagger.internal.Factory;

public final class BallotResultFactory implements Factory<BallotFsmFieldDecoder> {
  public static BallotResultFactory getInstance() {
    return BallotResultFactory.Holder.INSTANCE;
  }

  public static BallotResultFactory create() {
    return getInstance();
  }

  public static BallotFsmFieldDecoder newInstance() {
    return new BallotFsmFieldDecoder();
  }

  @Override
  public BallotFsmFieldDecoder get() {
    return newInstance();
  }

  /**
   * The nested holder class delays creating the single factory until getInstance first runs.
   */
  private static final class Holder {
    private static final BallotResultFactory INSTANCE = new BallotResultFactory();
  }
}
