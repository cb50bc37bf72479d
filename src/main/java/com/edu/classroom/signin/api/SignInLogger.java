/*
 * One shared logger for sign-in code; the private constructor passes the name "sign" to Logger2.
 */
package com.edu.classroom.signin.api;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class SignInLogger extends Logger2 {
  @NotNull
  public static final SignInLogger INSTANCE = new SignInLogger();

  private SignInLogger() {
    super("sign");
  }
}
