/*
 * Dagger factory whose get() builds a new AuthFsmFieldDecoder on every call, while getInstance()
 * and create() both return the same shared factory object.
 */
package com.edu.classroom.authorize.fielddecoder;

import dagger.internal.Factory;

public final class AuthorizeFactory implements Factory<AuthFsmFieldDecoder> {
    public static AuthFsmFieldDecoder createAuthorize() {
        return new AuthFsmFieldDecoder();
    }

    public static AuthorizeFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthorizeFactory create() {
      return getInstance();
    }

    @Override
    public AuthFsmFieldDecoder get() {
        return createAuthorize();
    }

    private static final class InstanceHolder {
        private static final AuthorizeFactory INSTANCE = new AuthorizeFactory();
    }
}
