/*
 * Connects the board to a playback player: the inner listener turns player events into scale and
 * reset calls on the doodle listener from the base class, and the controller hands that listener
 * to the injected player handler in init and again in releaseBoard. Doodling is switched off for
 * this board.
 */
package com.edu.classroom.board

import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.playback.NoOpPlaybackListener
import javax.inject.Inject

class BoardPlaybackController @Inject constructor(
    private var playerHandler: PlaybackListener
) : BoardManagerImpl() {

    private val playbackListener = object : NoOpPlaybackListener() {
        // The last speed from onSpeedChanged, starting at 1. onPrepared reapplies it, because
        // onPause sets the scale to 0.
        private var speed: Float = 1F
        override fun onPrepared() {
            getDoodleListener()?.setScale(speed)
        }

        override fun onProgressUpdate(playing: Boolean, position: Long) {
            if (playing) {
                getDoodleListener()?.reset()
            }
        }

        override fun onComplete() {
            getDoodleListener()?.reset()
        }

        override fun onPause() {
            getDoodleListener()?.setScale(0F)
        }

        override fun onSpeedChanged(newSpeed: Float) {
            speed = newSpeed
            getDoodleListener()?.setScale(speed)
        }
    }

    init {
        playerHandler.onPlaybackExit(playbackListener)
    }

    override fun releaseBoard() {
        super.releaseBoard()
        playerHandler.onPlaybackEnter(playbackListener)
    }

    override val isDoodleAllowed: Boolean = false
}
