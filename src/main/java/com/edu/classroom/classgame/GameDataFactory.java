/*
 * Creates StatusClassGameManager instances for dependency injection from three providers: an
 * FsmManager, a PlaybackListener and a MessageProvider. get() resolves all three on each call, in
 * that order, and passes them to newInstance. Each call therefore yields a fresh manager built
 * from whatever the providers return at that moment.
 */
package com.edu.classroom.classgame;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.MessageProvider;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameDataFactory implements Factory<StatusClassGameManager> {
    private final Provider<PlaybackListener> dependencyProvider;
    private final Provider<FsmManager> fsmProvider;
    private final Provider<MessageProvider> messageRouterProvider;

    /**
     * Parameters arrive as fsm, playback, message, which is not the order the fields are declared
     * in. Callers of create must pass them in this parameter order.
     */
    public GameDataFactory(Provider<FsmManager> fsmProvider, Provider<PlaybackListener> dependencyProvider, Provider<MessageProvider> messageRouterProvider) {
        this.fsmProvider = fsmProvider;
        this.dependencyProvider = dependencyProvider;
        this.messageRouterProvider = messageRouterProvider;
    }

    public static GameDataFactory create(Provider<FsmManager> fsmProvider, Provider<PlaybackListener> dependencyProvider, Provider<MessageProvider> messageRouterProvider) {
        return new GameDataFactory(fsmProvider, dependencyProvider, messageRouterProvider);
    }

    public static StatusClassGameManager newInstance(FsmManager fsmManager, PlaybackListener playbackListener, MessageProvider messageProvider) {
        return new StatusClassGameManager(fsmManager, playbackListener, messageProvider);
    }

    @Override
    public StatusClassGameManager get() {
        return newInstance(this.fsmProvider.get(), this.dependencyProvider.get(), this.messageRouterProvider.get());
    }
}
