/*
 * Builds UserStreamManagerImpl objects around one StreamUpdater, which is fetched from its
 * Provider only when get is called, not when the factory is created.
 */
package com.edu.aperture;

import com.edu.classroom.StreamUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStreamManagerImplFactory implements Factory<UserStreamManagerImpl> {
    private final Provider<StreamUpdater> streamUpdaterProvider;

    public UserStreamManagerImplFactory(Provider<StreamUpdater> streamUpdaterProvider) {
        this.streamUpdaterProvider = streamUpdaterProvider;
    }

    public static UserStreamManagerImplFactory create(Provider<StreamUpdater> streamUpdaterProvider) {
        return new UserStreamManagerImplFactory(streamUpdaterProvider);
    }

    public static UserStreamManagerImpl newInstance(StreamUpdater streamUpdater) {
        return new UserStreamManagerImpl(streamUpdater);
    }

    @Override
    public UserStreamManagerImpl get() {
        // Each call constructs a new manager; whether the StreamUpdater is shared depends on the
        // Provider passed in.
        return newInstance(this.streamUpdaterProvider.get());
    }
}
