/*
 * Builds an AIRecordVideoController from a context, a timer and a player monitor, then sets its
 * playback controller through AIRecordVideoControllerInjector. Each get() call asks every provider
 * for a value and returns a new controller. The playback controller therefore reaches the
 * controller only after construction.
 */
package com.edu.classroom.airecord;

import android.content.Context;

import com.edu.classroom.airecord.timer.AIRecordTimer;
import com.edu.classroom.playback.PlaybackController;
import com.edu.classroom.videomonitor.PlayerMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIRecordVideoControllerFactory implements Factory<AIRecordVideoController> {

    private final Provider<Context> contextProvider;

    private final Provider<AIRecordTimer> timerProvider;

    private final Provider<PlayerMonitor> monitorProvider;

    private final Provider<PlaybackController> playbackProvider;


    public AIRecordVideoControllerFactory(Provider<Context> contextProvider, Provider<AIRecordTimer> timerProvider, Provider<PlayerMonitor> monitorProvider, Provider<PlaybackController> playbackProvider) {
        this.contextProvider = contextProvider;
        this.timerProvider = timerProvider;
        this.monitorProvider = monitorProvider;
        this.playbackProvider = playbackProvider;
    }

    public static AIRecordVideoControllerFactory create(Provider<Context> contextProvider, Provider<AIRecordTimer> timerProvider, Provider<PlayerMonitor> monitorProvider, Provider<PlaybackController> playbackProvider) {
        return new AIRecordVideoControllerFactory(contextProvider, timerProvider, monitorProvider, playbackProvider);
    }

    /**
     * Constructs the controller without the playback controller, which is set afterwards in the
     * way get() does it with injectPlayer.
     */
    public static AIRecordVideoController newInstance(Context context, AIRecordTimer timer, PlayerMonitor playerMonitor) {
        return new AIRecordVideoController(context, timer, playerMonitor);
    }


    @Override
    public AIRecordVideoController get() {
        AIRecordVideoController newInstance = newInstance(this.contextProvider.get(), this.timerProvider.get(), this.monitorProvider.get());
        // Must run after construction because it writes into the object just built; skipping it
        // leaves syncVideoManager unset.
        AIRecordVideoControllerInjector.injectPlayer(newInstance, this.playbackProvider.get());
        return newInstance;
    }
}
