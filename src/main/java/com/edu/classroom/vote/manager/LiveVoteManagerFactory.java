/*
 * Assembles LiveVoteManagerImpl for Dagger from four providers: the room id string, the vote
 * repository, the message session and the FSM manager, passed to the constructor in that order.
 */
package com.edu.classroom.vote.manager;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.vote.repo.VoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LiveVoteManagerImpl on every get(); any scoping comes from the component.
 */
public final class LiveVoteManagerFactory implements Factory<LiveVoteManagerImpl> {
  private final Provider<String> roomIdProvider;

  private final Provider<VoteRepository> voteRepoProvider;

  private final Provider<MessageSession> messageProvider;

  private final Provider<FsmManager> fsmProvider;

  public LiveVoteManagerFactory(Provider<String> roomIdProvider, Provider<VoteRepository> voteRepoProvider,
      Provider<MessageSession> messageProvider, Provider<FsmManager> fsmProvider) {
    this.roomIdProvider = roomIdProvider;
    this.voteRepoProvider = voteRepoProvider;
    this.messageProvider = messageProvider;
    this.fsmProvider = fsmProvider;
  }

  @Override
  public LiveVoteManagerImpl get() {
    // Each provider is asked anew on every get(), so the room id and the three collaborators are
    // whatever the providers yield at that moment.
    return newInstance(roomIdProvider.get(), voteRepoProvider.get(), messageProvider.get(), fsmProvider.get());
  }

  public static LiveVoteManagerFactory create(Provider<String> roomIdProvider,
      Provider<VoteRepository> voteRepoProvider, Provider<MessageSession> messageProvider,
      Provider<FsmManager> fsmProvider) {
    // Unlike the argument-free factories, create() builds a fresh factory each time instead of
    // returning a shared one.
    return new LiveVoteManagerFactory(roomIdProvider, voteRepoProvider, messageProvider, fsmProvider);
  }

  public static LiveVoteManagerImpl newInstance(String roomId, VoteRepository voteRepo,
      MessageSession messageSession, FsmManager fsmManager) {
    // A direct path without providers, for callers that already hold all four values.
    return new LiveVoteManagerImpl(roomId, voteRepo, messageSession, fsmManager);
  }
}
