/*
 * Dagger factory whose get() returns a new CourseModel every time, while the factory itself is one
 * shared instance.
 */
package com.edu.classroom.courseware.factory;

import dagger.internal.Factory;

public final class CourseModelFactory implements Factory<CourseModel> {

  @Override
  public CourseModel get() {
    return newInstance();
  }

  /**
   * This holder class is initialized on the first getInstance() call, so the shared factory is
   * built lazily then.
   */
  private static final class InstanceHolder {

    private static final CourseModelFactory INSTANCE =
        new CourseModelFactory();
  }

  public static CourseModelFactory create() {
    return getInstance();
  }

  public static CourseModelFactory getInstance() {
    return CourseModelFactory.InstanceHolder.INSTANCE;
  }

  public static CourseModel newInstance() {
    return new CourseModel();
  }
}
