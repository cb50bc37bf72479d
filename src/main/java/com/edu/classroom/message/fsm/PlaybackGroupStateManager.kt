/*
 * Adds playback awareness to the group state manager. Any progress update or completion reported
 * by the playback registry clears the held group state. The listener is added at construction and
 * removed in release.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageSession
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListenerAdapter
import com.edu.classroom.playback.PlaybackObserverRegistry
import javax.inject.Inject

@ClassroomScope
class PlaybackGroupStateManager @Inject constructor(
    private val syncPlayStatusManager: PlaybackObserverRegistry,
    dispatcher: MessageSession
) : GroupStateManagerImpl(dispatcher) {

    private val playStatusListener: PlaybackListener =
        object : PlaybackListenerAdapter() {
            override fun onProgressUpdate(isPlaying: Boolean, playPosition: Long) {
                clearState()
            }

            override fun onComplete() {
                clearState()
            }
        }

    init {
        syncPlayStatusManager.addObserver(playStatusListener)
    }

    override fun release() {
        // Unregistering after the base release stops playback callbacks from clearing state on a
        // released manager.
        super.release()
        syncPlayStatusManager.removeObserver(playStatusListener)
    }
}
