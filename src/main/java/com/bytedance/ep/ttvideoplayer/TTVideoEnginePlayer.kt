/*
 * Adapts one TTVideoEngine to the VideoPlayer interface: commands go straight to the engine. The
 * engine's callbacks, registered on this object at construction, are translated into
 * VideoPlayerListener calls using the ints in the companion. A few values are kept locally rather
 * than asked of the engine: the current path or id, the mute flag and the last buffered
 * percentage. Engine events that arrive while no listener is set are dropped.
 */
package com.bytedance.ep.ttvideoplayer

import android.content.Context
import android.util.SparseArray
import android.view.Surface
import android.view.SurfaceHolder
import com.bytedance.ep.i_supplayer.DataSourceFetcher
import com.bytedance.ep.i_supplayer.PlayerSettings
import com.bytedance.ep.i_supplayer.VideoPlayer
import com.bytedance.ep.i_supplayer.VideoPlayerListener
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.Error
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject

/**
 * The VideoPlayer SupVideoView creates by name: one TTVideoEngine, whose playback events are passed
 * on to the view's listener.
 */
class TTVideoEnginePlayer(context: Context) : VideoPlayer, VideoEngineListener {

    private val engine = TTVideoEngine(context, 0)
    private var listener: VideoPlayerListener? = null
    private var dataSourceFetcher: DataSourceFetcher? = null
    private var executor: ThreadPoolExecutor? = null
    private var path = ""
    private var tag = ""
    private var mute = false
    private var bufferedPercentage = 0

    init {
        engine.setListener(this)
    }

    override fun init(playerSettings: PlayerSettings?) {
        // A null settings object leaves looping and mute unchanged.
        playerSettings ?: return
        engine.setLooping(playerSettings.isLoopPlay())
        // Goes through setMute so that the local mute flag matches the engine.
        setMute(playerSettings.isMuteEnabled())
    }

    /**
     * Reports 0 while muted, otherwise the engine's maximum volume rather than a current level.
     */
    override fun getVolume(): Float = if (mute) 0f else engine.maxVolume

    override fun getMaxVolume(): Float = engine.maxVolume

    override fun start() = engine.play()

    override fun prepareToStartAsync() = engine.play()

    override fun startWithTime(time: Int) = engine.setStartTime(time)

    override fun stop() {
        engine.stop()
    }

    override fun pause() = engine.pause()

    override fun release() = engine.release()

    override fun releaseAsync() = engine.releaseAsync()

    override fun getDuration(): Long = engine.duration.toLong()

    override fun getBufferedPercentage(): Int = bufferedPercentage

    override fun seekTo(time: Int) {
        // The engine's boolean result reaches the listener as 1 for success and 0 for failure.
        engine.seekTo(time) { success -> listener?.onSeekComplete(if (success) 1 else 0) }
    }

    override fun isPlaying(): Boolean = engine.playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING

    override fun setVideoId(id: String) {
        path = id
    }

    /** The model is the video's play info as JSON; without one the video id is played. */
    override fun setVideoModel(model: String, vid: String) {
        val videoModel = try {
            // A malformed model string throws here and becomes null, so vid is played instead.
            VideoModel().apply { extractFields(JSONObject(model)) }
        } catch (e: Exception) {
            null
        }
        if (videoModel != null) engine.setVideoModel(videoModel) else setDirectVid(vid)
    }

    override fun setDirectPreloadItem(item: Any) {
        // Anything that is not a VideoModel is treated as a video id through its toString.
        if (item is VideoModel) engine.setVideoModel(item) else setDirectVid(item.toString())
    }

    override fun setDirectVid(vid: String) {
        // path keeps the id so that getCurrentPath can report it.
        path = vid
        engine.setVideoID(vid)
    }

    override fun setDirectPath(path: String, time: Long) {
        this.path = path
        engine.setDirectURL(path)
        // time is converted to Int before it is handed to the engine.
        engine.setStartTime(time.toInt())
    }

    override fun setLocalPath(path: String) {
        this.path = path
        engine.setLocalURL(path)
    }

    override fun setLooping(looping: Boolean) = engine.setLooping(looping)

    override fun setVideoListener(listener: VideoPlayerListener?) {
        this.listener = listener
    }

    override fun setSurfaceHolder(holder: SurfaceHolder) = engine.setSurface(holder.surface)

    override fun setSurface(surface: Surface) = engine.setSurface(surface)

    override fun setDataSourceFetcher(fetcher: DataSourceFetcher?) {
        dataSourceFetcher = fetcher
    }

    /** The size in bytes of a local video; null for one that streams. */
    override fun getCurrentVideoSize(): Long? =
        File(path.removePrefix("file://")).takeIf { it.isFile }?.length()

    override fun setCdnType(cdnType: Int) = engine.setIntOption(OPTION_CDN_TYPE, cdnType)

    override fun configCodecType(codecType: Int) = engine.setIntOption(OPTION_CODEC_TYPE, codecType)

    override fun configIsDash(isDashPlay: Boolean) = engine.setIntOption(OPTION_DASH, if (isDashPlay) 1 else 0)

    override fun setPlayApiVersion(version: Int) = engine.setIntOption(OPTION_PLAY_API_VERSION, version)

    override fun setResolution(resolution: Int) {
        // Picks the Resolution whose index equals the argument; an index with no match leaves the
        // resolution as it was.
        Resolution.values().firstOrNull { it.index == resolution }?.let { engine.configResolution(it) }
    }

    /**
     * Each call builds a fresh PlaybackParams that carries only the speed.
     */
    override fun setPlaySpeed(speed: Float) = engine.setPlaybackParams(PlaybackParams().setSpeed(speed))

    override fun getSupportResolutions(): SparseArray<String> = SparseArray<String>().apply {
        val current = engine.currentResolution()
        put(current.index, current.definition())
    }

    override fun getCurrentResolution(): String = engine.currentResolution().definition()

    override fun setTag(tag: String) {
        this.tag = tag
    }

    override fun getCurrentPosition(): Long = engine.currentPlaybackTime.toLong()

    override fun getCurrentPath(): String = path

    override fun isMute(): Boolean = mute

    override fun setMute(mute: Boolean) {
        this.mute = mute
        // Kept locally so that isMute and getVolume answer without querying the engine.
        engine.setIsMute(mute)
    }

    override fun setThreadPoolExecutor(executor: ThreadPoolExecutor) {
        this.executor = executor
    }

    // The listener gets the playback state as 1 playing or 2 paused, and buffering as 2 start or
    // 1 end.
    override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
        when (playbackState) {
            TTVideoEngine.PLAYBACK_STATE_PLAYING -> listener?.onPlayStateChanged(STATE_PLAYING)
            TTVideoEngine.PLAYBACK_STATE_PAUSED -> listener?.onPlayStateChanged(STATE_PAUSED)
            // Stopped has no state int and calls onVideoStopped instead; any other engine state is
            // ignored.
            TTVideoEngine.PLAYBACK_STATE_STOPPED -> listener?.onVideoStopped()
        }
    }

    override fun onLoadStateChanged(engine: TTVideoEngine, loadState: Int) {
        // Every load state other than playable counts as a buffering start, so the listener gets 1
        // only once playback is possible.
        listener?.onBufferingStateChanged(if (loadState == TTVideoEngine.LOAD_STATE_PLAYABLE) BUFFERING_END else BUFFERING_START)
    }

    override fun onVideoSizeChanged(engine: TTVideoEngine, width: Int, height: Int) {
        listener?.onVideoSizeChanged(width, height)
    }

    override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
        // Cached for getBufferedPercentage, which returns 0 until the first update arrives.
        bufferedPercentage = percent
    }

    override fun onPrepare(engine: TTVideoEngine) {
    }

    override fun onPrepared(engine: TTVideoEngine) {
        listener?.onPrepared()
    }

    override fun onRenderStart(engine: TTVideoEngine) {
        listener?.onRenderStart()
    }

    override fun onStreamChanged(engine: TTVideoEngine, type: Int) {
    }

    override fun onCompletion(engine: TTVideoEngine) {
        listener?.onCompletion()
    }

    override fun onError(error: Error) {
        // Passes on the error code, 0 as the extra value and the error's string as the message.
        listener?.onError(error.code, 0, error.toString())
    }

    /**
     * The state and buffering values are what the listener receives; the option values are the
     * keys passed to setIntOption.
     */
    private companion object {
        const val STATE_PLAYING = 1
        const val STATE_PAUSED = 2
        const val BUFFERING_END = 1
        const val BUFFERING_START = 2
        const val OPTION_CDN_TYPE = 1
        const val OPTION_CODEC_TYPE = 2
        const val OPTION_DASH = 3
        const val OPTION_PLAY_API_VERSION = 4
    }
}
