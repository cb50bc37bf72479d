/*
 * Dagger factory for SpectatorStateVersionDecoder that needs no providers; callers share one
 * factory from getInstance, and get() delegates to newInstance for a new decoder every time.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class GroupMessageDecoderFactory implements Factory<SpectatorStateVersionDecoder> {

    /**
     * Class initialization of this holder creates the factory lazily and exactly once.
     */
    private static final class SingletonHolder {
        private static final GroupMessageDecoderFactory INSTANCE = new GroupMessageDecoderFactory();
    }

    public static GroupMessageDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static SpectatorStateVersionDecoder newInstance() {
        return new SpectatorStateVersionDecoder();
    }

    @Override // javax.inject.Provider
    public SpectatorStateVersionDecoder get() {
        return newInstance();
    }
}
