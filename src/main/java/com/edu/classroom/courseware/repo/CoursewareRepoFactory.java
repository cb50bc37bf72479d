/*
 * Dagger factory that creates a new CoursewareRepoImpl on every get(), passing it whatever
 * ServiceLocator the provider returns at that moment.
 */
package com.edu.classroom.courseware.repo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursewareRepoFactory implements Factory<CoursewareRepoImpl> {
  private final Provider<ServiceLocator> networkProvider;

  public CoursewareRepoFactory(Provider<ServiceLocator> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static CoursewareRepoFactory create(Provider<ServiceLocator> networkProvider) {
    return new CoursewareRepoFactory(networkProvider);
  }

  /**
   * Lets callers build the repository with a locator they already hold, without going through a
   * provider.
   */
  public static CoursewareRepoImpl newInstance(ServiceLocator network) {
    return new CoursewareRepoImpl(network);
  }

  @Override
  public CoursewareRepoImpl get() {
    return newInstance(networkProvider.get());
  }
}
