/*
 * Dagger factory that builds a new PageModel per get(), with the factory kept as one lazily made
 * instance.
 */
package com.edu.classroom.courseware.factory;

import dagger.internal.Factory;

public final class PageModelFactory implements Factory<PageModel> {

  @Override
  public PageModel get() {
    return newInstance();
  }

  private static final class InstanceHolder {

    private static final PageModelFactory INSTANCE =
        new PageModelFactory();
  }

  public static PageModelFactory create() {
    return getInstance();
  }

  public static PageModelFactory getInstance() {
    return PageModelFactory.InstanceHolder.INSTANCE;
  }

  /**
   * Callers can use this directly to get a PageModel without going through the factory object.
   */
  public static PageModel newInstance() {
    return new PageModel();
  }
}
