/*
 * Dagger factory that builds a UserRepositoryImpl from a ServiceLocator and a user id string,
 * reading both providers on every get, so each call returns a new repository.
 */
package com.edu.classroom.user.repo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepositoryImpl> {
  private final Provider<ServiceLocator> networkProvider;

  /**
   * Supplies the userId as a plain String, which is passed second to UserRepositoryImpl after the
   * ServiceLocator.
   */
  private final Provider<String> userIdProvider;

  public UserRepositoryFactory(Provider<ServiceLocator> networkProvider, Provider<String> userIdProvider) {
    this.networkProvider = networkProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    return newInstance(networkProvider.get(), userIdProvider.get());
  }

  public static UserRepositoryFactory create(Provider<ServiceLocator> networkProvider,
      Provider<String> userIdProvider) {
    return new UserRepositoryFactory(networkProvider, userIdProvider);
  }

  public static UserRepositoryImpl newInstance(ServiceLocator serviceLocator, String userId) {
    return new UserRepositoryImpl(serviceLocator, userId);
  }
}
