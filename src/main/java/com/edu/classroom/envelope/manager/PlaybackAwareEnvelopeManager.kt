/*
 * Adapts the envelope manager to playback rooms. fetchReceiveRecord makes no request and always
 * reports UNRECEIVED. A playback listener re-emits the current status as OFF while playback is
 * playing. enterRoom runs the base entry and then passes the listener to
 * playStatusHandler.onPlaybackExit. exitRoom runs the base exit and then passes it to
 * onPlaybackEnter.
 */
package com.edu.classroom.envelope.manager

import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.envelope.api.EnvelopeApi
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStatus
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.playback.NoOpPlaybackListener
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class PlaybackAwareEnvelopeManager @Inject constructor(
    roomId: String,
    fsmManager: FsmManager,
    envelopeRepo: EnvelopeApi,
    private var playStatusHandler: PlaybackListener
) : EnvelopeManagerImpl(roomId, fsmManager, envelopeRepo) {

    private val playbackListener = object :
        NoOpPlaybackListener() {
        override fun onProgressUpdate(isPlaying: Boolean, progress: Long) {
            super.onProgressUpdate(isPlaying, progress)
            // Each progress tick with isPlaying true emits a new status with state OFF and
            // unchanged data. If _envelopeInfo holds no value yet, nothing is emitted.
            if (isPlaying) {
                playbackStopped = true
                val currentValue = _envelopeInfo.value
                currentValue?.let {
                    _envelopeInfo.onNext(EnvelopeStatus(EnvelopeState.OFF, currentValue.data))
                }
            }
        }

        override fun onComplete() {
            super.onComplete()
            playbackStopped = true
        }
    }

    /**
     * Set to true on playing progress and on completion; nothing in this class sets it back to
     * false.
     */
    private var playbackStopped = false

    private fun registerPlaybackListener() {
        playStatusHandler.onPlaybackExit(playbackListener)
    }

    private fun unregisterPlaybackListener() {
        playStatusHandler.onPlaybackEnter(playbackListener)
    }

    // In playback no record is fetched; the envelope is always reported as unreceived.
    override fun fetchReceiveRecord(
        roomId: String,
        envelopeId: String,
        callback: ((EnvelopeState) -> Unit)?
    ): Disposable? {
        callback?.invoke(EnvelopeState.UNRECEIVED)
        // No request runs, so there is no Disposable to return; callers must accept null.
        return null
    }

    override fun enterRoom() {
        super.enterRoom()
        // The listener is attached only after the base class has finished entering the room.
        registerPlaybackListener()
    }

    override fun exitRoom() {
        super.exitRoom()
        unregisterPlaybackListener()
    }
}
