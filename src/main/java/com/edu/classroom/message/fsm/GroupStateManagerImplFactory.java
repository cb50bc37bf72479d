/*
 * Dagger factory for GroupStateManagerImpl. get() constructs the manager from a MessageSession,
 * then GroupStateManagerInjector sets its messageRepo to a LiveMessageRepo and its roomId to the
 * String from topicProvider, returning a new instance per call.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupStateManagerImplFactory implements Factory<GroupStateManagerImpl> {
    private final Provider<LiveMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;
    private final Provider<String> topicProvider;

    public GroupStateManagerImplFactory(Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.topicProvider = topicProvider;
    }

    public static GroupStateManagerImplFactory create(Provider<MessageSession> sessionProvider, Provider<LiveMessageRepo> repoProvider, Provider<String> topicProvider) {
        return new GroupStateManagerImplFactory(sessionProvider, repoProvider, topicProvider);
    }

    /**
     * Builds without field injection; messageRepo and roomId remain unset until the injector
     * methods run.
     */
    public static GroupStateManagerImpl newInstance(MessageSession messageSession) {
        return new GroupStateManagerImpl(messageSession);
    }

    @Override // javax.inject.Provider
    public GroupStateManagerImpl get() {
        GroupStateManagerImpl instance = newInstance(this.sessionProvider.get());
        // Fields are written after the constructor returns, so code running during construction
        // cannot see them.
        GroupStateManagerInjector.injectRepo(instance, this.repoProvider.get());
        GroupStateManagerInjector.injectTopic(instance, this.topicProvider.get());
        return instance;
    }
}
