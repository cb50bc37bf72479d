/*
 * Stateless Dagger Factory for EmptyLinkMicStateManager. create() and getInstance() both return
 * one shared factory, yet every get() builds a new manager.
 */
package com.edu.aperture;

import dagger.internal.Factory;

public final class EmptyLinkMicStateManagerFactory implements Factory<EmptyLinkMicStateManager> {

    /**
     * Holder idiom: INSTANCE is created on first access to this class, and JVM class
     * initialization guarantees a single instance even when threads race.
     */
    private static final class InstanceHolder {
        private static final EmptyLinkMicStateManagerFactory INSTANCE = new EmptyLinkMicStateManagerFactory();
    }

    public static EmptyLinkMicStateManagerFactory create() {
        return getInstance();
    }

    public static EmptyLinkMicStateManagerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static EmptyLinkMicStateManager newInstance() {
        return new EmptyLinkMicStateManager();
    }

    @Override
    public EmptyLinkMicStateManager get() {
        return newInstance();
    }
}
