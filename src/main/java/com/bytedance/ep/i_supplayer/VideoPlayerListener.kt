package com.bytedance.ep.i_supplayer

/**
 * Callbacks arriving through HandlerVideoPlayer are re-posted to the main thread.
 */
interface VideoPlayerListener {

    fun onProgressChanged(position: Int, duration: Int)

    fun onPrepared()

    fun onCompletion()

    fun onBufferingUpdate(percent: Int)

    fun onSeekComplete(which: Int)

    fun onLoadingChanged(isBuffering: Boolean)

    fun onTimeUpdate(time: Int)

    fun onError(what: Int, extra: Int, detailedError: String)

    fun onVideoStatusException(status: Int)

    fun onPlayStarted()

    fun onVideoStopped()
}
