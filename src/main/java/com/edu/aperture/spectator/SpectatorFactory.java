/*
 * Supplies SpectatorStateManagerImpl objects to a dagger graph. The constructor only stores the
 * two providers; get asks each provider for a value and hands both to newInstance, which calls the
 * manager's constructor directly. Nothing is cached, so every get builds a new manager.
 */
package com.edu.aperture.spectator;

import com.edu.classroom.MessageSender;
import com.edu.classroom.message.fsm.SpectatorStateMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpectatorFactory implements Factory<SpectatorStateManagerImpl> {
    public SpectatorFactory(Provider<SpectatorStateMarker> provider, Provider<MessageSender> provider2) {
        this.userProvider = provider;
        this.messageSenderProvider = provider2;
    }

    public static SpectatorFactory create(Provider<SpectatorStateMarker> provider, Provider<MessageSender> provider2) {
        return new SpectatorFactory(provider, provider2);
    }

    public static SpectatorStateManagerImpl newInstance(SpectatorStateMarker spectatorStateMarker, MessageSender messageSender) {
        return new SpectatorStateManagerImpl(spectatorStateMarker, messageSender);
    }

    @Override
    public SpectatorStateManagerImpl get() {
        // Both providers are queried again on every call, the marker first and then the sender.
        return newInstance(this.userProvider.get(), this.messageSenderProvider.get());
    }

    private final Provider<SpectatorStateMarker> userProvider;
    private final Provider<MessageSender> messageSenderProvider;
}
