/*
 * Resets user state whenever the playback registry reports progress. The listener is added at
 * construction and removed in release.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageSession
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListenerAdapter
import com.edu.classroom.playback.PlaybackObserverRegistry
import javax.inject.Inject

@ClassroomScope
class PlaybackUserStateManager @Inject constructor(
    private val syncPlayStatusManager: PlaybackObserverRegistry,
    dispatcher: MessageSession
) : UserStateManagerImpl(dispatcher) {

    private val playStatusListener: PlaybackListener =
        object : PlaybackListenerAdapter() {
            override fun onProgressUpdate(isPlaying: Boolean, playPosition: Long) {
                // Unlike the FSM and group managers, completion has no handler here; only progress
                // updates reset user state.
                resetState()
            }
        }

    init {
        syncPlayStatusManager.addObserver(playStatusListener)
    }

    override fun release() {
        super.release()
        syncPlayStatusManager.removeObserver(playStatusListener)
    }
}
