/*
 * Builds RecordingController objects around an RtcApi taken from the stored Provider on each get
 * call, so every call yields a new controller.
 */
package com.edu.aperture.recorder;

import com.edu.classroom.rtc.api.RtcApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RtcClientFactory implements Factory<RecordingController> {
    private final Provider<RtcApi> rtcProvider;

    public RtcClientFactory(Provider<RtcApi> rtcProvider) {
        this.rtcProvider = rtcProvider;
    }

    public static RtcClientFactory create(Provider<RtcApi> rtcProvider) {
        return new RtcClientFactory(rtcProvider);
    }

    /**
     * Gives callers that already hold an RtcApi a direct way to build the controller.
     */
    public static RecordingController newInstance(RtcApi rtcApi) {
        return new RecordingController(rtcApi);
    }

    @Override
    public RecordingController get() {
        return newInstance(this.rtcProvider.get());
    }
}
