/*
 * Dagger factory for PlaybackFsmManager. get() constructs it from a PlaybackObserverRegistry, a
 * MessageSession and a String-keyed map of FsmStateFactory instances, then applies
 * FsmManagerInjector to fill messageRepo and roomId. Because the FsmManagerImpl injector accepts
 * it, PlaybackFsmManager must be a subtype of FsmManagerImpl.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;
import com.edu.classroom.playback.PlaybackObserverRegistry;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class PlaybackStateManagerFactory implements Factory<PlaybackFsmManager> {
    private final Provider<Map<String, FsmStateFactory<?, ?>>> fsmFactories;
    private final Provider<PlaybackObserverRegistry> playbackProvider;
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;
    private final Provider<String> topicProvider;

    public PlaybackStateManagerFactory(Provider<PlaybackObserverRegistry> playbackProvider, Provider<MessageSession> sessionProvider, Provider<Map<String, FsmStateFactory<?, ?>>> fsmFactories, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        this.playbackProvider = playbackProvider;
        this.sessionProvider = sessionProvider;
        this.fsmFactories = fsmFactories;
        this.repoProvider = repoProvider;
        this.topicProvider = topicProvider;
    }

    public static PlaybackStateManagerFactory create(Provider<PlaybackObserverRegistry> playbackProvider, Provider<MessageSession> sessionProvider, Provider<Map<String, FsmStateFactory<?, ?>>> fsmFactories, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        return new PlaybackStateManagerFactory(playbackProvider, sessionProvider, fsmFactories, repoProvider, topicProvider);
    }

    /**
     * Constructor injection only; both FsmManagerInjector methods must still run or messageRepo
     * and roomId stay unset.
     */
    public static PlaybackFsmManager newInstance(PlaybackObserverRegistry playbackObserverRegistry, MessageSession messageSession, Map<String, FsmStateFactory<?, ?>> map) {
        return new PlaybackFsmManager(playbackObserverRegistry, messageSession, map);
    }

    @Override // javax.inject.Provider
    public PlaybackFsmManager get() {
        // Three of the five providers feed the constructor; repo and topic go in through fields
        // below.
        PlaybackFsmManager instance = newInstance(this.playbackProvider.get(), this.sessionProvider.get(), this.fsmFactories.get());
        // Runs after construction, so the constructor cannot rely on messageRepo or roomId.
        FsmManagerInjector.injectRepo(instance, this.repoProvider.get());
        FsmManagerInjector.injectTopic(instance, this.topicProvider.get());
        return instance;
    }
}
