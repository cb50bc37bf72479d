/*
 * Dagger factory for UserStateVersionDecoder with no inputs: one factory object is shared, and
 * get() and newInstance each build a new decoder.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class SpectatorMessageDecoderFactory implements Factory<UserStateVersionDecoder> {

    /**
     * The JVM initializes this holder once, on the first getInstance call, creating the factory
     * then.
     */
    private static final class SingletonHolder {
        private static final SpectatorMessageDecoderFactory INSTANCE = new SpectatorMessageDecoderFactory();
    }

    public static SpectatorMessageDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static UserStateVersionDecoder newInstance() {
        return new UserStateVersionDecoder();
    }

    @Override // javax.inject.Provider
    public UserStateVersionDecoder get() {
        return newInstance();
    }
}
