/*
 * Supplies new IdentityKeyProvider objects to a dagger graph with no dependencies. create returns
 * one shared factory kept in Holder, which the JVM initializes on the first create call, while
 * each get still builds a fresh provider.
 */
package com.edu.aperture.texture_manager.keys;

import dagger.internal.Factory;

public final class NamerFactory implements Factory<IdentityKeyProvider> {

    private static final class Holder {
        private static final NamerFactory INSTANCE = new NamerFactory();
        
        private Holder() {
        }
    }

    public static NamerFactory create() {
        return Holder.INSTANCE;
    }

    public static IdentityKeyProvider newInstance() {
        return new IdentityKeyProvider();
    }

    @Override
    public IdentityKeyProvider get() {
        return newInstance();
    }
}
