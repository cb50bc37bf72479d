/*
 * Stateless factory for SignRecordRepository. getInstance and create hand back the single factory
 * from InstanceHolder, made on first use; get and newInstance construct a new repository on each
 * call rather than reusing one.
 */
package com.edu.classroom.signin.repo;

import dagger.internal.Factory;

public final class SignInSummaryFactory implements Factory<SignRecordRepository> {
  @Override
  public SignRecordRepository get() {
    return newInstance();
  }

  public static SignInSummaryFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static SignInSummaryFactory create() {
    return getInstance();
  }

  public static SignRecordRepository newInstance() {
    return new SignRecordRepository();
  }

  private static final class InstanceHolder {
    private static final SignInSummaryFactory FSM_INSTANCE = new SignInSummaryFactory();
  }
}
