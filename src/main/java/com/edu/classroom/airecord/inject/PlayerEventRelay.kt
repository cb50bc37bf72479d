/*
 * Fans PlaybackController events out to a list of NoOpPlaybackListener wrappers through one shared
 * observer. onPlaybackExit attaches that observer once and adds the wrapper without duplicates,
 * while onPlaybackEnter removes the wrapper and detaches the observer only once the list is empty.
 * The prepared flag records whether the observer is attached. On every status change the teacher
 * video is first realigned to the class timer, and then the wrappers are notified.
 */
package com.edu.classroom.airecord.inject

import com.edu.classroom.airecord.log.AIRecordLogger
import com.edu.classroom.airecord.timer.AIRecordTimer
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener as PlayerListener
import com.edu.classroom.di.PlaybackListener
import javax.inject.Inject
import kotlin.math.abs

class PlayerEventRelay @Inject constructor(
    private val player: PlaybackController,
    private val progressManager: AIRecordTimer,
) : PlaybackListener {

    /**
     * True while playerListener is added to the player; it guards against adding or removing it
     * twice.
     */
    private var prepared = false
    private val wrappers = mutableListOf<NoOpPlaybackListener>()
    private val playerListener = object : PlayerListener {

        override fun onStatusChanged(status: Int) {
            // Runs before the wrappers are notified, so any seek is already issued when they see
            // the status.
            seekTeacherVideoIfNeed(status)
            wrappers.forEach { it.onStatusChanged(status) }
        }

        override fun onPrepared() {
            wrappers.forEach { it.onPrepared() }
        }

        override fun onVideoStarted(teacherId: String, expectStartPosition: Int, content_duration: Long) {
            this@PlayerEventRelay.teacherId = teacherId
            wrappers.forEach { it.onVideoStarted(teacherId, expectStartPosition, content_duration) }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            wrappers.forEach { it.onLoadingChanged(isLoading) }
        }

        override fun onError(error: PlayerException) {
            wrappers.forEach { it.onError(error) }
        }

        override fun onProgressUpdate(isPlaying: Boolean, position: Long) {
            wrappers.forEach { it.onProgressUpdate(isPlaying, position) }
        }

        override fun onComplete() {
            wrappers.forEach { it.onComplete() }
        }

        override fun onPause() {
            wrappers.forEach { it.onPause() }
        }

        override fun onSpeedChanged(speed: Float) {
            wrappers.forEach { it.onSpeedChanged(speed) }
        }
    }

    private var teacherId: String? = null

    override fun onPlaybackEnter(wrapper: NoOpPlaybackListener) {
        wrappers.remove(wrapper)
        unregisterListener()
    }

    override fun onPlaybackExit(wrapper: NoOpPlaybackListener) {
        // Called before the duplicate check, so the observer is attached even when the wrapper is
        // already listed.
        registerListener()
        if (wrappers.contains(wrapper)) {
            return
        }
        wrappers.add(wrapper)
    }

    private fun registerListener() {
        if (prepared) return
        player.addObserver(playerListener)
        prepared = true
    }

    private fun unregisterListener() {
        if (!prepared) return
        // While wrappers are still listed, the observer and the flag stay as they are.
        if (wrappers.isEmpty()) {
            player.removeObserver(playerListener)
            prepared = false
        }
    }

    /**
     * Seeks to the timer's elapsed time when it differs from the given value by more than 2000;
     * for example, elapsed 10,500 against 8,000 seeks to 10,500, while a gap of exactly 2000 does
     * nothing.
     */
    private fun seekTeacherVideoIfNeed(progress: Int) {
        val realProgress = progressManager.getElapsedTime()
        if (realProgress < 0) {
            return
        }
        // 与课堂进度偏差超过2秒时重新定位老师视频
        if (abs(realProgress - progress) > 2000) {
            AIRecordLogger.instance.info("seekTeacherVideoIfNeed $realProgress")
            player.seekTo(realProgress.toInt())
        }
    }
}
