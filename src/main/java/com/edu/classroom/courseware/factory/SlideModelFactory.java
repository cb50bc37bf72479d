/*
 * Dagger factory that produces a fresh DebugSettings on each get(), reusing a single factory
 * instance.
 */
package com.edu.classroom.courseware.factory;

import dagger.internal.Factory;

public final class SlideModelFactory implements Factory<DebugSettings> {

  @Override
  public DebugSettings get() {
    return newInstance();
  }

  /**
   * The holder class is initialized on first getInstance(), which is when the one
   * SlideModelFactory is created.
   */
  private static final class InstanceHolder {

    private static final SlideModelFactory INSTANCE =
        new SlideModelFactory();
  }

  public static SlideModelFactory create() {
    return getInstance();
  }

  public static SlideModelFactory getInstance() {
    return SlideModelFactory.InstanceHolder.INSTANCE;
  }

  public static DebugSettings newInstance() {
    return new DebugSettings();
  }
}
