/*
 * Builds SurveyManagerAlternate instances from three injected providers. create wraps the
 * providers once; each get() asks every provider for a value and hands the values to newInstance,
 * which can also be called directly with ready values.
 */
package com.edu.survey;

import com.edu.classroom.message.fsm.FsmManager;
import com.edu.survery.api.manager.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SurveyManagerAlternate; get() builds a new manager from the providers each time.
 */
public final class PlaybackSurveyManagerFactory implements Factory<SurveyManagerAlternate> {
  /**
   * Providers are held instead of values, so each get() uses whatever the providers return at that
   * moment.
   */
  private final Provider<String> roomIdProvider;
  private final Provider<SurveyRepository> surveyRepoProvider;
  private final Provider<FsmManager> fsmManagerProvider;

  public PlaybackSurveyManagerFactory(Provider<String> roomIdProvider, Provider<SurveyRepository> surveyRepoProvider,
      Provider<FsmManager> fsmManagerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.surveyRepoProvider = surveyRepoProvider;
    this.fsmManagerProvider = fsmManagerProvider;
  }

  @Override
  public SurveyManagerAlternate get() {
    // The providers are read in constructor order: room id, repository, then FSM manager.
    return newInstance(roomIdProvider.get(), surveyRepoProvider.get(), fsmManagerProvider.get());
  }

  public static PlaybackSurveyManagerFactory create(Provider<String> roomIdProvider,
      Provider<SurveyRepository> surveyRepoProvider, Provider<FsmManager> fsmManagerProvider) {
    return new PlaybackSurveyManagerFactory(roomIdProvider, surveyRepoProvider, fsmManagerProvider);
  }

  /**
   * Builds one manager with no caching, so repeated calls give distinct instances.
   */
  public static SurveyManagerAlternate newInstance(String roomId, SurveyRepository surveyRepo, FsmManager fsmManager) {
    return new SurveyManagerAlternate(roomId, surveyRepo, fsmManager);
  }
}
