/*
 * Dagger factory that builds an UploadPhotoRepoImpl from a ServiceLocator. get() pulls the locator
 * from its provider on each call and returns a new repository; create builds the factory, and
 * newInstance constructs a repository directly from a given locator.
 */
package com.edu.classroom.page;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPhotoRepoFactory implements Factory<UploadPhotoRepoImpl> {
  private final Provider<ServiceLocator> networkProvider;

  public UploadPhotoRepoFactory(Provider<ServiceLocator> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public UploadPhotoRepoImpl get() {
    return newInstance(networkProvider.get());
  }

  public static UploadPhotoRepoFactory create(Provider<ServiceLocator> networkProvider) {
    return new UploadPhotoRepoFactory(networkProvider);
  }

  public static UploadPhotoRepoImpl newInstance(ServiceLocator network) {
    return new UploadPhotoRepoImpl(network);
  }
}
