/*
 * Dagger factory for TeacherPushManager that holds four providers and reads all of them on each
 * get, passing the values into a new manager. The static create builds the factory itself, and
 * newInstance builds a manager directly from values that are already resolved.
 */
package com.edu.classroom.user;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.user.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherPushManagerFactory implements Factory<TeacherPushManager> {
  private final Provider<FsmManager> fsmProvider;

  /**
   * Its String value becomes the manager's name, the second constructor argument.
   */
  private final Provider<String> nameProvider;

  private final Provider<MessageSession> messageProvider;

  private final Provider<UserRepository> repoProvider;

  public TeacherPushManagerFactory(Provider<FsmManager> fsmProvider, Provider<String> nameProvider,
      Provider<MessageSession> messageProvider, Provider<UserRepository> repoProvider) {
    this.fsmProvider = fsmProvider;
    this.nameProvider = nameProvider;
    this.messageProvider = messageProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public TeacherPushManager get() {
    // Each provider is read afresh on every call, so whether a dependency is shared is decided by
    // the provider, not by this factory.
    return newInstance(fsmProvider.get(), nameProvider.get(), messageProvider.get(), repoProvider.get());
  }

  public static TeacherPushManagerFactory create(Provider<FsmManager> fsmProvider,
      Provider<String> nameProvider, Provider<MessageSession> messageProvider,
      Provider<UserRepository> repoProvider) {
    return new TeacherPushManagerFactory(fsmProvider, nameProvider, messageProvider, repoProvider);
  }

  public static TeacherPushManager newInstance(FsmManager fsm, String name,
      MessageSession channel, UserRepository repo) {
    return new TeacherPushManager(fsm, name, channel, repo);
  }
}
