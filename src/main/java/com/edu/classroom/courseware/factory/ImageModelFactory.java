/*
 * Dagger factory that creates a new ImageModel per get(), served from one shared factory instance.
 */
package com.edu.classroom.courseware.factory;

import dagger.internal.Factory;

public final class ImageModelFactory implements Factory<ImageModel> {

  @Override
  public ImageModel get() {
    return newInstance();
  }

  /**
   * The nested class is initialized on first access, which is when INSTANCE gets created.
   */
  private static final class InstanceHolder {

    private static final ImageModelFactory INSTANCE =
        new ImageModelFactory();
  }

  public static ImageModelFactory create() {
    return getInstance();
  }

  public static ImageModelFactory getInstance() {
    return ImageModelFactory.InstanceHolder.INSTANCE;
  }

  public static ImageModel newInstance() {
    return new ImageModel();
  }
}
