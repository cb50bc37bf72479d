/*
 * Builds PlaybackStreamProvider objects from a playback video provider and a student list service.
 * The constructor only stores the two Providers, and get reads a value from each, in that order,
 * before passing both to newInstance.
 */
package com.edu.aperture;

import com.edu.classroom.playback.IPlaybackVideoProvider;
import com.edu.classroom.user.api.UserStudentListService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackStreamProviderFactory implements Factory<PlaybackStreamProvider> {
    private final Provider<IPlaybackVideoProvider> playbackProvider;
    private final Provider<UserStudentListService> userProvider;

    public PlaybackStreamProviderFactory(Provider<IPlaybackVideoProvider> playbackProvider, Provider<UserStudentListService> userProvider) {
        this.playbackProvider = playbackProvider;
        this.userProvider = userProvider;
    }

    public static PlaybackStreamProviderFactory create(Provider<IPlaybackVideoProvider> playbackProvider, Provider<UserStudentListService> userProvider) {
        return new PlaybackStreamProviderFactory(playbackProvider, userProvider);
    }

    /**
     * Lets callers that already hold both dependencies build the object without going through
     * Providers.
     */
    public static PlaybackStreamProvider newInstance(IPlaybackVideoProvider iPlaybackVideoProvider, UserStudentListService userStudentListService) {
        return new PlaybackStreamProvider(iPlaybackVideoProvider, userStudentListService);
    }

    @Override
    public PlaybackStreamProvider get() {
        // Nothing is cached here, so each get call asks both Providers again and returns a new
        // PlaybackStreamProvider.
        return newInstance(this.playbackProvider.get(), this.userProvider.get());
    }
}
