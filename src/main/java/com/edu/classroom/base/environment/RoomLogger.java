/*
 * Provides one shared Logger2 under the tag "room" through INSTANCE; the private constructor
 * blocks other instances.
 */
package com.edu.classroom.base.environment;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton for logging environments.
 *
 */
public final class RoomLogger extends Logger2 {

  @NotNull
  public static final RoomLogger INSTANCE = new RoomLogger();

  private RoomLogger() {
    super("room");
  }
}
