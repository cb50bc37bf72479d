/*
 * One shared factory instance serves every caller, since it holds no state, while each get() still
 * builds a new decoder.
 */
package com.edu.survey.fsm;

import dagger.internal.Factory;

/**
 * Dagger factory for SurveyFsmFieldDecoder, which takes no dependencies.
 */
public final class SurveyFsmFactory implements Factory<SurveyFsmFieldDecoder> {
  private static final SurveyFsmFactory INSTANCE = new SurveyFsmFactory();

  @Override
  public SurveyFsmFieldDecoder get() {
    return new SurveyFsmFieldDecoder();
  }

  public static SurveyFsmFactory create() {
    return INSTANCE;
  }
}
