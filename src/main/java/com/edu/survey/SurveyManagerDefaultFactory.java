/*
 * Builds SurveyManagerDefault instances from three injected providers. create wraps the providers
 * once; each get() resolves all three and passes them to newInstance, which callers holding ready
 * values may also use directly.
 */
package com.edu.survey;

import com.edu.classroom.message.fsm.FsmManager;
import com.edu.survery.api.manager.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SurveyManagerDefault; get() builds a new manager from the providers each time.
 */
public final class SurveyManagerDefaultFactory implements Factory<SurveyManagerDefault> {
  /**
   * Providers are held instead of values, so each get() uses whatever the providers return at that
   * moment.
   */
  private final Provider<String> roomIdProvider;
  private final Provider<SurveyRepository> surveyRepoProvider;
  private final Provider<FsmManager> fsmManagerProvider;

  public SurveyManagerDefaultFactory(Provider<String> roomIdProvider, Provider<SurveyRepository> surveyRepoProvider,
      Provider<FsmManager> fsmManagerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.surveyRepoProvider = surveyRepoProvider;
    this.fsmManagerProvider = fsmManagerProvider;
  }

  @Override
  public SurveyManagerDefault get() {
    // The providers are read in constructor order: room id, repository, then FSM manager.
    return newInstance(roomIdProvider.get(), surveyRepoProvider.get(), fsmManagerProvider.get());
  }

  public static SurveyManagerDefaultFactory create(Provider<String> roomIdProvider,
      Provider<SurveyRepository> surveyRepoProvider, Provider<FsmManager> fsmManagerProvider) {
    return new SurveyManagerDefaultFactory(roomIdProvider, surveyRepoProvider, fsmManagerProvider);
  }

  /**
   * Builds one manager with no caching, so repeated calls give distinct instances.
   */
  public static SurveyManagerDefault newInstance(String roomId, SurveyRepository surveyRepo, FsmManager fsmManager) {
    return new SurveyManagerDefault(roomId, surveyRepo, fsmManager);
  }
}
