/*
 * Writes a PlaybackListener into InjectedQuizManager's dependency field; QuizControllerFactory
 * calls it after construction and before init.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.di.PlaybackListener;

import dagger.internal.InjectedFieldSignature;

public final class QuizConfigInjector
{
  @InjectedFieldSignature("com.edu.classroom.quiz.InjectedQuizManager.dependency")
  public static void injectConfig(InjectedQuizManager quizManager, PlaybackListener config)
  {
    quizManager.dependency = config;
  }
}
