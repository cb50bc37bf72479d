/*
 * Playback event callbacks; HandlerVideoPlayer delivers each of them on the main thread, whatever
 * thread the wrapped player raised it on.
 */
package com.bytedance.ep.i_supplayer

interface VideoPlayerListener {

    fun onVideoSizeChanged(width: Int, height: Int)

    fun onCompletion()

    fun onRenderStart()

    fun onBufferingStateChanged(state: Int)

    fun onSeekComplete(which: Int)

    fun onLoadingChanged(isBuffering: Boolean)

    fun onPlayStateChanged(state: Int)

    fun onError(what: Int, extra: Int, detailedError: String)

    fun onVideoStatusException(status: Int)

    fun onPrepared()

    fun onVideoStopped()
}
