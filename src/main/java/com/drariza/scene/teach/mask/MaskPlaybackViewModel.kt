/*
 * Bridges a PlaybackController found in the scene services to LiveData that a playback mask can
 * observe. The controller's callbacks update the playing state, progress in milliseconds, buffered
 * amount, speed, total duration and a formatted clock. The public methods send play, pause, seek
 * and speed commands back to the controller. On completion the player pauses, and a seek made then
 * is held in currentPosition until the next status callback restarts playback from it.
 * pauseForSeek and resumeIfNeeded bracket a drag, so playback resumes only if it was running
 * before.
 */
package com.drariza.scene.teach.mask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener

class MaskPlaybackViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : MaskViewModel(dependencyProvider, config) {

    /**
     * Construction fails with a NullPointerException if the scene services hold no
     * PlaybackController.
     */
    private val player = (dependencyProvider.sceneConfig.services[PlaybackController::class.java] as? PlaybackController)!!
    private val playing = MutableLiveData<Boolean>(false)
    private val progressData = MutableLiveData<Int>(0)
    private val bufferedProgress = MutableLiveData<Int>(0)
    private val displayTime = MutableLiveData<String>("")
    private val playbackRate = MutableLiveData<Float>(1.0f)
    private val totalDuration = MutableLiveData<Int>(0)

    private var completed = false
    /**
     * Defaults to true, so resumeIfNeeded starts the player even if pauseForSeek was never called.
     */
    private var resumeAfterPause = true
    private var duration = 0
    private var currentPosition = 0
    /**
     * While true, status callbacks leave progress and the clock alone, so they don't overwrite the
     * position the user is dragging to.
     */
    var isDragging = false
    var timeText: String = ""

    private val playbackListener = object : PlaybackListener {
        override fun onProgressUpdate(isPlaying: Boolean, currentMs: Long) {
        }

        override fun onPrepared() {
            playing.value = true
        }

        override fun onStatusChanged(status: Int) {
            if (isDragging) return
            // After completion, the first status update restarts from the position stored by
            // seekTo; the flag is cleared first so this happens only once per completion.
            if (completed) {
                completed = false
                seekTo(currentPosition)
                player.start()
                currentPosition = 0
            }
            progressData.value = status
            displayTime.value = formatTime(status / 1000)
        }

        override fun onVideoStarted(teacherId: String, durationMs: Int, startMs: Long) {
            duration = durationMs
            totalDuration.value = durationMs
            timeText = formatTime(durationMs / 1000)
            displayTime.value = "00:00"
        }

        override fun onRenderStart(percent: Int) {
            // Converts a percentage into milliseconds of the duration, e.g. 50 with a 120000 ms
            // video gives 60000.
            bufferedProgress.value = (percent / 100f * duration).toInt()
        }

        override fun onComplete() {
            completed = true
            player.pause()
        }

        override fun onSpeedChanged(speed: Float) {
            playbackRate.value = speed
        }

        override fun onPause() {
            playing.value = false
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onError(error: PlayerException) {
        }
    }

    init {
        player.addObserver(playbackListener)
        seekTo(0)
    }

    val progressDataLive: LiveData<Int> get() = progressData
    val playingData: LiveData<Boolean> get() = playing
    val bufferedProgressData: LiveData<Int> get() = bufferedProgress
    val displayTimeData: LiveData<String> get() = displayTime
    val playbackRateData: LiveData<Float> get() = playbackRate
    val totalDurationData: LiveData<Int> get() = totalDuration

    fun pauseForSeek() {
        resumeAfterPause = playing.value ?: false
        player.pause()
    }

    fun resumeIfNeeded() {
        if (resumeAfterPause) player.start()
    }

    fun togglePlayPause() {
        // A null value counts as playing and pauses.
        if (playing.value == false) player.start() else player.pause()
    }

    fun seekTo(position: Int) {
        // The position is remembered only after completion, because the restart happens later in
        // onStatusChanged.
        if (completed) {
            currentPosition = position
        }
        player.seekTo(position)
    }

    fun setPlaybackRate(rate: Float) {
        player.setPlaybackSpeed(rate)
    }

    fun updateDisplayTime(position: Int) {
        displayTime.value = formatTime(position / 1000)
    }

    fun formatTime(time: Int): String {
        // time is in seconds; 3725 gives 1:02:05 and 125 gives 02:05, with hours left unpadded.
        val hour = time / 3600
        val minute = (time - hour * 3600) / 60
        val second = time % 60
        return if (hour == 0) {
            "${formatSecondsPart(minute)}:${formatSecondsPart(second)}"
        } else {
            "$hour:${formatSecondsPart(minute)}:${formatSecondsPart(second)}"
        }
    }

    // Two digits: zero-padded below 10, otherwise the last two digits.
    private fun formatSecondsPart(value: Int): String {
        return if (value < 10) {
            String.format("%02d", value)
        } else {
            val text = value.toString()
            text.substring(text.length - 2, text.length)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener registered in init so the controller stops calling back into this
        // model.
        player.removeObserver(playbackListener)
    }
}
