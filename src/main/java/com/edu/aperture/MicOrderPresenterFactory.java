/*
 * Supplies MicOrderPresenter objects to Dagger; the presenter needs no inputs, so one shared
 * factory builds a new presenter on every get call.
 */
package com.edu.aperture;

import dagger.internal.Factory;

public final class MicOrderPresenterFactory implements Factory<MicOrderPresenter> {

    /**
     * The JVM runs this holder's initializer once, on the first create call, so all callers share
     * one factory.
     */
    private static final class InstanceHolder {
        private static final MicOrderPresenterFactory instance = new MicOrderPresenterFactory();
    }

    public static MicOrderPresenterFactory create() {
        return InstanceHolder.instance;
    }

    public static MicOrderPresenter newInstance() {
        return new MicOrderPresenter();
    }

    @Override
    public MicOrderPresenter get() {
        return newInstance();
    }
}
