/*
 * Builds ClassGameManagerImpl instances for dependency injection. get() reads the FsmManager
 * provider on every call, so each call creates a new manager instead of reusing one.
 */
package com.edu.classroom.classgame;

import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassGameFactory implements Factory<ClassGameManagerImpl> {
    private final Provider<FsmManager> messageFsmProvider;

    public ClassGameFactory(Provider<FsmManager> messageFsmProvider) {
        this.messageFsmProvider = messageFsmProvider;
    }

    public static ClassGameFactory create(Provider<FsmManager> messageFsmProvider) {
        return new ClassGameFactory(messageFsmProvider);
    }

    /**
     * This static path takes an FsmManager the caller already holds, so no provider is involved.
     */
    public static ClassGameManagerImpl newInstance(FsmManager fsmManager) {
        return new ClassGameManagerImpl(fsmManager);
    }

    @Override
    public ClassGameManagerImpl get() {
        return newInstance(this.messageFsmProvider.get());
    }
}
