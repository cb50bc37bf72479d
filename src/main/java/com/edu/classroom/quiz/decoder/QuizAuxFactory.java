/*
 * Dagger factory that builds a new GroupInteractiveStatusInfoDecoder on every get call. The
 * factory itself is one shared object, and create and getInstance return that same object.
 */
package com.edu.classroom.quiz.decoder;

import dagger.internal.Factory;

public final class QuizAuxFactory implements Factory<GroupInteractiveStatusInfoDecoder> {
  @Override
  public GroupInteractiveStatusInfoDecoder get() {
    return newInstance();
  }

  public static QuizAuxFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static QuizAuxFactory create() {
    return getInstance();
  }

  public static GroupInteractiveStatusInfoDecoder newInstance() {
    return new GroupInteractiveStatusInfoDecoder();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE only when getInstance first loads this class, and the
   * JVM does it thread-safely.
   */
  private static final class InstanceHolder {
    private static final QuizAuxFactory INSTANCE = new QuizAuxFactory();
  }
}
