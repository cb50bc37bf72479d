/*
 * Dagger factory handing out a fresh CoursewareModel on each get(); the factory is a single lazily
 * created instance.
 */
package com.edu.classroom.courseware.factory;

import dagger.internal.Factory;

public final class CoursewareModelFactory implements Factory<CoursewareModel> {

  @Override
  public CoursewareModel get() {
    return newInstance();
  }

  private static final class InstanceHolder {

    private static final CoursewareModelFactory INSTANCE =
        new CoursewareModelFactory();
  }

  /**
   * Adds no state of its own and returns the same shared instance as getInstance().
   */
  public static CoursewareModelFactory create() {
    return getInstance();
  }

  public static CoursewareModelFactory getInstance() {
    return CoursewareModelFactory.InstanceHolder.INSTANCE;
  }

  public static CoursewareModel newInstance() {
    return new CoursewareModel();
  }
}
