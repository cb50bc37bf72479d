/*
 * Implements every abstract PlaybackListener callback as empty, so an open subclass overrides only
 * the events it cares about.
 */
package com.edu.classroom.playback

import com.edu.classroom.base.player.PlayerException

/**
 * onRenderStart is not overridden here and keeps the interface's empty default.
 */
open class NoOpPlaybackListener : PlaybackListener {
    override fun onStatusChanged(status: Int) {
    }

    override fun onPrepared() {
    }

    override fun onVideoStarted(teacherId: String, index: Int, time: Long) {
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun onError(error: PlayerException) {
    }

    override fun onProgressUpdate(
        stateReady: Boolean,
        playPositionMillis: Long
    ) {
    }

    override fun onComplete() {
    }

    override fun onPause() {
    }

    override fun onSpeedChanged(speed: Float) {
    }
}
