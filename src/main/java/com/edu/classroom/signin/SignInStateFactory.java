/*
 * Builds PlaybackSignInManager objects for dependency injection. The constructor keeps four
 * providers; get() pulls one value from each and hands them to newInstance, which calls the
 * PlaybackSignInManager constructor. create() wraps the providers into a factory, and newInstance
 * can be used directly when the four values are already available.
 */
package com.edu.classroom.signin;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.signin.api.SignInApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInStateFactory implements Factory<PlaybackSignInManager> {
  private final Provider<String> sessionIdProvider;

  private final Provider<SignInApi> apiProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<MessageSession> messageManagerProvider;

  public SignInStateFactory(Provider<String> sessionIdProvider,
      Provider<SignInApi> apiProvider, Provider<FsmManager> fsmProvider,
      Provider<MessageSession> messageManagerProvider) {
    this.sessionIdProvider = sessionIdProvider;
    this.apiProvider = apiProvider;
    this.fsmProvider = fsmProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public PlaybackSignInManager get() {
    // Each call queries every provider afresh, so sharing depends on the providers; the argument
    // order must stay session id, api, fsm, message session to match the constructor.
    return newInstance(sessionIdProvider.get(), apiProvider.get(), fsmProvider.get(), messageManagerProvider.get());
  }

  public static SignInStateFactory create(Provider<String> sessionIdProvider,
      Provider<SignInApi> apiProvider, Provider<FsmManager> fsmProvider,
      Provider<MessageSession> messageManagerProvider) {
    return new SignInStateFactory(sessionIdProvider, apiProvider, fsmProvider, messageManagerProvider);
  }

  public static PlaybackSignInManager newInstance(String sessionId, SignInApi api, FsmManager fsmManager,
      MessageSession messageManager) {
    return new PlaybackSignInManager(sessionId, api, fsmManager, messageManager);
  }
}
