/*
 * Supplies new StageFsmFieldDecoder objects; the decoder takes no inputs, so create returns one
 * lazily built shared factory.
 */
package com.edu.aperture.fieldcodec;

import dagger.internal.Factory;

public final class StageFsmFieldDecoderFactory implements Factory<StageFsmFieldDecoder> {

    private static final class InstanceHolder {
        private static final StageFsmFieldDecoderFactory instance = new StageFsmFieldDecoderFactory();
    }

    public static StageFsmFieldDecoderFactory create() {
        return InstanceHolder.instance;
    }

    public static StageFsmFieldDecoder newInstance() {
        return new StageFsmFieldDecoder();
    }

    @Override
    public StageFsmFieldDecoder get() {
        // Returns a separate decoder on each call.
        return newInstance();
    }
}
