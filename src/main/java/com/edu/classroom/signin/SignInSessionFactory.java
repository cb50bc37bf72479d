/*
 * Builds LiveSignInManager objects for dependency injection. The constructor keeps four providers;
 * get() pulls one value from each and passes them to newInstance, which calls the
 * LiveSignInManager constructor. create() wraps the providers into a factory, and newInstance can
 * be called alone when the four values are already at hand.
 */
package com.edu.classroom.signin;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.signin.api.SignInApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInSessionFactory implements Factory<LiveSignInManager> {
  private final Provider<String> sessionIdProvider;

  private final Provider<SignInApi> apiProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<MessageSession> messageManagerProvider;

  public SignInSessionFactory(Provider<String> sessionIdProvider,
      Provider<SignInApi> apiProvider, Provider<FsmManager> fsmProvider,
      Provider<MessageSession> messageManagerProvider) {
    this.sessionIdProvider = sessionIdProvider;
    this.apiProvider = apiProvider;
    this.fsmProvider = fsmProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public LiveSignInManager get() {
    // Every call asks each provider again, so whether values are shared depends on the providers,
    // not on this factory; the argument order must stay session id, api, fsm, message session.
    return newInstance(sessionIdProvider.get(), apiProvider.get(), fsmProvider.get(), messageManagerProvider.get());
  }

  public static SignInSessionFactory create(Provider<String> sessionIdProvider,
      Provider<SignInApi> apiProvider, Provider<FsmManager> fsmProvider,
      Provider<MessageSession> messageManagerProvider) {
    return new SignInSessionFactory(sessionIdProvider, apiProvider, fsmProvider, messageManagerProvider);
  }

  public static LiveSignInManager newInstance(String sessionId, SignInApi api, FsmManager fsmManager,
      MessageSession messageManager) {
    return new LiveSignInManager(sessionId, api, fsmManager, messageManager);
  }
}
