/*
 * Hands Dagger BallotStatisticDecoder objects through one shared factory; every get or newInstance
 * call builds a new decoder, and none is kept.
 */
package com.edu.classroom.tools.ballot.decoder;

import dagger.internal.Factory;

public final class BallotSessionFactory implements Factory<BallotStatisticDecoder> {
  public static BallotSessionFactory getInstance() {
    return BallotSessionFactory.Holder.INSTANCE;
  }

  public static BallotSessionFactory create() {
    return getInstance();
  }

  public static BallotStatisticDecoder newInstance() {
    return new BallotStatisticDecoder();
  }

  @Override
  public BallotStatisticDecoder get() {
    return newInstance();
  }

  /**
   * The JVM creates this single instance only when getInstance first loads the holder class.
   */
  private static final class Holder {
    private static final BallotSessionFactory INSTANCE = new BallotSessionFactory();
  }
}
