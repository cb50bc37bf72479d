/*
 * Provides one shared Logger2 built with the string "quiz"; the private constructor prevents
 * outside construction.
 */
package com.edu.classroom.courseware.api.provider;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class QuizLogger extends Logger2 {
  @NotNull
  public static final QuizLogger INSTANCE = new QuizLogger();

  private QuizLogger() {
    super("quiz");
  }
}
