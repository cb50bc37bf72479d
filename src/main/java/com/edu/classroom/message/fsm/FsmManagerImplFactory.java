/*
 * Dagger factory for FsmManagerImpl. get() builds the manager from a MessageSession and a
 * String-keyed map of FsmStateFactory instances, then uses FsmManagerInjector to set its
 * messageRepo field to a LiveMessageRepo and its roomId field to the String from topicProvider.
 * Each call yields a new, fully injected instance.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FsmManagerImplFactory implements Factory<FsmManagerImpl> {
    private final Provider<Map<String, FsmStateFactory<?, ?>>> fsmFactories;
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;
    private final Provider<String> topicProvider;

    public FsmManagerImplFactory(Provider<MessageSession> sessionProvider, Provider<Map<String, FsmStateFactory<?, ?>>> fsmFactories, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        this.sessionProvider = sessionProvider;
        this.fsmFactories = fsmFactories;
        this.repoProvider = repoProvider;
        this.topicProvider = topicProvider;
    }

    public static FsmManagerImplFactory create(Provider<MessageSession> sessionProvider, Provider<Map<String, FsmStateFactory<?, ?>>> fsmFactories, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        return new FsmManagerImplFactory(sessionProvider, fsmFactories, repoProvider, topicProvider);
    }

    /**
     * Runs the constructor only; messageRepo and roomId stay unset until both FsmManagerInjector
     * methods are applied.
     */
    public static FsmManagerImpl newInstance(MessageSession messageSession, Map<String, FsmStateFactory<?, ?>> map) {
        return new FsmManagerImpl(messageSession, map);
    }

    @Override // javax.inject.Provider
    public FsmManagerImpl get() {
        FsmManagerImpl instance = newInstance(this.sessionProvider.get(), this.fsmFactories.get());
        // Field injection follows construction, so the constructor cannot use messageRepo or
        // roomId.
        FsmManagerInjector.injectRepo(instance, this.repoProvider.get());
        FsmManagerInjector.injectTopic(instance, this.topicProvider.get());
        return instance;
    }
}
