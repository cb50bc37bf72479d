/*
 * Dagger factory for AltQuizRepo. It keeps a ServiceLocator provider and, on each get call, asks
 * that provider for a locator and constructs a new repository with it.
 */
package com.edu.classroom.quiz.repo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizRemoteRepositoryFactory implements Factory<AltQuizRepo> {
  private final Provider<ServiceLocator> networkProvider;

  public QuizRemoteRepositoryFactory(Provider<ServiceLocator> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static QuizRemoteRepositoryFactory create(Provider<ServiceLocator> networkProvider) {
    return new QuizRemoteRepositoryFactory(networkProvider);
  }

  @Override
  public AltQuizRepo get() {
    // The provider is queried on every get, so no locator is cached in this factory.
    return newInstance(networkProvider.get());
  }

  public static AltQuizRepo newInstance(ServiceLocator network) {
    return new AltQuizRepo(network);
  }
}
