/*
 * Provides one shared Logger2 tagged "gecko" via INSTANCE; the private constructor prevents
 * creating others.
 */
package com.edu.classroom.base.gecko;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class GeckoLogger extends Logger2 {

  @NotNull
  public static final GeckoLogger INSTANCE = new GeckoLogger();

  private GeckoLogger() {
    super("gecko");
  }
}
