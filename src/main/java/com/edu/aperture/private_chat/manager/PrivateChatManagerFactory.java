/*
 * Builds PrivateChatManagerImpl from a String and a PrivateChatObserver. The constructor, create
 * and newInstance all take the String first, even though the fields are declared in the other
 * order.
 */
package com.edu.aperture.private_chat.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.edu.classroom.private_chat.PrivateChatObserver;

public final class PrivateChatManagerFactory implements Factory<PrivateChatManagerImpl> {
    private final Provider<PrivateChatObserver> chatProvider;
    private final Provider<String> stringProvider;

    public PrivateChatManagerFactory(Provider<String> stringProvider, Provider<PrivateChatObserver> chatProvider) {
        this.stringProvider = stringProvider;
        this.chatProvider = chatProvider;
    }

    public static PrivateChatManagerFactory create(Provider<String> stringProvider, Provider<PrivateChatObserver> chatProvider) {
        return new PrivateChatManagerFactory(stringProvider, chatProvider);
    }

    public static PrivateChatManagerImpl newInstance(String str, PrivateChatObserver privateChatObserver) {
        return new PrivateChatManagerImpl(str, privateChatObserver);
    }

    @Override
    public PrivateChatManagerImpl get() {
        // The String Provider is read before the observer Provider, matching the argument order of
        // PrivateChatManagerImpl, and each call builds a new manager.
        return newInstance(this.stringProvider.get(), this.chatProvider.get());
    }
}
