/*
 * A single shared Logger2 whose tag is "follow". The private constructor leaves INSTANCE as the
 * only instance.
 */
package com.edu.classroom.follow.contract;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class FollowLogger extends Logger2 {
  @NotNull
  public static final FollowLogger INSTANCE = new FollowLogger();

  private FollowLogger() {
    super("follow");
  }
}
