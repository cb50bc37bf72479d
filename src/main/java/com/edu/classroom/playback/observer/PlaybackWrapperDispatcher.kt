/*
 * Relays player events from one PlaybackController to a list of NoOpPlaybackListener wrappers
 * through a single inner listener. onPlaybackExit adds a wrapper and attaches that listener to the
 * controller on first use. onPlaybackEnter removes a wrapper and detaches the listener once the
 * list is empty. The registered flag stops the listener from being attached twice or removed while
 * it is not attached. Each event reaches the wrappers in the order they were added.
 */
package com.edu.classroom.playback.observer

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.playback.PlaybackController
import javax.inject.Inject

@ClassroomScope
class PlaybackWrapperDispatcher @Inject constructor(
    private val player: PlaybackController
) : PlaybackListener {

    /**
     * Holds each wrapper at most once, because onPlaybackExit checks contains before adding.
     */
    private val wrappers: MutableList<NoOpPlaybackListener> = mutableListOf()
    /**
     * True only while playerListener is attached to the controller.
     */
    private var registered: Boolean = false
    private val playerListener = object : com.edu.classroom.playback.PlaybackListener {
        override fun onStatusChanged(status: Int) {
            for (wrapper in wrappers) {
                wrapper.onStatusChanged(status)
            }
        }

        override fun onPrepared() {
            for (wrapper in wrappers) {
                wrapper.onPrepared()
            }
        }

        override fun onVideoStarted(teacherId: String, status: Int, positionByReport: Long) {
            for (wrapper in wrappers) {
                wrapper.onVideoStarted(teacherId, status, positionByReport)
            }
        }

        // Not forwarded to the wrappers; only the interface's own default body runs.
        override fun onRenderStart(status: Int) {
            super.onRenderStart(status)
        }

        override fun onLoadingChanged(loading: Boolean) {
            for (wrapper in wrappers) {
                wrapper.onLoadingChanged(loading)
            }
        }

        override fun onError(error: PlayerException) {
            for (wrapper in wrappers) {
                wrapper.onError(error)
            }
        }

        override fun onProgressUpdate(isPlaying: Boolean, position: Long) {
            for (wrapper in wrappers) {
                wrapper.onProgressUpdate(isPlaying, position)
            }
        }

        override fun onComplete() {
            for (wrapper in wrappers) {
                wrapper.onComplete()
            }
        }

        override fun onPause() {
            for (wrapper in wrappers) {
                wrapper.onPause()
            }
        }

        override fun onSpeedChanged(speed: Float) {
            for (wrapper in wrappers) {
                wrapper.onSpeedChanged(speed)
            }
        }
    }

    private fun register() {
        if (registered) {
            return
        }
        player.addObserver(
            playerListener
        )
        registered = true
    }

    private fun unregister() {
        if (!registered) {
            return
        }
        // Detaching waits for the last wrapper to leave, so if one of two wrappers is removed, the
        // listener stays attached.
        if (wrappers.isEmpty()) {
            player.removeObserver(
                playerListener
            )
            registered = false
        }
    }

    override fun onPlaybackEnter(wrapper: NoOpPlaybackListener) {
        wrappers.remove(wrapper)
        unregister()
    }

    /**
     * New wrappers go to the end of the list and hear each event after the older ones; repeating
     * the call for the same wrapper changes nothing.
     */
    override fun onPlaybackExit(wrapper: NoOpPlaybackListener) {
        register()
        if (wrappers.contains(wrapper)) {
            return
        }

        wrappers.add(wrapper)
    }
}
