/*
 * Stateless Dagger factory: create returns the same factory from its holder class, and each get
 * returns a new StudentListDecoder with no dependencies.
 */
package com.edu.classroom.user.channel;

import dagger.internal.Factory;

public final class UserPresenterFactory implements Factory<StudentListDecoder> {
  @Override
  public StudentListDecoder get() {
    return newInstance();
  }

  public static UserPresenterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StudentListDecoder newInstance() {
    return new StudentListDecoder();
  }

  private static final class InstanceHolder {
    private static final UserPresenterFactory INSTANCE = new UserPresenterFactory();
  }
}
