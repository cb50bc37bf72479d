/*
 * Buzzer manager for playback. It reuses the fsm-driven state of BuzzerManagerImpl and also
 * listens to playback progress through the injected PlaybackListener.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.repository.buzzer.BuzzerRepository
import javax.inject.Inject

class PlaybackBuzzerManager @Inject constructor(
        buzzerRepo: BuzzerRepository,
        fsmManager: FsmManager,
        private var playStatusHandler: PlaybackListener
) : BuzzerManagerImpl(buzzerRepo, fsmManager) {

    private var playbackEnded: Boolean = false

    /**
     * super.init starts the fsm observation before the playback listener is registered.
     */
    override fun init() {
        super.init()
        registerPlaybackListener()
    }

    override fun release() {
        playStatusHandler.onPlaybackEnter(playbackListener)
    }

    private fun registerPlaybackListener() {
        playStatusHandler.onPlaybackExit(playbackListener)
    }

    /**
     * 回放播放到结束，通过强制推送buzzer off的状态实现，架构层播放完整
     */
    private val playbackListener = object : NoOpPlaybackListener() {
        // When progress reports the end, the current buzzer data and status are republished with
        // the switch forced to BuzzerOff. publishState drops this if either of them is still null.
        override fun onProgressUpdate(ended: Boolean, position: Long) {
            super.onProgressUpdate(ended, position)
            if (ended) {
                playbackEnded = true
                publishState(buzzerData, BuzzerSwitch.BuzzerOff, buzzerStatus)
            }
        }

        override fun onComplete() {
            super.onComplete()
            playbackEnded = true
        }
    }
}
