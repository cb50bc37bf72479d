/*
 * Stateless Dagger Factory for SwitchableRtcEventHandler. create() and getInstance() both return
 * the same held factory, while every get() or newInstance() call builds a new handler.
 */
package com.edu.aperture;

import dagger.internal.Factory;

public final class SwitchableRtcEventHandlerFactory implements Factory<SwitchableRtcEventHandler> {

    /**
     * Created on first use of this holder class, and class initialization guarantees a single
     * instance.
     */
    private static final class InstanceHolder {
        private static final SwitchableRtcEventHandlerFactory INSTANCE = new SwitchableRtcEventHandlerFactory();
    }

    public static SwitchableRtcEventHandlerFactory create() {
        return getInstance();
    }

    public static SwitchableRtcEventHandlerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SwitchableRtcEventHandler newInstance() {
        return new SwitchableRtcEventHandler();
    }

    @Override
    public SwitchableRtcEventHandler get() {
        return newInstance();
    }

}
