/*
 * Builds a PlaybackAwareEnvelopeManager for Dagger from four providers: the id string, FsmManager,
 * EnvelopeApi and a PlaybackListener. It has the same shape as the plain envelope manager factory,
 * with the listener added as a fourth constructor argument. get reads every provider once per call
 * and returns a new manager each time.
 */
package com.edu.classroom.envelope.manager;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.envelope.api.EnvelopeApi;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvelopeStateFactory implements Factory<PlaybackAwareEnvelopeManager> {
  private final Provider<String> idProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<EnvelopeApi> apiProvider;

  /**
   * Supplies the PlaybackListener that is passed as the constructor's last argument.
   */
  private final Provider<PlaybackListener> configProvider;

  public EnvelopeStateFactory(Provider<String> idProvider, Provider<FsmManager> fsmProvider,
      Provider<EnvelopeApi> apiProvider, Provider<PlaybackListener> configProvider) {
    this.idProvider = idProvider;
    this.fsmProvider = fsmProvider;
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
  }

  public static EnvelopeStateFactory create(Provider<String> idProvider, Provider<FsmManager> fsmProvider,
      Provider<EnvelopeApi> apiProvider, Provider<PlaybackListener> configProvider) {
    return new EnvelopeStateFactory(idProvider, fsmProvider, apiProvider, configProvider);
  }

  public static PlaybackAwareEnvelopeManager newInstance(String id, FsmManager fsm, EnvelopeApi api,
      PlaybackListener config) {
    return new PlaybackAwareEnvelopeManager(id, fsm, api, config);
  }

  @Override
  public PlaybackAwareEnvelopeManager get() {
    // The providers are read in argument order, and each call yields a separate instance.
    return newInstance(idProvider.get(), fsmProvider.get(), apiProvider.get(), configProvider.get());
  }
}
