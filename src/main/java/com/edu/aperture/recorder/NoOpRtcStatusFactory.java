/*
 * Supplies new NoOpRtcStatus objects from one lazily built shared factory; the class it builds has
 * an Inject constructor with no arguments.
 */
package com.edu.aperture.recorder;

import dagger.internal.Factory;

public final class NoOpRtcStatusFactory implements Factory<NoOpRtcStatus> {

    private static final class InstanceHolder {
        private static final NoOpRtcStatusFactory instance = new NoOpRtcStatusFactory();
    }

    public static NoOpRtcStatusFactory create() {
        return InstanceHolder.instance;
    }

    public static NoOpRtcStatus newInstance() {
        return new NoOpRtcStatus();
    }

    @Override
    public NoOpRtcStatus get() {
        // Each call creates a separate NoOpRtcStatus.
        return newInstance();
    }
}
