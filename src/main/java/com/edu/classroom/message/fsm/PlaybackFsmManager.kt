/*
 * Adds playback awareness to the FSM manager. A listener registered with the playback registry at
 * construction clears the held state on every progress update and on completion. release
 * unregisters that listener after the base release has run.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageSession
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListenerAdapter
import com.edu.classroom.playback.PlaybackObserverRegistry
import javax.inject.Inject

@ClassroomScope
internal class PlaybackFsmManager @Inject constructor(
    private val syncPlayStatusManager: PlaybackObserverRegistry,
    dispatcher: MessageSession,
    decoderMap: Map<String, @JvmSuppressWildcards FsmStateFactory<*, *>>
) : FsmManagerImpl(dispatcher, decoderMap) {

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
        // Registration here ties the listener to this manager's lifetime. Without the removal in
        // release, the registry would keep calling a released manager.
        syncPlayStatusManager.addObserver(playStatusListener)
    }

    override fun release() {
        super.release()
        syncPlayStatusManager.removeObserver(playStatusListener)
    }
}
