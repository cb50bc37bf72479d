/*
 * Builds a DefaultEnvelopeManager for Dagger from three providers: an id string, an FsmManager and
 * an EnvelopeApi. Each get call pulls a fresh value from every provider and hands them to the
 * constructor through newInstance, so nothing is cached here.
 */
package com.edu.classroom.envelope.manager;

import com.edu.classroom.envelope.api.EnvelopeApi;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvelopeManagerFactory implements Factory<DefaultEnvelopeManager> {
  private final Provider<String> idProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<EnvelopeApi> apiProvider;

  public EnvelopeManagerFactory(Provider<String> idProvider, Provider<FsmManager> fsmProvider,
      Provider<EnvelopeApi> apiProvider) {
    this.idProvider = idProvider;
    this.fsmProvider = fsmProvider;
    this.apiProvider = apiProvider;
  }

  public static EnvelopeManagerFactory create(Provider<String> idProvider, Provider<FsmManager> fsmProvider,
      Provider<EnvelopeApi> apiProvider) {
    return new EnvelopeManagerFactory(idProvider, fsmProvider, apiProvider);
  }

  /**
   * This static path skips the providers; get delegates here, so construction stays in one place.
   */
  public static DefaultEnvelopeManager newInstance(String id, FsmManager fsm, EnvelopeApi api) {
    return new DefaultEnvelopeManager(id, fsm, api);
  }

  @Override
  public DefaultEnvelopeManager get() {
    return newInstance(idProvider.get(), fsmProvider.get(), apiProvider.get());
  }
}
