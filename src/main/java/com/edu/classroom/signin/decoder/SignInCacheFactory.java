/*
 * Stateless factory for SignStatisticDecoder. getInstance and create both return one shared
 * factory, built lazily when InstanceHolder is first touched, while get and newInstance make a new
 * decoder on every call.
 */
package com.edu.classroom.signin.decoder;

import dagger.internal.Factory;

public final class SignInCacheFactory implements Factory<SignStatisticDecoder> {
  @Override
  public SignStatisticDecoder get() {
    return newInstance();
  }

  public static SignInCacheFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static SignInCacheFactory create() {
    return getInstance();
  }

  public static SignStatisticDecoder newInstance() {
    return new SignStatisticDecoder();
  }

  private static final class InstanceHolder {
    private static final SignInCacheFactory FSM_INSTANCE = new SignInCacheFactory();
  }
}
