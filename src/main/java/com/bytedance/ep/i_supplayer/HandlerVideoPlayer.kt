/*
 * init hands the inner player this object as its listener, so each event it reports is re-posted
 * and reaches the listener stored by setVideoListener only when the main looper runs it. Queued
 * controls run one at a time in call order, after the calling method has returned. Getters and the
 * direct setters touch the inner player on the caller's thread right away, so a getter can see
 * state from before a control that is still queued.
 */
package com.bytedance.ep.i_supplayer

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.Surface
import android.view.SurfaceHolder

import java.util.concurrent.ThreadPoolExecutor

/**
 * 播放控制切到播放线程执行，播放回调切回主线程分发
 */
internal class HandlerVideoPlayer(private val player: VideoPlayer) : VideoPlayer,
    VideoPlayerListener {

    /**
     * Comes from the lazily created singleton, so every HandlerVideoPlayer instance shares this
     * one thread, and controls from several players queue behind each other.
     */
    private val playerThreadHandler: Handler = VideoHandlerThreadCreator.threadHandler
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Read inside each posted block, not at post time, so a listener swapped or cleared before the
     * main looper runs a message decides who gets that event.
     */
    private var videoListener: VideoPlayerListener? = null

    /**
     * Each relay captures its arguments in the posted block, so values are fixed at report time
     * even though the listener is looked up later; with no listener set, the event is dropped.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        mainHandler.post {
            videoListener?.onVideoSizeChanged(width, height)
        }
    }

    override fun onCompletion() {
        mainHandler.post {
            videoListener?.onCompletion()
        }
    }

    override fun onRenderStart() {
        mainHandler.post {
            videoListener?.onRenderStart()
        }
    }

    override fun onBufferingStateChanged(state: Int) {
        mainHandler.post {
            videoListener?.onBufferingStateChanged(state)
        }
    }

    /**
     * Unlike setPlaySpeed, this calls the inner player at once on the caller's thread, so it can
     * take effect before controls still waiting in the player-thread queue.
     */
    fun setPlaybackSpeed(speed: Float) {
        player.setPlaySpeed(speed)
    }

    override fun onSeekComplete(which: Int) {
        mainHandler.post {
            videoListener?.onSeekComplete(which)
        }
    }

    override fun onLoadingChanged(isBuffering: Boolean) {
        mainHandler.post {
            videoListener?.onLoadingChanged(isBuffering)
        }
    }

    override fun configCodecType(codecType: Int) {
        player.configCodecType(codecType)
    }

    override fun configIsDash(isDashPlay: Boolean) {
        player.configIsDash(isDashPlay)
    }

    override fun getBufferedPercentage(): Int {
        return player.getBufferedPercentage()
    }

    override fun getCurrentPath(): String {
        return player.getCurrentPath()
    }

    /**
     * Answers synchronously, so seekTo(5000) followed at once by this call returns the position
     * from before the seek, because the seek is still queued.
     */
    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun getCurrentResolution(): String {
        return player.getCurrentResolution()
    }

    override fun getCurrentVideoSize(): Long? {
        return player.getCurrentVideoSize()
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun getMaxVolume(): Float {
        return player.getMaxVolume()
    }

    override fun getSupportResolutions(): SparseArray<String> {
        return player.getSupportResolutions()
    }

    override fun getVolume(): Float {
        return player.getVolume()
    }

    override fun onPlayStateChanged(state: Int) {
        mainHandler.post {
            videoListener?.onPlayStateChanged(state)
        }
    }

    /**
     * Runs synchronously, initialising the inner player first and then hooking this wrapper as its
     * listener; setVideoListener on the wrapper only stores the target, so the hook to the inner
     * player is made here and nowhere else in this class.
     */
    override fun init(playerSettings: PlayerSettings?) {
        player.init(playerSettings)
        player.setVideoListener(this)
    }

    /**
     * Reads directly, so right after setMute(true) it can still return false until the queued call
     * has run on the player thread.
     */
    override fun isMute(): Boolean {
        return player.isMute()
    }

    override fun setMute(mute: Boolean) {
        playerThreadHandler.post {
            player.setMute(mute)
        }
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun onError(what: Int, extra: Int, detailedError: String) {
        mainHandler.post {
            videoListener?.onError(what, extra, detailedError)
        }
    }

    override fun onVideoStatusException(status: Int) {
        mainHandler.post {
            videoListener?.onVideoStatusException(status)
        }
    }

    override fun onPrepared() {
        mainHandler.post {
            videoListener?.onPrepared()
        }
    }

    override fun onVideoStopped() {
        mainHandler.post {
            videoListener?.onVideoStopped()
        }
    }

    override fun pause() {
        playerThreadHandler.post {
            player.pause()
        }
    }

    override fun prepareToStartAsync() {
        playerThreadHandler.post {
            player.prepareToStartAsync()
        }
    }

    /**
     * Queued behind earlier controls, so a start or seekTo posted before release still runs first.
     */
    override fun release() {
        playerThreadHandler.post {
            player.release()
        }
    }

    override fun releaseAsync() {
        playerThreadHandler.post {
            player.releaseAsync()
        }
    }

    override fun seekTo(time: Int) {
        playerThreadHandler.post {
            player.seekTo(time)
        }
    }

    override fun setCdnType(cdnType: Int) {
        player.setCdnType(cdnType)
    }

    override fun setDataSourceFetcher(fetcher: DataSourceFetcher?) {
        player.setDataSourceFetcher(fetcher)
    }

    override fun setDirectPath(path: String, time: Long) {
        player.setDirectPath(path, time)
    }

    override fun setDirectPreloadItem(item: Any) {
        player.setDirectPreloadItem(item)
    }

    override fun setDirectVid(vid: String) {
        player.setDirectVid(vid)
    }

    override fun setLocalPath(path: String) {
        player.setLocalPath(path)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun setPlayApiVersion(version: Int) {
        player.setPlayApiVersion(version)
    }

    override fun setPlaySpeed(speed: Float) {
        playerThreadHandler.post {
            player.setPlaySpeed(speed)
        }
    }

    override fun setResolution(resolution: Int) {
        player.setResolution(resolution)
    }

    /**
     * Queued, so the inner player receives the surface some time after this returns, behind any
     * earlier queued controls.
     */
    override fun setSurface(surface: Surface) {
        playerThreadHandler.post {
            player.setSurface(surface)
        }
    }

    override fun setSurfaceHolder(holder: SurfaceHolder) {
        playerThreadHandler.post {
            player.setSurfaceHolder(holder)
        }
    }

    override fun setTag(tag: String) {
        player.setTag(tag)
    }

    override fun setThreadPoolExecutor(executor: ThreadPoolExecutor) {
        player.setThreadPoolExecutor(executor)
    }

    override fun setVideoId(id: String) {
        player.setVideoId(id)
    }

    /**
     * Setting null silences every relay that runs afterwards, including events already posted to
     * the main looper but not yet run.
     */
    override fun setVideoListener(listener: VideoPlayerListener?) {
        videoListener = listener
    }

    override fun setVideoModel(model: String, vid: String) {
        player.setVideoModel(model, vid)
    }

    override fun start() {
        playerThreadHandler.post {
            player.start()
        }
    }

    /**
     * Posted like start, so it runs after earlier queued calls.
     */
    override fun startWithTime(time: Int) {
        playerThreadHandler.post {
            player.startWithTime(time)
        }
    }

    override fun stop() {
        playerThreadHandler.post {
            player.stop()
        }
    }

}
