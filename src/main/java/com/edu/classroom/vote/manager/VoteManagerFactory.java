/*
 * Supplies PlaybackVoteManager instances to the dependency injection graph. The constructor and
 * create only keep the five providers, and nothing is read from them until get(). get() pulls one
 * value from each provider and hands them to newInstance, the single place that calls the
 * PlaybackVoteManager constructor. Code that already holds the five values can call newInstance
 * directly and skip the providers.
 */
package com.edu.classroom.vote.manager;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.vote.repo.VoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PlaybackVoteManager on every get(); any scoping comes from the component.
 */
public final class VoteManagerFactory implements Factory<PlaybackVoteManager> {
  private final Provider<String> roomIdProvider;

  private final Provider<VoteRepository> voteRepoProvider;

  private final Provider<MessageSession> messageProvider;

  private final Provider<PlaybackListener> playbackProvider;

  private final Provider<FsmManager> fsmProvider;

  public VoteManagerFactory(Provider<String> roomIdProvider, Provider<VoteRepository> voteRepoProvider,
      Provider<MessageSession> messageProvider, Provider<PlaybackListener> playbackProvider,
      Provider<FsmManager> fsmProvider) {
    this.roomIdProvider = roomIdProvider;
    this.voteRepoProvider = voteRepoProvider;
    this.messageProvider = messageProvider;
    this.playbackProvider = playbackProvider;
    this.fsmProvider = fsmProvider;
  }

  @Override
  public PlaybackVoteManager get() {
    // Each provider is read once per call, in constructor argument order. A provider that builds
    // its value lazily does so here, and any exception it throws comes out of get().
    return newInstance(roomIdProvider.get(), voteRepoProvider.get(), messageProvider.get(),
        playbackProvider.get(), fsmProvider.get());
  }

  public static VoteManagerFactory create(Provider<String> roomIdProvider,
      Provider<VoteRepository> voteRepoProvider, Provider<MessageSession> messageProvider,
      Provider<PlaybackListener> playbackProvider, Provider<FsmManager> fsmProvider) {
    return new VoteManagerFactory(roomIdProvider, voteRepoProvider, messageProvider, playbackProvider, fsmProvider);
  }

  public static PlaybackVoteManager newInstance(String roomId, VoteRepository voteRepo,
      MessageSession messageSession, PlaybackListener playbackListener, FsmManager fsmManager) {
    return new PlaybackVoteManager(roomId, voteRepo, messageSession, playbackListener, fsmManager);
  }
}
