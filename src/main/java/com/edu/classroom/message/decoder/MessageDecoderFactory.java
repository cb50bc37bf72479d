/*
 * Stateless Dagger factory for FsmDecoder: getInstance hands out one shared factory, and get()
 * builds a new FsmDecoder on each call.
 */
package com.edu.classroom.message.decoder;

import dagger.internal.Factory;

public final class MessageDecoderFactory implements Factory<FsmDecoder> {

    /**
     * Lazy-initialization holder; the JVM runs its static initializer once.
     */
    private static final class SingletonHolder {
        private static final MessageDecoderFactory INSTANCE = new MessageDecoderFactory();
    }

    public static MessageDecoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static FsmDecoder newInstance() {
        return new FsmDecoder();
    }

    @Override // javax.inject.Provider
    public FsmDecoder get() {
        return newInstance();
    }
}
