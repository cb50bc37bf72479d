/*
 * Builds DefaultHandUpManager objects for Dagger from the same five providers that
 * HandUpControllerFactory uses: FsmManager, StateSubscriber, MessageSession,
 * UserStudentListService and HandUpClientSource. The constructor only keeps the providers. Each
 * get fetches all five afresh and builds a new manager, so sharing between managers depends only
 * on how the providers are scoped.
 */
package com.edu.classroom.tools.handup.manager;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.StateSubscriber;
import com.edu.classroom.tools.handupclient.HandUpClientSource;
import com.edu.classroom.user.api.UserStudentListService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandUpManagerFactory implements Factory<DefaultHandUpManager> {
  private final Provider<FsmManager> hFsmProvider;
  private final Provider<StateSubscriber> fsmProvider;
  private final Provider<MessageSession> messageProvider;
  private final Provider<UserStudentListService> userProvider;
  private final Provider<HandUpClientSource> handUpClientProvider;

  public HandUpManagerFactory(Provider<FsmManager> hFsmProvider, Provider<StateSubscriber> fsmProvider,
      Provider<MessageSession> messageProvider, Provider<UserStudentListService> userProvider,
      Provider<HandUpClientSource> handUpClientProvider) {
    this.hFsmProvider = hFsmProvider;
    this.fsmProvider = fsmProvider;
    this.messageProvider = messageProvider;
    this.userProvider = userProvider;
    this.handUpClientProvider = handUpClientProvider;
  }

  public static HandUpManagerFactory create(Provider<FsmManager> hFsmProvider,
      Provider<StateSubscriber> fsmProvider, Provider<MessageSession> messageProvider,
      Provider<UserStudentListService> userProvider, Provider<HandUpClientSource> handUpClientProvider) {
    return new HandUpManagerFactory(hFsmProvider, fsmProvider, messageProvider, userProvider, handUpClientProvider);
  }

  /**
   * Static path for callers that already hold the five dependencies; they reach the
   * DefaultHandUpManager constructor unchanged and in this order.
   */
  public static DefaultHandUpManager newInstance(FsmManager hFsm,
      StateSubscriber fsm, MessageSession message,
      UserStudentListService user, HandUpClientSource handUpClient) {
    return new DefaultHandUpManager(hFsm, fsm, message, user, handUpClient);
  }

  @Override
  public DefaultHandUpManager get() {
    // Each get calls every provider once, left to right, before constructing the manager.
    return newInstance(hFsmProvider.get(), fsmProvider.get(), messageProvider.get(), userProvider.get(), handUpClientProvider.get());
  }
}
