/*
 * Supplies the ServiceLocator by asking BaseModule on each get(), rejecting null with a
 * NullPointerException; create() returns one shared factory rather than a new one.
 */
package com.edu.classroom.base.di;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<ServiceLocator> {
    public static NetworkServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ServiceLocator provideNetworkService() {
        ServiceLocator provideNetworkService = BaseModule.INSTANCE.provideNetworkService();
        Preconditions.checkNotNull(provideNetworkService, "Cannot return null from a non-@Nullable @Provides method");
        return provideNetworkService;
    }

    @Override // javax.inject.Provider
    public ServiceLocator get() {
        return provideNetworkService();
    }

    /**
     * The holder class delays creating the shared factory until create() first runs, and JVM class
     * initialization ensures it is created once.
     */
    private static final class InstanceHolder {
        private static final NetworkServiceFactory INSTANCE = new NetworkServiceFactory();
    }
}
