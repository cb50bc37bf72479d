/*
 * Dagger factory for PlaybackUserStateManager. get() constructs it from a PlaybackObserverRegistry
 * and a MessageSession, then reuses UserStateManagerInjector to fill messageRepo from the repo
 * provider and roomId from the topic provider. Constructor, create and newInstance all take the
 * registry first.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;
import com.edu.classroom.playback.PlaybackObserverRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackSpectatorStateFactory implements Factory<PlaybackUserStateManager> {
    private final Provider<PlaybackObserverRegistry> playbackProvider;
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;
    private final Provider<String> topicProvider;

    public PlaybackSpectatorStateFactory(Provider<PlaybackObserverRegistry> playbackProvider, Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        this.playbackProvider = playbackProvider;
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.topicProvider = topicProvider;
    }

    public static PlaybackSpectatorStateFactory create(Provider<PlaybackObserverRegistry> playbackProvider, Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        return new PlaybackSpectatorStateFactory(playbackProvider, sessionProvider, repoProvider, topicProvider);
    }

    /**
     * Constructor injection only; without the two injector calls messageRepo and roomId stay
     * unset.
     */
    public static PlaybackUserStateManager newInstance(PlaybackObserverRegistry playbackObserverRegistry, MessageSession messageSession) {
        return new PlaybackUserStateManager(playbackObserverRegistry, messageSession);
    }

    @Override // javax.inject.Provider
    public PlaybackUserStateManager get() {
        // Providers resolve in the order registry, session, repo, topic, yielding a new manager
        // per call.
        PlaybackUserStateManager instance = newInstance(this.playbackProvider.get(), this.sessionProvider.get());
        // Runs after construction, so the constructor cannot rely on these fields.
        UserStateManagerInjector.injectRepo(instance, this.repoProvider.get());
        UserStateManagerInjector.injectTopic(instance, this.topicProvider.get());
        return instance;
    }
}
