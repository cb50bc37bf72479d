/*
 * Supplies new LinkMicFsmFieldDecoder objects; the decoder takes no inputs, so create returns one
 * lazily built shared factory.
 */
package com.edu.aperture.fieldcodec;

import dagger.internal.Factory;

public final class LinkMicFsmFieldDecoderFactory implements Factory<LinkMicFsmFieldDecoder> {

    private static final class InstanceHolder {
        private static final LinkMicFsmFieldDecoderFactory instance = new LinkMicFsmFieldDecoderFactory();
    }

    public static LinkMicFsmFieldDecoderFactory create() {
        return InstanceHolder.instance;
    }

    public static LinkMicFsmFieldDecoder newInstance() {
        return new LinkMicFsmFieldDecoder();
    }

    @Override
    public LinkMicFsmFieldDecoder get() {
        // Returns a fresh decoder on each call, never a cached one.
        return newInstance();
    }
}
