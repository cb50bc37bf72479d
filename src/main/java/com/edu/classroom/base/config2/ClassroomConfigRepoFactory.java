/*
 * Builds a ClassroomConfigRepo through Dagger. get() asks the ServiceLocator provider for a
 * locator at that moment and wraps it in a new repo, so nothing is cached and each get() yields a
 * separate repo. newClassroomConfigRepo builds one directly from a locator the caller already
 * holds.
 */
package com.edu.classroom.base.config2;

import com.edu.classroom.base.network.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassroomConfigRepoFactory implements Factory<ClassroomConfigRepo> {
    private final Provider<ServiceLocator> networkProvider;

    public ClassroomConfigRepoFactory(Provider<ServiceLocator> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static ClassroomConfigRepoFactory create(Provider<ServiceLocator> networkProvider) {
        return new ClassroomConfigRepoFactory(networkProvider);
    }

    public static ClassroomConfigRepo newClassroomConfigRepo(ServiceLocator network) {
        return new ClassroomConfigRepo(network);
    }

    @Override // javax.inject.Provider
    public ClassroomConfigRepo get() {
        return newClassroomConfigRepo(this.networkProvider.get());
    }
}
