/*
 * Dagger Factory that builds an ApertureRtcStreamManager from an RtcApi and a UserEquipmentService
 * by constructor alone, with no field injection afterwards.
 */
package com.edu.aperture;

import com.edu.classroom.rtc.api.RtcApi;
import com.edu.classroom.user.api.UserEquipmentService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RtcUserStateFactory implements Factory<ApertureRtcStreamManager> {
    private final Provider<RtcApi> rtcApiProvider;

    /**
     * Supplies the UserEquipmentService, the second constructor argument.
     */
    private final Provider<UserEquipmentService> userApiProvider;

    public RtcUserStateFactory(Provider<RtcApi> rtcApiProvider, Provider<UserEquipmentService> userApiProvider) {
        this.rtcApiProvider = rtcApiProvider;
        this.userApiProvider = userApiProvider;
    }

    public static RtcUserStateFactory create(Provider<RtcApi> rtcApiProvider, Provider<UserEquipmentService> userApiProvider) {
        return new RtcUserStateFactory(rtcApiProvider, userApiProvider);
    }

    public static ApertureRtcStreamManager newInstance(RtcApi rtcApi, UserEquipmentService userEquipmentService) {
        return new ApertureRtcStreamManager(rtcApi, userEquipmentService);
    }

    /**
     * Resolves the RtcApi first and the UserEquipmentService second, matching the constructor
     * order, and returns a new manager on every call.
     */
    @Override
    public ApertureRtcStreamManager get() {
        return newInstance(this.rtcApiProvider.get(), this.userApiProvider.get());
    }
}
