/*
 * Dagger factory that returns one factory object from getInstance or create. Each get or
 * newInstance call yields a newly constructed QuizStimulateContentDecoder.
 */
package com.edu.classroom.quiz.decoder;

import dagger.internal.Factory;

public final class QuizStateFactory implements Factory<QuizStimulateContentDecoder> {
  @Override
  public QuizStimulateContentDecoder get() {
    return newInstance();
  }

  public static QuizStateFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static QuizStateFactory create() {
    return getInstance();
  }

  public static QuizStimulateContentDecoder newInstance() {
    return new QuizStimulateContentDecoder();
  }

  /**
   * Loaded only on the first getInstance call, which is when INSTANCE is built.
   */
  private static final class InstanceHolder {
    private static final QuizStateFactory INSTANCE = new QuizStateFactory();
  }
}
