/*
 * Dagger factory for PlaybackGroupStateManager. get() constructs it from a
 * PlaybackObserverRegistry and a MessageSession, then reuses GroupStateManagerInjector to set the
 * messageRepo and roomId fields from the repo and topic providers. The constructor, create and
 * newInstance all take the registry provider before the session provider.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;
import com.edu.classroom.playback.PlaybackObserverRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackMessageStateFactory implements Factory<PlaybackGroupStateManager> {
    private final Provider<PlaybackObserverRegistry> playbackProvider;
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;
    private final Provider<String> topicProvider;

    public PlaybackMessageStateFactory(Provider<PlaybackObserverRegistry> playbackProvider, Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        this.playbackProvider = playbackProvider;
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.topicProvider = topicProvider;
    }

    public static PlaybackMessageStateFactory create(Provider<PlaybackObserverRegistry> playbackProvider, Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        return new PlaybackMessageStateFactory(playbackProvider, sessionProvider, repoProvider, topicProvider);
    }

    /**
     * newInstance alone leaves messageRepo and roomId unset.
     */
    public static PlaybackGroupStateManager newInstance(PlaybackObserverRegistry playbackObserverRegistry, MessageSession messageSession) {
        return new PlaybackGroupStateManager(playbackObserverRegistry, messageSession);
    }

    @Override // javax.inject.Provider
    public PlaybackGroupStateManager get() {
        // Providers resolve in the order registry, session, repo, topic, and a new manager is
        // built on every call.
        PlaybackGroupStateManager instance = newInstance(this.playbackProvider.get(), this.sessionProvider.get());
        // Field injection runs after the constructor, so messageRepo and roomId are unavailable
        // inside it.
        GroupStateManagerInjector.injectRepo(instance, this.repoProvider.get());
        GroupStateManagerInjector.injectTopic(instance, this.topicProvider.get());
        return instance;
    }
}
