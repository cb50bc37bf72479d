/*
 * Dagger factory for GroupInteractiveEventDecoder. get and newInstance each construct a separate
 * decoder, while getInstance and create both return the one factory object.
 */
package com.edu.classroom.quiz.decoder;

import dagger.internal.Factory;

public final class QuizCoreFactory implements Factory<GroupInteractiveEventDecoder> {
  @Override
  public GroupInteractiveEventDecoder get() {
    return newInstance();
  }

  public static QuizCoreFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static QuizCoreFactory create() {
    return getInstance();
  }

  public static GroupInteractiveEventDecoder newInstance() {
    return new GroupInteractiveEventDecoder();
  }

  /**
   * INSTANCE is created lazily and thread-safely the first time getInstance touches this holder
   * class.
   */
  private static final class InstanceHolder {
    private static final QuizCoreFactory INSTANCE = new QuizCoreFactory();
  }
}
