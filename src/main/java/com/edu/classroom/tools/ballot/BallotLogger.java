/*
 * One shared logger for ballot code; the private constructor passes the name "ballot" to Logger2.
 */
package com.edu.classroom.tools.ballot;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class BallotLogger extends Logger2 {
  @NotNull
  public static final BallotLogger INSTANCE = new BallotLogger();

  private BallotLogger() {
    super("ballot");
  }
}
