/*
 * Dagger factory for SpectatorStateMessageManagerImpl. get() constructs it from a MessageSession
 * and then injects only a LiveMessageRepo into its messageRepo field; no room id or topic provider
 * takes part. Every call returns a new instance.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpectatorStateMessageManagerImplFactory implements Factory<SpectatorStateMessageManagerImpl> {
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;

    public SpectatorStateMessageManagerImplFactory(Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
    }

    public static SpectatorStateMessageManagerImplFactory create(Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider) {
        return new SpectatorStateMessageManagerImplFactory(sessionProvider, repoProvider);
    }

    /**
     * newInstance skips field injection; callers must apply
     * SpectatorStateMessageManagerInjector.injectRepo themselves.
     */
    public static SpectatorStateMessageManagerImpl newInstance(MessageSession messageSession) {
        return new SpectatorStateMessageManagerImpl(messageSession);
    }

    @Override // javax.inject.Provider
    public SpectatorStateMessageManagerImpl get() {
        SpectatorStateMessageManagerImpl instance = newInstance(this.sessionProvider.get());
        SpectatorStateMessageManagerInjector.injectRepo(instance, this.repoProvider.get());
        return instance;
    }
}
