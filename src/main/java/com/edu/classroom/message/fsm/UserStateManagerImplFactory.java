/*
 * Dagger factory for UserStateManagerImpl. get() constructs it from a MessageSession, then
 * UserStateManagerInjector writes a LiveMessageRepo into messageRepo and the topicProvider String
 * into roomId. Each call returns a new instance.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStateManagerImplFactory implements Factory<UserStateManagerImpl> {
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;
    private final Provider<String> topicProvider;

    public UserStateManagerImplFactory(Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.topicProvider = topicProvider;
    }

    public static UserStateManagerImplFactory create(Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        return new UserStateManagerImplFactory(sessionProvider, repoProvider, topicProvider);
    }

    /**
     * Constructor only; without the two injector calls messageRepo and roomId stay unset.
     */
    public static UserStateManagerImpl newInstance(MessageSession messageSession) {
        return new UserStateManagerImpl(messageSession);
    }

    @Override // javax.inject.Provider
    public UserStateManagerImpl get() {
        UserStateManagerImpl instance = newInstance(this.sessionProvider.get());
        // Field injection follows construction, so the constructor cannot use these fields.
        UserStateManagerInjector.injectRepo(instance, this.repoProvider.get());
        UserStateManagerInjector.injectTopic(instance, this.topicProvider.get());
        return instance;
    }
}
