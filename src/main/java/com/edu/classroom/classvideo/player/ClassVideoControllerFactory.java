/*
 * Dagger Factory whose get() builds a fresh PlayerMessageDecoder on every call rather than caching
 * one. The factory itself is a single shared object, and create() and getInstance() return that
 * same instance.
 */
package com.edu.classroom.classvideo.player;

import dagger.internal.Factory;

public final class ClassVideoControllerFactory implements Factory<PlayerMessageDecoder> {
    @Override
    public PlayerMessageDecoder get() {
        return newInstance();
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on first access, with
     * thread-safe class initialization.
     */
    private static final class ControllerFactoryHolder {
        private static final ClassVideoControllerFactory INSTANCE = new ClassVideoControllerFactory();
    }

    public static ClassVideoControllerFactory create() {
        return getInstance();
    }

    public static ClassVideoControllerFactory getInstance() {
        return ControllerFactoryHolder.INSTANCE;
    }

    public static PlayerMessageDecoder newInstance() {
        return new PlayerMessageDecoder();
    }
}
