/*
 * Dagger Factory that builds a ValidStreamManagerImpl from a single RtcApi, by constructor only.
 */
package com.edu.aperture;

import com.edu.classroom.rtc.api.RtcApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ValidStreamManagerFactory implements Factory<ValidStreamManagerImpl> {
    private final Provider<RtcApi> rtcApiProvider;

    public ValidStreamManagerFactory(Provider<RtcApi> rtcApiProvider) {
        this.rtcApiProvider = rtcApiProvider;
    }

    public static ValidStreamManagerFactory create(Provider<RtcApi> rtcApiProvider) {
        return new ValidStreamManagerFactory(rtcApiProvider);
    }

    public static ValidStreamManagerImpl newInstance(RtcApi rtcApi) {
        return new ValidStreamManagerImpl(rtcApi);
    }

    /**
     * Asks the RtcApi provider on every call and wraps the result in a new manager. Whether the
     * RtcApi itself is shared depends on its binding.
     */
    @Override
    public ValidStreamManagerImpl get() {
        return newInstance(this.rtcApiProvider.get());
    }
}
