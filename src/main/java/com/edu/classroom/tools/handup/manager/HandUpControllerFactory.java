/*
 * Builds FallbackHandUpManager objects for Dagger from five providers: an FsmManager, a
 * StateSubscriber, a MessageSession, a UserStudentListService and a HandUpClientSource. The
 * constructor only stores the providers, and nothing is fetched until get runs. Each get fetches
 * all five again and builds a new manager, so whether dependencies are shared between managers
 * depends only on the providers' own scoping.
 */
package com.edu.classroom.tools.handup.manager;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.StateSubscriber;
import com.edu.classroom.tools.handupclient.HandUpClientSource;
import com.edu.classroom.user.api.UserStudentListService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandUpControllerFactory implements Factory<FallbackHandUpManager> {
  private final Provider<FsmManager> hFsmProvider;
  private final Provider<StateSubscriber> fsmProvider;
  private final Provider<MessageSession> messageProvider;
  private final Provider<UserStudentListService> userProvider;
  private final Provider<HandUpClientSource> handUpClientProvider;

  public HandUpControllerFactory(Provider<FsmManager> hFsmProvider, Provider<StateSubscriber> fsmProvider,
      Provider<MessageSession> messageProvider, Provider<UserStudentListService> userProvider,
      Provider<HandUpClientSource> handUpClientProvider) {
    this.hFsmProvider = hFsmProvider;
    this.fsmProvider = fsmProvider;
    this.messageProvider = messageProvider;
    this.userProvider = userProvider;
    this.handUpClientProvider = handUpClientProvider;
  }

  public static HandUpControllerFactory create(Provider<FsmManager> hFsmProvider,
      Provider<StateSubscriber> fsmProvider, Provider<MessageSession> messageProvider,
      Provider<UserStudentListService> userProvider, Provider<HandUpClientSource> handUpClientProvider) {
    return new HandUpControllerFactory(hFsmProvider, fsmProvider, messageProvider, userProvider, handUpClientProvider);
  }

  /**
   * The arguments go straight to the FallbackHandUpManager constructor in the same order, with no
   * null checks here.
   */
  public static FallbackHandUpManager newInstance(FsmManager hFsm,
      StateSubscriber fsm, MessageSession message,
      UserStudentListService user, HandUpClientSource handUpClient) {
    return new FallbackHandUpManager(hFsm, fsm, message, user, handUpClient);
  }

  @Override
  public FallbackHandUpManager get() {
    // The providers are called left to right in constructor order, each once per get.
    return newInstance(hFsmProvider.get(), fsmProvider.get(), messageProvider.get(), userProvider.get(), handUpClientProvider.get());
  }
}
