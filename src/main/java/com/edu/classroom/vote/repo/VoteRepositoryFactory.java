/*
 * Binds VoteRepository for dependency injection. create always returns the one factory kept in
 * Holder, and get() delegates to newInstance, which builds a VoteRepositoryImpl each time it is
 * called.
 */
package com.edu.classroom.vote.repo;

import dagger.internal.Factory;

/**
 * Singleton factory with no state; every get() builds a new vote repository, bound as
 * VoteRepository (the component scopes it).
 */
public final class VoteRepositoryFactory implements Factory<VoteRepository> {
  @Override
  public VoteRepository get() {
    return newInstance();
  }

  public static VoteRepositoryFactory create() {
    // Lazy thread-safe singleton through holder class initialization.
    return Holder.INSTANCE;
  }

  public static VoteRepository newInstance() {
    return new VoteRepositoryImpl();
  }

  private static final class Holder {
    private static final VoteRepositoryFactory INSTANCE = new VoteRepositoryFactory();
  }
}
