/*
 * Hands Dagger a newly constructed BuzzerRepository on every get(); the repository's @Inject
 * constructor takes no arguments.
 */
package com.edu.classroom.repository.buzzer;

import dagger.internal.Factory;

/**
 * Singleton factory with no state; every get() builds a new buzzer repository (the component scopes it).
 */
public final class BuzzerRepositoryFactory implements Factory<BuzzerRepository> {
  @Override
  public BuzzerRepository get() {
    // Takes the same path as newInstance(), so nothing is reused between requests at this level.
    return newInstance();
  }

  public static BuzzerRepositoryFactory create() {
    // Lazy thread-safe singleton through holder class initialization.
    return Holder.INSTANCE;
  }

  public static BuzzerRepository newInstance() {
    return new BuzzerRepository();
  }

  private static final class Holder {
    private static final BuzzerRepositoryFactory INSTANCE = new BuzzerRepositoryFactory();
  }
}
