/*
 * Dagger factory for DefaultQuizRepo. It stores a ServiceLocator provider and, on every get call,
 * resolves that provider and builds a new repository from the result.
 */
package com.edu.classroom.quiz.repo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizRepositoryFactory implements Factory<DefaultQuizRepo> {
  private final Provider<ServiceLocator> networkProvider;

  public QuizRepositoryFactory(Provider<ServiceLocator> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static QuizRepositoryFactory create(Provider<ServiceLocator> networkProvider) {
    return new QuizRepositoryFactory(networkProvider);
  }

  @Override
  public DefaultQuizRepo get() {
    // No locator is kept here; each call goes back to the provider.
    return newInstance(networkProvider.get());
  }

  public static DefaultQuizRepo newInstance(ServiceLocator network) {
    return new DefaultQuizRepo(network);
  }
}
