/*
 * Dagger factory for GroupStateDecoder without dependencies; getInstance returns the shared
 * factory and get() returns a new decoder per call.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class MessageTypeDecoderFactory implements Factory<GroupStateDecoder> {

    /**
     * The holder class defers creating the factory until getInstance first runs.
     */
    private static final class SingletonHolder {
        private static final MessageTypeDecoderFactory INSTANCE = new MessageTypeDecoderFactory();
    }

    public static MessageTypeDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static GroupStateDecoder newInstance() {
        return new GroupStateDecoder();
    }

    @Override // javax.inject.Provider
    public GroupStateDecoder get() {
        return newInstance();
    }
}
