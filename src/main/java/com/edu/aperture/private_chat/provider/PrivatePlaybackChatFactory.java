/*
 * Builds PlaybackPrivateChatProvider objects from a PlaybackController, a RoomManager, a
 * UserStudentListService, a PrivateChatDispatcher and an RtcStreamController. The factory keeps
 * one Provider per dependency and reads them at get time; the constructor, create, newInstance and
 * get all share that argument order. Unlike PrivateChatProviderFactory, it takes no String,
 * StreamUpdater, equipment service or MessageSender.
 */
package com.edu.aperture.private_chat.provider;

import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.playback.PlaybackController;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.user.api.UserStudentListService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivatePlaybackChatFactory implements Factory<PlaybackPrivateChatProvider> {
    private final Provider<PrivateChatDispatcher> dispatcherProvider;
    private final Provider<PlaybackController> playbackProvider;
    private final Provider<RoomManager> roomProvider;
    private final Provider<RtcStreamController> sessionProvider;
    private final Provider<UserStudentListService> userProvider;

    /**
     * All five parameter types differ, so wiring a Provider to the wrong slot is a compile error.
     */
    public PrivatePlaybackChatFactory(Provider<PlaybackController> playbackProvider, Provider<RoomManager> roomProvider, Provider<UserStudentListService> userProvider, Provider<PrivateChatDispatcher> dispatcherProvider, Provider<RtcStreamController> sessionProvider) {
        this.playbackProvider = playbackProvider;
        this.roomProvider = roomProvider;
        this.userProvider = userProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.sessionProvider = sessionProvider;
    }

    public static PrivatePlaybackChatFactory create(Provider<PlaybackController> playbackProvider, Provider<RoomManager> roomProvider, Provider<UserStudentListService> userProvider, Provider<PrivateChatDispatcher> dispatcherProvider, Provider<RtcStreamController> sessionProvider) {
        return new PrivatePlaybackChatFactory(playbackProvider, roomProvider, userProvider, dispatcherProvider, sessionProvider);
    }

    /**
     * Lets a caller that holds the five dependencies build the provider directly.
     */
    public static PlaybackPrivateChatProvider newInstance(PlaybackController playbackController, RoomManager roomController, UserStudentListService userStudentListService, PrivateChatDispatcher privateChatDispatcher, RtcStreamController rtcStreamController) {
        return new PlaybackPrivateChatProvider(playbackController, roomController, userStudentListService, privateChatDispatcher, rtcStreamController);
    }

    @Override
    public PlaybackPrivateChatProvider get() {
        // The Providers are read in constructor order, and a new PlaybackPrivateChatProvider is
        // returned on every call.
        return newInstance(this.playbackProvider.get(), this.roomProvider.get(), this.userProvider.get(), this.dispatcherProvider.get(), this.sessionProvider.get());
    }
}
