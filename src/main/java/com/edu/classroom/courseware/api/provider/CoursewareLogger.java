/*
 * Provides one shared Logger2 built with the string "courseware"; the private constructor prevents
 * outside construction.
 */
package com.edu.classroom.courseware.api.provider;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class CoursewareLogger extends Logger2 {
  @NotNull
  public static final CoursewareLogger INSTANCE = new CoursewareLogger();

  private CoursewareLogger() {
    super("courseware");
  }
}
