/*
 * Gives empty bodies for most PlaybackListener callbacks but stays abstract, so each subclass must
 * still implement onProgressUpdate.
 */
package com.edu.classroom.playback

import com.edu.classroom.base.player.PlayerException

abstract class PlaybackListenerAdapter : PlaybackListener {
    override fun onStatusChanged(newState: Int) {
    }

    override fun onPrepared() {
    }

    override fun onLoadingChanged(loadingVideo: Boolean) {
    }

    override fun onError(error: PlayerException) {
    }

    /**
     * 播放结束
     */
    override fun onComplete() {
    }

    /**
     * 暂停播放
     */
    override fun onPause() {
    }

    /**
     * 播放倍速修改回调
     * */
    override fun onSpeedChanged(speed: Float) {
    }
}
