/*
 * Holds the single Logger2 instance tagged "classroom", reached through INSTANCE since the
 * constructor is private.
 */
package com.edu.classroom.base.log;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton for logging classroom.
 */
public final class ClassroomLogger extends Logger2 {

  @NotNull
  public static final ClassroomLogger INSTANCE = new ClassroomLogger();

  private ClassroomLogger() {
    super("classroom");
  }
}
