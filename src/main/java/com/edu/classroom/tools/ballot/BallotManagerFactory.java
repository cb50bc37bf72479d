/*
 * Assembles a BallotManager for dependency injection from six providers. Five values go into the
 * constructor through newInstance; the sixth, the PlaybackListener, is assigned afterwards as a
 * field through BallotManagerInjector. The manager is therefore only fully wired once get() has
 * done both steps in that order.
 */
package com.edu.classroom.tools.ballot;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BallotManagerFactory implements Factory<BallotManager> {
  private final Provider<BallotApi2> ballotApiProvider;

  private final Provider<MessageSession> messageManagerProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<BallotSceneProvider> sceneProvider;

  private final Provider<String> roomIdProvider;

  private final Provider<PlaybackListener> monitorProvider;

  public BallotManagerFactory(Provider<BallotApi2> ballotApiProvider,
      Provider<MessageSession> messageManagerProvider, Provider<FsmManager> fsmProvider,
      Provider<BallotSceneProvider> sceneProvider, Provider<String> roomIdProvider,
      Provider<PlaybackListener> monitorProvider) {
    this.ballotApiProvider = ballotApiProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.fsmProvider = fsmProvider;
    this.sceneProvider = sceneProvider;
    this.roomIdProvider = roomIdProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public BallotManager get() {
    // Each provider is queried on every call, and the order must match the constructor: api,
    // message session, fsm, scene provider, room id.
    BallotManager instance = newInstance(ballotApiProvider.get(), messageManagerProvider.get(), fsmProvider.get(), sceneProvider.get(), roomIdProvider.get());
    // Field injection runs after construction, so monitor is not yet assigned while the
    // BallotManager constructor runs.
    BallotManagerInjector.injectMonitor(instance, monitorProvider.get());
    return instance;
  }

  public static BallotManagerFactory create(Provider<BallotApi2> ballotApiProvider,
      Provider<MessageSession> messageManagerProvider, Provider<FsmManager> fsmProvider,
      Provider<BallotSceneProvider> sceneProvider, Provider<String> roomIdProvider,
      Provider<PlaybackListener> monitorProvider) {
    return new BallotManagerFactory(ballotApiProvider, messageManagerProvider, fsmProvider, sceneProvider, roomIdProvider, monitorProvider);
  }

  /**
   * Builds the manager without its monitor field; only get() goes on to set it.
   */
  public static BallotManager newInstance(BallotApi2 ballotApi2, MessageSession messageSession,
      FsmManager fsmManager, BallotSceneProvider sceneProvider, String roomId) {
    return new BallotManager(ballotApi2, messageSession, fsmManager, sceneProvider, roomId);
  }
}
