/*
 * Builds AuthorizeManager objects from a room id string and an FsmManager. Each get() pulls both
 * values from their providers and constructs a new manager, so roomIdProvider must yield the
 * intended id at the moment of the call.
 */
package com.edu.classroom.authorize;

import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeManagerFactory implements Factory<AuthorizeManager> {

    private final Provider<String> roomIdProvider;

    private final Provider<FsmManager> fsmManagerProvider;


    public AuthorizeManagerFactory(Provider<String> roomIdProvider, Provider<FsmManager> fsmManagerProvider) {
        this.roomIdProvider = roomIdProvider;
        this.fsmManagerProvider = fsmManagerProvider;
    }

    public static AuthorizeManagerFactory create(Provider<String> roomIdProvider, Provider<FsmManager> fsmManagerProvider) {
        return new AuthorizeManagerFactory(roomIdProvider, fsmManagerProvider);
    }

    /**
     * Argument order matches the constructor: room id first, then FsmManager.
     */
    public static AuthorizeManager newInstance(String roomId, FsmManager fsmManager) {
        return new AuthorizeManager(roomId, fsmManager);
    }


    @Override
    public AuthorizeManager get() {
        return newInstance(this.roomIdProvider.get(), this.fsmManagerProvider.get());
    }
}
