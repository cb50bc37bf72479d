/*
 * Dagger factory that builds a new BaseRtcManager on every get(), resolving the app id, client
 * type, user equipment service and room data reporter from their providers at that moment rather
 * than when the factory is built. create wraps the four providers into a factory, and
 * provideInstance builds a manager from values already resolved, which is what get delegates to.
 */
package com.edu.classroom.rtc.manager;

import dagger.internal.Factory;

import edu.drariza.common.ClientType;

import com.edu.classroom.room.statistics.RoomDataReporter;
import com.edu.classroom.user.api.UserEquipmentService;

import javax.inject.Provider;

public final class BaseRtcManagerFactory implements Factory<BaseRtcManager> {
    private final Provider<String> appIdProvider;
    private final Provider<ClientType> clientTypeProvider;
    private final Provider<UserEquipmentService> userServiceProvider;
    private final Provider<RoomDataReporter> statisticsProvider;

    /**
     * Providers are stored unresolved; none is called until get, so a failing provider surfaces
     * only then.
     */
    public BaseRtcManagerFactory(Provider<String> appIdProvider, Provider<ClientType> clientTypeProvider, Provider<UserEquipmentService> userServiceProvider, Provider<RoomDataReporter> statisticsProvider) {
        this.appIdProvider = appIdProvider;
        this.clientTypeProvider = clientTypeProvider;
        this.userServiceProvider = userServiceProvider;
        this.statisticsProvider = statisticsProvider;
    }

    public static BaseRtcManagerFactory create(Provider<String> appIdProvider, Provider<ClientType> clientTypeProvider, Provider<UserEquipmentService> userServiceProvider, Provider<RoomDataReporter> statisticsProvider) {
        return new BaseRtcManagerFactory(appIdProvider, clientTypeProvider, userServiceProvider, statisticsProvider);
    }

    public static BaseRtcManager provideInstance(String appId, ClientType clientType, UserEquipmentService userService, RoomDataReporter statistics) {
        return new BaseRtcManager(appId, clientType, userService, statistics);
    }

    @Override
    public BaseRtcManager get() {
        // Each call resolves all four providers in argument order and builds a fresh manager, so
        // two calls yield two distinct managers.
        return provideInstance(appIdProvider.get(), clientTypeProvider.get(), userServiceProvider.get(), statisticsProvider.get());
    }

}
