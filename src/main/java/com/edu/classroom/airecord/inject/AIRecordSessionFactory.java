/*
 * Supplies PlayerEventRelay objects built from a playback controller and a timer. get() asks both
 * providers on every call and passes their values to newInstance, which returns a new relay each
 * time. Whether the two inputs are shared between relays depends on the providers.
 */
package com.edu.classroom.airecord.inject;

import com.edu.classroom.airecord.timer.AIRecordTimer;
import com.edu.classroom.playback.PlaybackController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIRecordSessionFactory implements Factory<PlayerEventRelay> {

    private final Provider<PlaybackController> playbackControllerProvider;

    private final Provider<AIRecordTimer> timerProvider;


    public AIRecordSessionFactory(Provider<PlaybackController> playbackControllerProvider, Provider<AIRecordTimer> timerProvider) {
        this.playbackControllerProvider = playbackControllerProvider;
        this.timerProvider = timerProvider;
    }

    public static AIRecordSessionFactory create(Provider<PlaybackController> playbackControllerProvider, Provider<AIRecordTimer> timerProvider) {
        return new AIRecordSessionFactory(playbackControllerProvider, timerProvider);
    }

    /**
     * Arguments are passed in constructor order: playback controller first, then timer.
     */
    public static PlayerEventRelay newInstance(PlaybackController playbackController, AIRecordTimer timer) {
        return new PlayerEventRelay(playbackController, timer);
    }


    @Override
    public PlayerEventRelay get() {
        return newInstance(this.playbackControllerProvider.get(), this.timerProvider.get());
    }
}
