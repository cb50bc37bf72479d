/*
 * Supplies new PrivateChatFsmFieldDecoder objects through one lazily built shared factory, since
 * the decoder takes no constructor inputs.
 */
package com.edu.aperture.private_chat.dispatcher;

import dagger.internal.Factory;

public final class PrivateChatHandlerFactory implements Factory<PrivateChatFsmFieldDecoder> {

    private static final class InstanceHolder {
        private static final PrivateChatHandlerFactory instance = new PrivateChatHandlerFactory();
    }

    public static PrivateChatHandlerFactory create() {
        return InstanceHolder.instance;
    }

    public static PrivateChatFsmFieldDecoder newInstance() {
        return new PrivateChatFsmFieldDecoder();
    }

    @Override
    public PrivateChatFsmFieldDecoder get() {
        // Each call returns a separate decoder.
        return newInstance();
    }
}
