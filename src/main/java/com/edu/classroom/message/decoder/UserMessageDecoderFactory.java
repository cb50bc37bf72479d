/*
 * Provider-free Dagger factory for UserStateDecoder; getInstance returns one shared factory and
 * each get() constructs a fresh decoder.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class UserMessageDecoderFactory implements Factory<UserStateDecoder> {

    /**
     * The static holder gives lazy, one-time creation of the factory.
     */
    private static final class SingletonHolder {
        private static final UserMessageDecoderFactory INSTANCE = new UserMessageDecoderFactory();
    }

    public static UserMessageDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static UserStateDecoder newInstance() {
        return new UserStateDecoder();
    }

    @Override // javax.inject.Provider
    public UserStateDecoder get() {
        return newInstance();
    }
}
