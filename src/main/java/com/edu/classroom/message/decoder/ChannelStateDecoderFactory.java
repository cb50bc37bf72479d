/*
 * Dependency-free Dagger factory for GroupStateVersionDecoder; the factory itself is a lazily
 * created singleton, while every get() returns a freshly constructed decoder.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class ChannelStateDecoderFactory implements Factory<GroupStateVersionDecoder> {

    /**
     * INSTANCE is built on first access to this nested class, which only getInstance performs.
     */
    private static final class SingletonHolder {
        private static final ChannelStateDecoderFactory INSTANCE = new ChannelStateDecoderFactory();
    }

    public static ChannelStateDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static GroupStateVersionDecoder newInstance() {
        return new GroupStateVersionDecoder();
    }

    @Override // javax.inject.Provider
    public GroupStateVersionDecoder get() {
        return newInstance();
    }
}
