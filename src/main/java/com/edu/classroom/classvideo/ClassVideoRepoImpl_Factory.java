/*
 * Creates ClassVideoRepoImpl instances for dependency injection, giving each one the
 * ServiceLocator from its provider. get() queries the provider on each call, so every call builds
 * a new repository. newInstance serves callers that already hold a ServiceLocator.
 */
package com.edu.classroom.classvideo;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassVideoRepoImpl_Factory implements Factory<ClassVideoRepoImpl> {
    private final Provider<ServiceLocator> repoNetworkProvider;

    public ClassVideoRepoImpl_Factory(Provider<ServiceLocator> repoNetworkProvider) {
        this.repoNetworkProvider = repoNetworkProvider;
    }

    public static ClassVideoRepoImpl_Factory create(Provider<ServiceLocator> repoNetworkProvider) {
        return new ClassVideoRepoImpl_Factory(repoNetworkProvider);
    }

    public static ClassVideoRepoImpl newInstance(ServiceLocator serviceLocator) {
        return new ClassVideoRepoImpl(serviceLocator);
    }

    @Override
    public ClassVideoRepoImpl get() {
        return newInstance(this.repoNetworkProvider.get());
    }
}
