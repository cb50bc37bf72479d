/*
 * Builds PrivateChatMessageDispatcher objects around an FsmManager, which is taken from the stored
 * Provider each time get is called.
 */
package com.edu.aperture.private_chat.dispatcher;

import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FsmFactory implements Factory<PrivateChatMessageDispatcher> {
    private final Provider<FsmManager> fsmProvider;

    public FsmFactory(Provider<FsmManager> fsmProvider) {
        this.fsmProvider = fsmProvider;
    }

    public static FsmFactory create(Provider<FsmManager> fsmProvider) {
        return new FsmFactory(fsmProvider);
    }

    public static PrivateChatMessageDispatcher newInstance(FsmManager fsmManager) {
        return new PrivateChatMessageDispatcher(fsmManager);
    }

    @Override
    public PrivateChatMessageDispatcher get() {
        // Each call yields a new dispatcher, and the FsmManager is fetched anew every time.
        return newInstance(this.fsmProvider.get());
    }
}
