/*
 * Stateless Dagger factory for FsmVersionDecoder; a single factory instance is shared and each
 * get() constructs a new decoder.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class MessageParserFactory implements Factory<FsmVersionDecoder> {

    /**
     * INSTANCE is created when getInstance first loads this holder, not when the outer class
     * loads.
     */
    private static final class SingletonHolder {
        private static final MessageParserFactory INSTANCE = new MessageParserFactory();
    }

    public static MessageParserFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static FsmVersionDecoder newInstance() {
        return new FsmVersionDecoder();
    }

    @Override // javax.inject.Provider
    public FsmVersionDecoder get() {
        return newInstance();
    }
}
