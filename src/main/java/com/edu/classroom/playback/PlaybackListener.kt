/*
 * Defines the callbacks a playback video track reports: status, preparation, loading, errors,
 * periodic progress, completion, pause and speed changes.
 */
package com.edu.classroom.playback

import com.edu.classroom.base.player.PlayerException

interface PlaybackListener {
    /**
     * 回放视频轨状态
     */
    fun onStatusChanged(status: Int)

    /**
     * 当前播放器准备完成
     */
    fun onPrepared()

    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun onVideoStarted(teacherId: String, index: Int, time: Long) {}

    /**
     * Also defaulted to nothing, so listeners may ignore render start.
     */
    fun onRenderStart(index: Int) {}

    /**
     * 提供视频轨加载状态
     */
    fun onLoadingChanged(loading: Boolean)

    /**
     * 当前播放器错误的回调
     */
    fun onError(error: PlayerException)

    /**
     * 用于定时更新进度
     */
    fun onProgressUpdate(
        stateReady: Boolean,
        playPositionMillis: Long
    )

    /**
     * 播放结束
     */
    fun onComplete()

    /**
     * 暂停播放
     */
    fun onPause()

    /**
     * 播放倍速修改回调
     * */
    fun onSpeedChanged(speed: Float)
}
