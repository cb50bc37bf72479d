/*
 * Dagger factory that builds a SeekAwareUserInfoManager from six dependencies, one of them a
 * PlaybackController. Each get reads all six providers afresh and passes their values in
 * constructor order to a new manager. create builds the factory, and newInstance builds a manager
 * from values that are already resolved.
 */
package com.edu.classroom.user;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.StateSubscriber;
import com.edu.classroom.playback.PlaybackController;
import com.edu.classroom.user.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManagerFactory implements Factory<SeekAwareUserInfoManager> {
  /**
   * Its String value is passed as the roomId, the first constructor argument.
   */
  private final Provider<String> nameProvider;

  private final Provider<MessageSession> messageProvider;

  /**
   * Provides the StateSubscriber; the FsmManager comes from fsmHandlerProvider.
   */
  private final Provider<StateSubscriber> fsmProvider;

  private final Provider<FsmManager> fsmHandlerProvider;

  private final Provider<PlaybackController> playbackProvider;

  private final Provider<UserRepository> repoProvider;

  public UserManagerFactory(Provider<String> nameProvider, Provider<MessageSession> messageProvider,
      Provider<StateSubscriber> fsmProvider, Provider<FsmManager> fsmHandlerProvider,
      Provider<PlaybackController> playbackProvider, Provider<UserRepository> repoProvider) {
    this.nameProvider = nameProvider;
    this.messageProvider = messageProvider;
    this.fsmProvider = fsmProvider;
    this.fsmHandlerProvider = fsmHandlerProvider;
    this.playbackProvider = playbackProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public SeekAwareUserInfoManager get() {
    // Argument order is roomId, session, subscriber, FsmManager, controller, repository, so here
    // the repository comes last, whereas UserInfoManager takes it before the FsmManager.
    return newInstance(nameProvider.get(), messageProvider.get(), fsmProvider.get(), fsmHandlerProvider.get(), playbackProvider.get(), repoProvider.get());
  }

  public static UserManagerFactory create(Provider<String> nameProvider,
      Provider<MessageSession> messageProvider, Provider<StateSubscriber> fsmProvider,
      Provider<FsmManager> fsmHandlerProvider, Provider<PlaybackController> playbackProvider,
      Provider<UserRepository> repoProvider) {
    return new UserManagerFactory(nameProvider, messageProvider, fsmProvider, fsmHandlerProvider, playbackProvider, repoProvider);
  }

  public static SeekAwareUserInfoManager newInstance(String roomId, MessageSession channel,
      StateSubscriber stateSubscriber, FsmManager fsm, PlaybackController controller,
      UserRepository repo) {
    return new SeekAwareUserInfoManager(roomId, channel, stateSubscriber, fsm, controller, repo);
  }
}
