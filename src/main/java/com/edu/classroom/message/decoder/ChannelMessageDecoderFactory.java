/*
 * Dagger factory for SpectatorStateDecoder with no dependencies; one shared factory object exists,
 * and each get() or newInstance() call constructs a new decoder.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class ChannelMessageDecoderFactory implements Factory<SpectatorStateDecoder> {

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    private static final class SingletonHolder {
        private static final ChannelMessageDecoderFactory INSTANCE = new ChannelMessageDecoderFactory();
    }

    public static ChannelMessageDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static SpectatorStateDecoder newInstance() {
        return new SpectatorStateDecoder();
    }

    @Override // javax.inject.Provider
    public SpectatorStateDecoder get() {
        return newInstance();
    }
}
