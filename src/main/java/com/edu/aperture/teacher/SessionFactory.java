/*
 * Supplies TeacherLiveManager objects to a dagger graph. The stored providers are read only inside
 * get, which passes a UserEquipmentService and an RtcApi to newInstance. Nothing is cached, so
 * every get makes a new TeacherLiveManager.
 */
package com.edu.aperture.teacher;

import com.edu.classroom.rtc.api.RtcApi;
import com.edu.classroom.user.api.UserEquipmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<TeacherLiveManager> {
    public SessionFactory(Provider<UserEquipmentService> provider, Provider<RtcApi> provider2) {
        this.userProvider = provider;
        this.rtcProvider = provider2;
    }

    public static SessionFactory create(Provider<UserEquipmentService> provider, Provider<RtcApi> provider2) {
        return new SessionFactory(provider, provider2);
    }

    public static TeacherLiveManager newInstance(UserEquipmentService userEquipmentService, RtcApi rtcApi) {
        return new TeacherLiveManager(userEquipmentService, rtcApi);
    }

    @Override
    public TeacherLiveManager get() {
        // Both providers are queried on each call, the equipment service first.
        return newInstance(this.userProvider.get(), this.rtcProvider.get());
    }

    private final Provider<UserEquipmentService> userProvider;
    private final Provider<RtcApi> rtcProvider;
}
