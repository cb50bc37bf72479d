/*
 * Creates VideoHelperImpl instances for dependency injection, passing each one the PlayerMonitor
 * its provider returns. get() reads the provider, so each call produces a new helper. The static
 * newInstance builds a helper directly from a monitor the caller already has.
 */
package com.edu.classroom.classvideo;

import com.edu.classroom.videomonitor.PlayerMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoHelperImpl_Factory implements Factory<VideoHelperImpl> {
    private final Provider<PlayerMonitor> dependencyProvider;

    public VideoHelperImpl_Factory(Provider<PlayerMonitor> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static VideoHelperImpl_Factory create(Provider<PlayerMonitor> dependencyProvider) {
        return new VideoHelperImpl_Factory(dependencyProvider);
    }

    public static VideoHelperImpl newInstance(PlayerMonitor playerMonitor) {
        return new VideoHelperImpl(playerMonitor);
    }

    @Override
    public VideoHelperImpl get() {
        return newInstance(this.dependencyProvider.get());
    }
}
