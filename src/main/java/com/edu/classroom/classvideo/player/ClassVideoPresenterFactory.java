/*
 * Dagger Factory that returns a new PlayerFieldDecoder on every get() call. create() and
 * getInstance() both return the one shared factory object.
 */
package com.edu.classroom.classvideo.player;

import dagger.internal.Factory;

public final class ClassVideoPresenterFactory implements Factory<PlayerFieldDecoder> {
    @Override
    public PlayerFieldDecoder get() {
        return newInstance();
    }

    /**
     * Lazy holder: INSTANCE is created once, the first time this class is initialized.
     */
    private static final class PresenterFactoryHolder {
        private static final ClassVideoPresenterFactory INSTANCE = new ClassVideoPresenterFactory();
    }

    public static ClassVideoPresenterFactory create() {
        return getInstance();
    }

    public static ClassVideoPresenterFactory getInstance() {
        return PresenterFactoryHolder.INSTANCE;
    }

    public static PlayerFieldDecoder newInstance() {
        return new PlayerFieldDecoder();
    }
}
