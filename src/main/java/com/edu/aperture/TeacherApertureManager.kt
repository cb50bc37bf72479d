/*
 * Adds a playback listener to TeacherFsmManager. Each room message first hands seekListener to
 * playerHandler.onPlaybackExit and then delegates to the superclass. The listener sets forceUpdate
 * whenever a progress update is a seek.
 */
package com.edu.aperture

import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable
import javax.inject.Inject

/**
 * 老师放在presenter
 **/
class TeacherApertureManager @Inject constructor(
    fsmManager: FsmManager,
    validStreamManager: StreamUpdater,
    apertureProvider: RtcStreamController
) : TeacherFsmManager(fsmManager, validStreamManager, apertureProvider) {

    /**
     * Field-injected, so it must be set before handleMessage runs; otherwise reading it throws.
     */
    @Inject
    lateinit var playerHandler: PlaybackListener

    override fun handleMessage(result: RoomModuleInfo): Completable {
        playerHandler.onPlaybackExit(seekListener)
        return super.handleMessage(result)
    }

    /**
     * A property initializer, so it exists from construction on even though it is declared below
     * handleMessage.
     */
    private val seekListener = object : NoOpPlaybackListener() {
        override fun onProgressUpdate(isSeekEvent: Boolean, position: Long) {
            if (isSeekEvent) {
                forceUpdate = true
            }

            ApertureLogger.INSTANCE.info("teacher on seek")
        }

        fun onTeacherStateChanged(teacherId: String, state: Int, timestamp: Long) {
        }
    }
}
