/*
 * Shared Dagger factory for QuizFsmFieldDecoder. Every get call constructs a fresh decoder, and
 * create simply delegates to getInstance.
 */
package com.edu.classroom.quiz.decoder;

import dagger.internal.Factory;

public final class QuizExtraFactory implements Factory<QuizFsmFieldDecoder> {
  @Override
  public QuizFsmFieldDecoder get() {
    return newInstance();
  }

  public static QuizExtraFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static QuizExtraFactory create() {
    return getInstance();
  }

  public static QuizFsmFieldDecoder newInstance() {
    return new QuizFsmFieldDecoder();
  }

  /**
   * The holder class defers creating the factory until getInstance is first called.
   */
  private static final class InstanceHolder {
    private static final QuizExtraFactory INSTANCE = new QuizExtraFactory();
  }
}
