/*
 * Keeps one process-wide instance holding at most one Controls. Setting controls swaps in a new
 * player, and setting null detaches it, so the buttons do nothing.
 */
package com.bytedance.bd.media_control.notification

/**
 * Hands the media notification's play, pause and close buttons (sent to MediaControlBroadcastReceiver)
 * to the player that registered its controls; without one they do nothing.
 */
class MediaControlManager private constructor() {

    /** The player's side of the notification buttons. */
    interface Controls {
        fun play()
        fun pause()
        fun close()
    }

    /**
     * Volatile, so a registration made on one thread is seen by button calls arriving on another.
     */
    @Volatile
    var controls: Controls? = null

    fun play() {
        controls?.play()
    }

    fun pause() {
        controls?.pause()
    }

    fun close() {
        controls?.close()
    }

    companion object {
        private val instance = MediaControlManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
