/*
 * Dagger factory that builds a TakePhotoManagerImpl and fills in its pageApi and context fields
 * from two providers. The field writes go through TakePhotoInjector. Each get() first creates a
 * bare instance and then injects the two fields in turn.
 */
package com.edu.classroom.courseware.helper;

import android.content.Context;

import com.edu.classroom.page.api.PageSyncApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakePhotoManagerFactory implements
    Factory<TakePhotoManagerImpl> {
  private final Provider<PageSyncApi> pageApiProvider;

  private final Provider<Context> contextProvider;

  public TakePhotoManagerFactory(Provider<PageSyncApi> pageApiProvider,
      Provider<Context> contextProvider) {
    this.pageApiProvider = pageApiProvider;
    this.contextProvider = contextProvider;
  }

  public static TakePhotoManagerFactory create(Provider<PageSyncApi> pageApiProvider,
      Provider<Context> contextProvider) {
    return new TakePhotoManagerFactory(pageApiProvider, contextProvider);
  }

  /**
   * Returns an instance with neither field set; only get() performs the injection.
   */
  public static TakePhotoManagerImpl newInstance() {
    return new TakePhotoManagerImpl();
  }

  @Override
  public TakePhotoManagerImpl get() {
    TakePhotoManagerImpl instance = newInstance();
    // Both providers are asked again on every get(), so any sharing of PageSyncApi or Context
    // depends on them. pageApi is set before context.
    TakePhotoInjector.injectPageApi(instance, pageApiProvider.get());
    TakePhotoInjector.injectContext(instance, contextProvider.get());
    return instance;
  }
}
