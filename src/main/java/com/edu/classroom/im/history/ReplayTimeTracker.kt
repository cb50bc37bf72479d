/*
 * Tracks the replay time used by chat during playback as the class begin time plus the player's
 * progress. init registers a playback observer that updates progress, and a room lifecycle
 * listener that records the teacher video's start_time when room info arrives. getCurrentTime adds
 * the two values and returns the sum as a decimal string, and release removes the playback
 * observer.
 */
package com.edu.classroom.im.history

import android.os.Bundle
import com.edu.classroom.im.api.ChatLogger
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.room.RoomManager
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable
import javax.inject.Inject

internal class ReplayTimeTracker @Inject constructor(private val syncPlayerController: PlaybackController,
                                                     private val roomManager: RoomManager) : ImConfig {

    private var classBeginTime: Long = 0
    private var progress: Int = 0

    private val playbackListener = object: NoOpPlaybackListener() {
        override fun onStatusChanged(status: Int) {
            setProgress(status)
        }

        override fun onProgressUpdate(isValid: Boolean, position: Long) {
            // Positions flagged invalid are ignored, so the previous progress is kept.
            if (isValid) {
                setProgress(position.toInt())
            }
        }
    }

    private fun setProgress(progress: Int) {
        this.progress = progress
    }

    private fun setClassBeginTime(classBeginTime: Long) {
        this.classBeginTime = classBeginTime
    }

    override fun getCurrentTime(): String {
        ChatLogger.i("replay_get_current_time", Bundle().apply {
            putLong("class_begin_time", classBeginTime)
            putInt("progress", progress)
        })

        // Example: begin time 1000 and progress 250 give "1250". Before any room info or playback
        // update, both values are 0, giving "0".
        return "${classBeginTime + progress}"
    }

    override fun init() {
        syncPlayerController.addObserver(playbackListener)
        roomManager.addLifecycleListener(object : RoomLifecycleObserver {
            override fun handleMessage(modules: RoomModuleInfo): Completable {
                // Room info that is not PlaybackRoomInfo, or has no start time, sets the begin
                // time back to 0.
                setClassBeginTime((modules as? PlaybackRoomInfo)?.teacherVideoInfo?.start_time ?: 0L)
                return Completable.complete()
            }

            override fun flush(): Completable {
                return Completable.complete()
            }
        })
    }

    override fun release() {
        syncPlayerController.removeObserver(playbackListener)
    }
}
