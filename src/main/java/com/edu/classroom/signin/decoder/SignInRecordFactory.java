/*
 * Stateless factory for SignFsmFieldDecoder. create and getInstance return the one factory held in
 * InstanceHolder, created on first access, whereas get and newInstance each build a fresh decoder
 * every time.
 */
package com.edu.classroom.signin.decoder;

import dagger.internal.Factory;

public final class SignInRecordFactory implements Factory<SignFsmFieldDecoder> {
  @Override
  public SignFsmFieldDecoder get() {
    return newInstance();
  }

  public static SignInRecordFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static SignInRecordFactory create() {
    return getInstance();
  }

  public static SignFsmFieldDecoder newInstance() {
    return new SignFsmFieldDecoder();
  }

  private static final class InstanceHolder {
    private static final SignInRecordFactory FSM_INSTANCE = new SignInRecordFactory();
  }
}
