/*
 * One shared Logger2 built with the name "aperture"; the private constructor keeps INSTANCE the
 * only instance.
 */
package com.edu.classroom.aperture;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class ApertureLogger extends Logger2 {

  @NotNull
  public static final ApertureLogger INSTANCE = new ApertureLogger();

  private ApertureLogger() {
    super("aperture");
  }
}
