/*
 * Dagger factory for PlaybackMessageManager combining constructor and field injection. get()
 * constructs the manager from a MessageSession and a PlaybackMessageRepo, then
 * MessageManagerInjector writes a PlaybackObserverRegistry into its syncPlayStatusManager field
 * before the instance is returned.
 */
package com.edu.classroom.message;

import com.edu.classroom.message.repo.PlaybackMessageRepo;
import com.edu.classroom.playback.PlaybackObserverRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageManagerFactory implements Factory<PlaybackMessageManager> {
    private final Provider<PlaybackObserverRegistry> playbackProvider;
    private final Provider<PlaybackMessageRepo> repoProvider;
    private final Provider<MessageSession> sessionProvider;

    public MessageManagerFactory(Provider<MessageSession> sessionProvider, Provider<PlaybackMessageRepo> repoProvider, Provider<PlaybackObserverRegistry> playbackProvider) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.playbackProvider = playbackProvider;
    }

    public static MessageManagerFactory create(Provider<MessageSession> sessionProvider, Provider<PlaybackMessageRepo> repoProvider, Provider<PlaybackObserverRegistry> playbackProvider) {
        return new MessageManagerFactory(sessionProvider, repoProvider, playbackProvider);
    }

    /**
     * Runs only the constructor; a manager built here has no registry until
     * MessageManagerInjector.injectPlayback is called on it.
     */
    public static PlaybackMessageManager newInstance(MessageSession messageSession, PlaybackMessageRepo playbackMessageRepo) {
        return new PlaybackMessageManager(messageSession, playbackMessageRepo);
    }

    @Override // javax.inject.Provider
    public PlaybackMessageManager get() {
        PlaybackMessageManager instance = newInstance(this.sessionProvider.get(), this.repoProvider.get());
        // Field injection happens after the constructor returns, so the constructor cannot read
        // syncPlayStatusManager.
        MessageManagerInjector.injectPlayback(instance, this.playbackProvider.get());
        return instance;
    }
}
