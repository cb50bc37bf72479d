/*
 * Creates VideoManagerImpl instances through an empty constructor, then fills three fields through
 * VideoManagerImpl_MembersInjector. get() resolves the callback, listener and playback providers
 * one after another and injects each result. It returns the manager only after all three fields
 * are set.
 */
package com.edu.classroom.classvideo;

import com.edu.classroom.classvideo.api.ClassVideoCallback;
import com.edu.classroom.classvideo.api.ClassVideoListener;
import com.edu.classroom.di.PlaybackListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoManagerImpl_Factory implements Factory<VideoManagerImpl> {
    private final Provider<ClassVideoCallback> apiProvider;
    private final Provider<ClassVideoListener> listenerProvider;
    private final Provider<PlaybackListener> logProvider;

    public VideoManagerImpl_Factory(Provider<ClassVideoCallback> apiProvider, Provider<ClassVideoListener> listenerProvider, Provider<PlaybackListener> logProvider) {
        this.apiProvider = apiProvider;
        this.listenerProvider = listenerProvider;
        this.logProvider = logProvider;
    }

    public static VideoManagerImpl_Factory create(Provider<ClassVideoCallback> apiProvider, Provider<ClassVideoListener> listenerProvider, Provider<PlaybackListener> logProvider) {
        return new VideoManagerImpl_Factory(apiProvider, listenerProvider, logProvider);
    }

    /**
     * Returns a manager with none of the three fields injected; only get() performs the injection.
     */
    public static VideoManagerImpl newInstance() {
        return new VideoManagerImpl();
    }

    @Override
    public VideoManagerImpl get() {
        // If any provider throws, the partly built manager is dropped and never reaches the
        // caller.
        VideoManagerImpl newInstance = newInstance();
        VideoManagerImpl_MembersInjector.injectApi(newInstance, this.apiProvider.get());
        VideoManagerImpl_MembersInjector.injectListener(newInstance, this.listenerProvider.get());
        VideoManagerImpl_MembersInjector.injectDependency(newInstance, this.logProvider.get());
        return newInstance;
    }
}
