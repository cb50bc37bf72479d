/*
 * Dagger factory that returns a new TextModel per get(), from one factory object created lazily.
 */
package com.edu.classroom.courseware.factory;

import dagger.internal.Factory;

public final class TextModelFactory implements Factory<TextModel> {

  @Override
  public TextModel get() {
    return newInstance();
  }

  private static final class InstanceHolder {

    private static final TextModelFactory INSTANCE =
        new TextModelFactory();
  }

  public static TextModelFactory create() {
    return getInstance();
  }

  public static TextModelFactory getInstance() {
    return TextModelFactory.InstanceHolder.INSTANCE;
  }

  /**
   * Uses the no-argument constructor, so the model starts with its default field values.
   */
  public static TextModel newInstance() {
    return new TextModel();
  }
}
