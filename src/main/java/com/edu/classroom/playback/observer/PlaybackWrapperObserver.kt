/*
 * Implements PlaybackListener with enter and exit callbacks that do nothing, so unlike
 * PlaybackWrapperDispatcher it keeps no wrappers and never observes the player.
 */
package com.edu.classroom.playback.observer

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.playback.NoOpPlaybackListener
import javax.inject.Inject

@ClassroomScope
class PlaybackWrapperObserver @Inject constructor() : PlaybackListener {
    override fun onPlaybackEnter(wrapper: NoOpPlaybackListener) {
        // No-op.
    }

    override fun onPlaybackExit(wrapper: NoOpPlaybackListener) {
        // No-op.
    }
}
