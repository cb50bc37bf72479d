/*
 * Dagger factory that builds a LiveMessageManager from a MessageSession; get() resolves the
 * session provider and delegates to newInstance, so each call constructs a new manager.
 */
package com.edu.classroom.message;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageAdapterFactory implements Factory<LiveMessageManager> {
    private final Provider<MessageSession> sessionProvider;

    public MessageAdapterFactory(Provider<MessageSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static MessageAdapterFactory create(Provider<MessageSession> sessionProvider) {
        return new MessageAdapterFactory(sessionProvider);
    }

    public static LiveMessageManager newInstance(MessageSession messageSession) {
        return new LiveMessageManager(messageSession);
    }

    @Override // javax.inject.Provider
    public LiveMessageManager get() {
        // The session is fetched on every call; whether successive managers share one session
        // depends on how the provider is scoped.
        return newInstance(this.sessionProvider.get());
    }
}
