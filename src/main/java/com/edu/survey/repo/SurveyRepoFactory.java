/*
 * One stateless factory instance is shared through create; get delegates to newInstance, so each
 * call makes a fresh repository instead of reusing one.
 */
package com.edu.survey.repo;

import dagger.internal.Factory;

/**
 * Dagger factory for SurveyRepoImpl, which takes no dependencies.
 */
public final class SurveyRepoFactory implements Factory<SurveyRepoImpl> {
  private static final SurveyRepoFactory INSTANCE = new SurveyRepoFactory();

  @Override
  public SurveyRepoImpl get() {
    return newInstance();
  }

  public static SurveyRepoFactory create() {
    return INSTANCE;
  }

  public static SurveyRepoImpl newInstance() {
    return new SurveyRepoImpl();
  }
}
