/*
 * Dagger factory for UserInfoManager that reads five providers on each get and passes their
 * values, in constructor order, to a new manager. The String provider supplies the roomId, the
 * StateSubscriber comes from fsmProvider and the FsmManager comes from fsmHandlerProvider, so
 * field names do not match the types one to one. create builds the factory, and newInstance builds
 * a manager from values that are already resolved.
 */
package com.edu.classroom.user;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.StateSubscriber;
import com.edu.classroom.user.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoManagerFactory implements Factory<UserInfoManager> {
  /**
   * Supplies the room id string, which is passed as the first constructor argument.
   */
  private final Provider<String> nameProvider;

  private final Provider<MessageSession> messageProvider;

  /**
   * Yields the StateSubscriber as the third argument; the FsmManager comes from fsmHandlerProvider
   * instead.
   */
  private final Provider<StateSubscriber> fsmProvider;

  private final Provider<UserRepository> repoProvider;

  private final Provider<FsmManager> fsmHandlerProvider;

  public UserInfoManagerFactory(Provider<String> nameProvider, Provider<MessageSession> messageProvider,
      Provider<StateSubscriber> fsmProvider, Provider<UserRepository> repoProvider,
      Provider<FsmManager> fsmHandlerProvider) {
    this.nameProvider = nameProvider;
    this.messageProvider = messageProvider;
    this.fsmProvider = fsmProvider;
    this.repoProvider = repoProvider;
    this.fsmHandlerProvider = fsmHandlerProvider;
  }

  @Override
  public UserInfoManager get() {
    // Constructor order puts the repository before the FsmManager, unlike TeacherPushManager,
    // which takes the FsmManager first.
    return newInstance(nameProvider.get(), messageProvider.get(), fsmProvider.get(), repoProvider.get(), fsmHandlerProvider.get());
  }

  public static UserInfoManagerFactory create(Provider<String> nameProvider,
      Provider<MessageSession> messageProvider, Provider<StateSubscriber> fsmProvider,
      Provider<UserRepository> repoProvider, Provider<FsmManager> fsmHandlerProvider) {
    return new UserInfoManagerFactory(nameProvider, messageProvider, fsmProvider, repoProvider, fsmHandlerProvider);
  }

  public static UserInfoManager newInstance(String roomId, MessageSession channel,
      StateSubscriber stateSubscriber, UserRepository repo, FsmManager fsm) {
    return new UserInfoManager(roomId, channel, stateSubscriber, repo, fsm);
  }
}
