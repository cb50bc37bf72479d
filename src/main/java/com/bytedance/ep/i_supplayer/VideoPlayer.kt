/*
 * Playback contract that HandlerVideoPlayer both implements and wraps. init takes optional
 * PlayerSettings, and the listener set through setVideoListener receives VideoPlayerListener
 * events. A source can be given as a video id, video model, direct vid, direct path with a time,
 * local path or preload item.
 */
package com.bytedance.ep.i_supplayer

import android.util.SparseArray
import android.view.Surface
import android.view.SurfaceHolder

import java.util.concurrent.ThreadPoolExecutor

interface VideoPlayer {

    fun init(playerSettings: PlayerSettings?)

    fun getVolume(): Float

    fun start()

    fun stop()

    fun pause()

    fun release()

    fun releaseAsync()

    fun getDuration(): Long

    fun getBufferedPercentage(): Int

    fun seekTo(time: Int)

    fun isPlaying(): Boolean

    fun setVideoId(id: String)

    fun setVideoModel(model: String,vid: String)

    fun setLooping(looping: Boolean)

    /**
     * Accepts null; in HandlerVideoPlayer a null listener makes the main-thread relays drop
     * events.
     */
    fun setVideoListener(listener: VideoPlayerListener?)

    fun setSurfaceHolder(holder: SurfaceHolder)

    fun setDataSourceFetcher(fetcher: DataSourceFetcher?)

    /**
     * Nullable, unlike the other getters, so callers must handle a missing size.
     */
    fun getCurrentVideoSize(): Long?

    fun prepareToStartAsync()

    fun setCdnType(cdnType: Int)

    fun configCodecType(codecType: Int)

    fun configIsDash(isDashPlay: Boolean)

    fun getMaxVolume(): Float

    fun setSurface(surface: Surface)

    fun setDirectVid(vid: String)

    fun setDirectPath(path: String,time: Long)

    fun setLocalPath(path: String)

    fun setDirectPreloadItem(item: Any)

    fun setPlayApiVersion(version: Int)

    fun setResolution(resolution: Int)

    fun setPlaySpeed(speed: Float)

    fun getSupportResolutions(): SparseArray<String>

    fun getCurrentResolution(): String

    fun startWithTime(time: Int)

    fun setTag(tag: String)

    fun getCurrentPosition(): Long

    fun getCurrentPath(): String

    fun isMute(): Boolean

    fun setMute(mute: Boolean)

    fun setThreadPoolExecutor(executor: ThreadPoolExecutor)
}
