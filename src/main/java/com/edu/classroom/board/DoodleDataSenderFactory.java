/*
 * Factory that builds a new DoodleDataSenderImpl on each get(), passing the ServiceLocator from
 * its provider through the constructor.
 */
package com.edu.classroom.board;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoodleDataSenderFactory implements Factory<DoodleDataSenderImpl> {
    private final Provider<ServiceLocator> networkProvider;

    public DoodleDataSenderFactory(Provider<ServiceLocator> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static DoodleDataSenderFactory create(Provider<ServiceLocator> networkProvider) {
        return new DoodleDataSenderFactory(networkProvider);
    }

    public static DoodleDataSenderImpl newInstance(ServiceLocator serviceLocator) {
        return new DoodleDataSenderImpl(serviceLocator);
    }

    @Override
    public DoodleDataSenderImpl get() {
        // Unlike the field-injected factories here, the only dependency arrives through the
        // constructor, so the sender is complete when it is returned.
        return newInstance(this.networkProvider.get());
    }
}
