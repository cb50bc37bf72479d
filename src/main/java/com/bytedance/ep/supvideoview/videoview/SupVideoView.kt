/*
 * Hosts a video player inside a FrameLayout, together with its render surface, a cover image, a
 * background view and an optional controller, and gives the rest of the app playback control
 * through PlayerControl. start() leads to startPlayback(). That creates the player, attaches a
 * SurfaceView or TextureView, hands the stored video description to the player and begins an async
 * prepare. Player callbacks (onPrepared, onRenderStart, onBufferingStateChanged, onCompletion,
 * onError) then drive a small state machine, and each change fans out to registered listeners, a
 * global manager and the playback host. A main-thread Handler runs the prepare timeout, buffering
 * checks and the delayed system-UI changes for full screen, which moves the inner container into
 * the activity's content view.
 */
package com.bytedance.ep.supvideoview.videoview

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import com.bytedance.ep.i_supplayer.HandlerVideoPlayer
import com.bytedance.ep.i_supplayer.PlayerConfig as VideoBean
import com.bytedance.ep.i_supplayer.VideoPlayer
import com.bytedance.ep.i_supplayer.VideoPlayerListener
import com.bytedance.ep.player.PlayerConfig
import com.bytedance.ep.p.listener.ErrorListener
import com.bytedance.ep.p.listener.OnLoadingListener
import com.bytedance.ep.p.listener.OnPlayModeListener
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.p.listener.OnPrepareListener
import com.bytedance.ep.p.listener.OnProgressListener
import com.bytedance.ep.p.listener.OnSpeedChangeListener
import com.bytedance.ep.p.listener.OnTimeUpdateListener
import com.bytedance.ep.p.listener.OnVideoEndListener
import com.bytedance.ep.p.listener.OnVideoSizeListener
import com.bytedance.ep.p.listener.PlayerTag
import com.bytedance.ep.player.control.ControllerViewHost
import com.bytedance.ep.player.control.PlaybackHost
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.control.ScreenStateProvider
import com.bytedance.ep.player.control.VideoStatusListener
import com.bytedance.ep.player.device.AudioFocusHelper
import com.bytedance.ep.player.device.OrientationHelper
import com.bytedance.ep.p.manager.PlayProgressCache
import com.bytedance.ep.p.manager.PlayerManager
import com.bytedance.ep.p.util.ActivityUtils
import com.bytedance.ep.p.util.NotchCompat
import com.bytedance.ep.p.util.UrlUtils
import com.bytedance.ep.supvideoview.widget.CustomSurfaceView
import com.bytedance.ep.supvideoview.widget.ReusableTextureView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements Handler.Callback so that the delayed messages queued on its own main-thread handler
 * are processed in handleMessage below.
 */
open class SupVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerControl, ScreenStateProvider, VideoPlayerListener, Handler.Callback {

    /**
     * The STATE_* codes are what setPlayState hands to listeners, the playback host and
     * PlayerManager, and what getPlayState returns. The MSG_* codes are the handler messages
     * handled in handleMessage.
     */
    private companion object {
        private val TAG = SupVideoView::class.java.simpleName

        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PREPARED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_COMPLETED = 5

        private const val MSG_TIMEOUT = 101
        private const val MSG_HIDE_SYSTEM = 102
        private const val MSG_SHOW_SYSTEM = 103
        private const val MSG_BUFFER_STATE_CHECK = 104
        /**
         * Five seconds after buffering starts, if buffering is still true, the pending check calls
         * notifyBufferCheck. Ending buffering cancels the check.
         */
        private const val BUFFER_STATE_CHECK_INTERVAL = 5000L

        /**
         * These match the state values that the player passes to onBufferingStateChanged.
         */
        private const val BUFFERING_END = 1
        private const val BUFFERING_START = 2
        /**
         * Once this many buffering starts have been counted, notifyBufferCheck fires and the count
         * goes back to zero. Starts that hasBufferedOnce skips are not counted.
         */
        private const val BUFFER_CHECK_MAX = 6

        /**
         * Fit modes read by VideoContainer.onMeasure and updateVideoScale. Any other value, such
         * as the initial videoFitMode of 0, leaves the computed sizes unchanged in both.
         */
        private const val FIT_MODE_INSIDE = 1
        private const val FIT_MODE_WIDTH = 2
        private const val FIT_MODE_HEIGHT = 3
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread and may touch views
     * and the window.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    private val screenController: OrientationHelper
    /**
     * Only recorded by setOrientation and read back by getOrientation. Nothing here changes the
     * layout based on it.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Captured when the system UI is hidden for full screen and written back when it is shown
     * again.
     */
    private var savedCutoutMode = NotchCompat.MODE_DEFAULT
    private val videoContainer: VideoContainer
    /**
     * Holds the container's slot and layout params in this view while the container lives in the
     * activity's content view.
     */
    private val placeholderSpace: Space

    /**
     * Applied to the player in initPlayer and retry. release resets it to 1.0.
     */
    var videoSpeed: Float = 1.0f
    /**
     * seekTo sets this false so that the first buffering start after a seek is not counted toward
     * bufferCheckCount. That start sets it back to true.
     */
    private var hasBufferedOnce: Boolean = true

    /**
     * Assigning a config also replaces the playback host and status listener with the ones it
     * carries, and binds the new host, if any, to this view.
     */
    var playerConfig: PlayerConfig = PlayerConfig.PlayerConfigBuilder().build()
        set(config) {
            field = config
            playbackHost = config.eventListener
            videoStatusListener = config.renderOption
            playbackHost?.bindPlayer(this)
        }

    private var playbackHost: PlaybackHost? = null
    private var videoStatusListener: VideoStatusListener? = null

    private var activity: Activity? = null
    private var fullScreen: Boolean = false
    /**
     * Cleared by resetPlayback, so a lock lasts only until the next release.
     */
    private var lockFullScreen: Boolean = false
    /**
     * Counts every buffering start and is reported by getBufferCount. Unlike bufferCheckCount, it
     * is reset only by resetPlayback.
     */
    private var bufferCount: Int = 0
    /**
     * Set when preparing, on replay and at first render. onRenderStart derives renderDuration from
     * it.
     */
    private var startTime: Long = 0
    private var renderDuration: Long = 0

    /**
     * The decor view's flags from before full screen, restored on MSG_SHOW_SYSTEM.
     */
    private var savedSystemUiVisibility = 0
    /**
     * Created only when looping is off. With looping on it stays null, and every focus request or
     * abandon through ?. does nothing.
     */
    private var audioFocusHelper: AudioFocusHelper? = null

    private var surfaceView: CustomSurfaceView? = null
    private var textureView: ReusableTextureView? = null

    /**
     * Last fitted size computed by VideoContainer.onMeasure. updateVideoScale divides by these and
     * returns early while either is 0.
     */
    var measuredVideoWidth = 0
    var measuredVideoHeight = 0

    /**
     * Start position in milliseconds. prepareToStart passes it to startWithTime and then clears
     * it, so it applies to one prepare only.
     */
    var seekWhenPrepared: Long = 0
    /**
     * Shown in the IDLE state and hidden at first render. It sits above the video view, and
     * setOnClickListener forwards to it.
     */
    var coverImageView: ImageView? = createCoverImageView()
        private set
    var backgroundView: View = createBackgroundView()
        private set
    private var mediaController: ControllerViewHost? = null

    /**
     * Buffering starts counted toward BUFFER_CHECK_MAX.
     */
    private var bufferCheckCount: Int = 0
    /**
     * Incremented by each retry and reset to 0 by release.
     */
    var replayCount: Int = 0
        private set

    /**
     * videoBean is the copy from setVideoBean that prepareToStart reads. currentVideoBean is the
     * copy of what was last prepared; it supplies cache keys, is returned by getVideoBean and is
     * nulled by resetPlayback.
     */
    private var videoBean: VideoBean? = null
    private var currentVideoBean: VideoBean? = null
    /**
     * Null until initPlayer runs, and null again after release.
     */
    private var player: VideoPlayer? = null

    /**
     * Used only outside full screen; in full screen onMeasure uses defaultVideoFitMode instead.
     * setVideoAspect is the only place that changes it.
     */
    private var videoFitMode: Int = 0
    private var defaultVideoFitMode: Int = FIT_MODE_INSIDE
    /**
     * Width divided by height. A value of 0 or less turns aspect sizing off in both onMeasure and
     * updateVideoScale.
     */
    private var videoAspectRatio: Float = 0f

    /**
     * playState is the state the player has reached, and targetPlayState is what callers last
     * asked for. lastPlayState holds the playState from before the most recent setPlayState.
     */
    private var playState: Int = STATE_IDLE
    private var targetPlayState: Int = STATE_IDLE
    private var lastPlayState: Int = STATE_IDLE
    /**
     * Set when the prepare timeout fires while still preparing. It is cleared by any state change
     * other than PREPARING.
     */
    private var stalled: Boolean = false
    private var buffering: Boolean = false

    /**
     * Copy-on-write lists let a listener add or remove listeners during a forEach dispatch,
     * because iteration runs over a snapshot.
     */
    private val playStateListeners = CopyOnWriteArrayList<OnPlayStateChangeListener>()
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener>()
    private val playModeListeners = CopyOnWriteArrayList<OnPlayModeListener>()
    private val videoSizeListeners = CopyOnWriteArrayList<OnVideoSizeListener>()
    private val prepareListeners = CopyOnWriteArrayList<OnPrepareListener>()
    private val errorListeners = CopyOnWriteArrayList<ErrorListener>()

    private val loadingListeners = CopyOnWriteArrayList<OnLoadingListener>()
    private val speedChangeListeners = CopyOnWriteArrayList<OnSpeedChangeListener>()
    private val auxListeners = CopyOnWriteArrayList<PlayerTag>()
    private val videoEndListeners = CopyOnWriteArrayList<OnVideoEndListener>()
    private val timeUpdateListeners = CopyOnWriteArrayList<OnTimeUpdateListener>()

    /**
     * The background goes in first at index 0 and the cover on top of it. The video views added
     * later are inserted at index 1, between the two, so the cover keeps hiding the video until
     * first render. A controller added by setMediaController goes last, on top.
     */
    init {
        screenController = OrientationHelper(this, context)

        videoContainer = VideoContainer(context)
        placeholderSpace = Space(context)

        val videoParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val coverParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        videoContainer.addView(
            backgroundView,
            0,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
        videoContainer.addView(coverImageView, coverParams)
        addView(videoContainer, videoParams)

    }

    /**
     * Inner class so that measuring can read the outer fit mode, aspect ratio and full-screen
     * flag, and can write measuredVideoWidth and measuredVideoHeight.
     */
    inner class VideoContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            var widthSize: Int
            var heightSize: Int
            var widthMeasureSpec = widthMeasureSpec
            var heightMeasureSpec = heightMeasureSpec
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            widthSize = MeasureSpec.getSize(widthMeasureSpec)

            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            heightSize = MeasureSpec.getSize(heightMeasureSpec)

            // Full screen always uses defaultVideoFitMode, which starts as FIT_MODE_INSIDE,
            // whatever setVideoAspect chose.
            val scaleType = if (fullScreen) defaultVideoFitMode else videoFitMode
            val aspectRatio = videoAspectRatio
            // Without a ratio, measuring falls back to plain FrameLayout behaviour, and the child
            // sizes and measured video size keep their previous values.
            if (aspectRatio <= 0f) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }

            when (scaleType) {
                // If exactly one side is exact, the other side is derived from it: width 1080
                // EXACTLY with ratio 16/9 gives height 607. Otherwise the overflowing side
                // shrinks: 1080x1080 gives 1080*1.78=1920>1080, so height becomes 607.
                FIT_MODE_INSIDE -> {
                    if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                        heightSize = (widthSize / aspectRatio).toInt()
                    } else if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                        widthSize = (heightSize * aspectRatio).toInt()
                    } else {
                        if (widthSize / aspectRatio > heightSize) {
                            widthSize = (heightSize * aspectRatio).toInt()
                        } else {
                            if (heightSize * aspectRatio > widthSize) {
                                heightSize = (widthSize / aspectRatio).toInt()
                            }
                        }
                    }
                }
                // With a non-exact width, the width shrinks when the height-derived width fits,
                // else the height follows the width. For example, width at most 1080, height 500
                // and ratio 16/9 give 889<1080, so width becomes 889.
                FIT_MODE_WIDTH -> {
                    // 只有当宽是match_parent的时候，才适配宽；如果宽是wrap_content的时候，则适配高；
                    if (widthSpecMode == MeasureSpec.EXACTLY) {
                        heightSize = (widthSize / aspectRatio).toInt()
                    } else {
                        if (aspectRatio * heightSize < widthSize) {
                            widthSize = (heightSize * aspectRatio).toInt()
                        } else {
                            heightSize = (widthSize / aspectRatio).toInt()
                        }
                    }
                }
                // The height-derived width is not clamped to widthSize. With height exactly 600
                // and ratio 16/9, width becomes 1066 even if less space was offered.
                FIT_MODE_HEIGHT -> {
                    if (heightSpecMode != MeasureSpec.EXACTLY && widthSize / aspectRatio < heightSize) {
                        heightSize = (widthSize / aspectRatio).toInt()
                    } else {
                        widthSize = (heightSize * aspectRatio).toInt()
                    }
                }
            }

            // With both sides fixed, the specs are passed on unchanged and the background and
            // controller fill the container.
            if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                for (view in arrayOf(
                    backgroundView,
                    mediaController?.getControllerView()
                )) {
                    if (view != null) {
                        view.layoutParams.width = LayoutParams.MATCH_PARENT
                        view.layoutParams.height = LayoutParams.MATCH_PARENT
                    }
                }
            } else {
                // 只要有一个不是match_parent，就不能设置match_parent！否则下面效果就不对了！

                if (heightSpecMode != MeasureSpec.EXACTLY) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        heightSize,
                        heightSpecMode
                    )
                }
                if (widthSpecMode != MeasureSpec.EXACTLY) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthSpecMode)
                }
                // The background and controller take the fitted size so they stay the same size as
                // the video.
                for (view in arrayOf(
                    backgroundView,
                    mediaController?.getControllerView()
                )) {
                    if (view != null) {
                        view.layoutParams.width = widthSize
                        view.layoutParams.height = heightSize
                    }
                }
            }
            Log.i(TAG, "${widthSize} ${heightSize}")
            // Video views and the cover always get the fitted size. They were all added with
            // layout params, so layoutParams is non-null here.
            for (view in arrayOf(
                textureView,
                surfaceView,
                coverImageView
            )) {
                if (view != null) {
                    view.layoutParams.width = widthSize
                    view.layoutParams.height = heightSize
                }
            }

            measuredVideoWidth = widthSize
            measuredVideoHeight = heightSize
            // Runs last so the children are measured with the layout params just assigned.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }


    /**
     * Picks the display view from playerConfig. Called from initPlayer and retry.
     */
    private fun attachVideoDisplay() {
        if (!playerConfig.isUseTextureView) {
            attachSurfaceView()
        } else {
            attachTextureView()
        }
    }

    /**
     * Each call removes the previous SurfaceView and builds a new one. The player gets the holder
     * only on surfaceChanged, which follows creation and any size change.
     */
    private fun attachSurfaceView() {
        videoContainer.removeView(surfaceView)
        surfaceView = CustomSurfaceView(context)
        val holder = surfaceView?.holder
        holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
                player?.setSurfaceHolder(surfaceHolder)
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {

            }

            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {}
        })
        holder?.setFormat(PixelFormat.RGBA_8888)
        val videoParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        // Index 1 places the surface above the background and below the cover.
        videoContainer.addView(surfaceView, 1, videoParams)
    }

    /**
     * Creates the TextureView only once. Later calls keep the existing one until release removes
     * it and sets the field to null.
     */
    private fun attachTextureView() {
        if (textureView == null) {
            textureView = ReusableTextureView(context)
            val surfaceTextureCache = textureView ?: return
            // Whether the SurfaceTexture is kept for reuse comes from a global option, and release
            // hands a matching global switch to releaseSurface.
            surfaceTextureCache.setReuseSurfaceTexture(PlayerConfig.isGlobalOptionOn())
            surfaceTextureCache.surfaceTextureListener = object :
                TextureView.SurfaceTextureListener {
                // The player receives the view's Surface once the texture becomes available, and
                // again on each later availability.
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    textureView?.surface?.let {
                        player?.setSurface(it)
                    }
                }

                override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {

                }

                // Returning false tells TextureView not to release the SurfaceTexture itself.
                // release() frees it through releaseSurface.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    // surfaceTexture 的释放回收手动处理
                    return false
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                }
            }


            val textureParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            videoContainer.addView(textureView, 1, textureParams)
        }
    }

    /**
     * Prefers the path the player reports and falls back to the stored bean's local path. The
     * result may be null, which getCurrentPath turns into "".
     */
    private fun getCurrentPlayPath(): String? {
        var path = player?.getCurrentPath()
        if (TextUtils.isEmpty(path)) {
            path = videoBean?.localPath
        }
        return path
    }

    /**
     * The player is built only when none exists. It comes first from the config's overlay and
     * otherwise from a class loaded by name whose Context constructor gets the application
     * context. A failed load is only printed, and the player then stays null.
     */
    private fun initPlayer() {
        val useMediaCodec: Boolean? =
            playerConfig.mediaCodecOverride
        if (player == null) {
            player = playerConfig.overlay

            if (player == null) {
                try {
                    val clazz = Class.forName("com.bytedance.ep.ttvideoplayer.TTVideoEnginePlayer")
                    val constructor = clazz.getConstructor(Context::class.java)
                    val instance = constructor.newInstance(context.applicationContext)
                    player = instance as VideoPlayer
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // When the config forces this option, the player is wrapped in HandlerVideoPlayer
            // before it is initialised.
            if (useMediaCodec == true) {
                player = HandlerVideoPlayer(player!!)
            }


            // init and the listener binding happen once per player instance. The settings below
            // are reapplied on every call, including when the player is reused.
            player?.let {
                val localPlayerOption = playerConfig.playerOption
                it.init(localPlayerOption)
            }
            player?.setVideoListener(this)
        }
        player?.setLooping(playerConfig.isLoopEnabled)
        player?.setDataSourceFetcher(playerConfig.dataSourceFetcher)
        PlayerConfig.globalExecutor?.let {
            player?.setThreadPoolExecutor(it)
        }

        if (useMediaCodec == true) {
            (player as? HandlerVideoPlayer)?.setPlaybackSpeed(videoSpeed)
        } else {
            player?.setPlaySpeed(videoSpeed)
        }
        player?.setPlaySpeed(videoSpeed)
        // Attaching comes last, so surface callbacks can deliver the surface to a player that is
        // already configured.
        attachVideoDisplay()
    }

    /**
     * True only in PREPARED, PLAYING or PAUSED with a player present. Position, buffer percentage
     * and resume depend on it.
     */
    private fun isPlayerActive(): Boolean {
        return player != null && playState != STATE_ERROR
                && playState != STATE_IDLE
                && playState != STATE_PREPARING
                && playState != STATE_COMPLETED
    }

    /**
     * Accepts four cases: a preload item with a vid; an http path with a vid; any non-empty path
     * when looping; or a vid alone, with no preload item and no path. For example, a non-http
     * local path with a vid that is not looping is rejected.
     */
    private fun isVideoBeanValid(videoBean: VideoBean?): Boolean {
        if (videoBean == null) {
            return false
        }
        val checkFlag = TextUtils.isEmpty(videoBean.vid)
        val pathIsNull = TextUtils.isEmpty(videoBean.localPath)

        if (videoBean.preloadItem != null && !checkFlag) {
            return true
        } else if (!pathIsNull && UrlUtils.isHttpUrl(videoBean.localPath) && !checkFlag) {
            return true
        } else if (!pathIsNull && videoBean.isLooping) {
            return true
        } else if (videoBean.preloadItem == null && pathIsNull && !checkFlag) {
            return true
        }

        return false
    }

    /**
     * Clears per-playback counters and the current bean. release calls it after the player is
     * gone.
     */
    private fun resetPlayback() {
        lockFullScreen = false
        seekWhenPrepared = 0
        bufferCount = 0
        bufferCheckCount = 0
        currentVideoBean = null
        renderDuration = 0
    }

    /**
     * startTime is set before validation, so even a rejected bean updates it. A rejected bean
     * leaves the state unchanged and the player unprepared.
     */
    private fun prepareToStart() {
        startTime = System.currentTimeMillis()
        val videoBean: VideoBean? = videoBean
        if (!isVideoBeanValid(videoBean)) {
            Log.e(TAG, "prepareToStart videoBean not Invalid!")
            return
        }
        // A null bean never reaches this point because validation rejects it, so the codec type
        // always comes from the bean.
        player?.configCodecType(if (videoBean == null) 1 else videoBean.codecType)

        videoBean?.let {
            player?.setVideoId(videoBean.vid ?: "")
            player?.setResolution(videoBean.resolution)
            player?.setCdnType(playerConfig.playerOption?.getCdnType() ?: 0)

            // DASH is configured when the option says so, or when the player options ask for
            // hardware decoding.
            val isDash: Boolean =
                playerConfig.playerOption?.isDashEnabled() == true || (playerConfig.playerOption?.getOptions()?.hardwareDecode == true)


            player?.configIsDash(isDash)
            player?.setPlayApiVersion(videoBean.playApiVersion)
            player?.setTag(videoBean.tag)
            // Source priority is preload item, then video model, then local path, then plain vid.
            // Only the first one present is set.
            if (videoBean.preloadItem != null) {
                player?.setDirectPreloadItem(videoBean.preloadItem!!)
            } else if (videoBean.videoModel != null) {
                player?.setVideoModel(
                    videoBean.videoModel!!, videoBean.vid ?: ""
                )
            } else if (videoBean.localPath != null) {
                // A non-looping path is opened with its start position, while a looping path uses
                // setLocalPath without one.
                if (!videoBean.isLooping) {
                    player?.setDirectPath(videoBean.localPath!!, videoBean.startPosition)
                } else {
                    player?.setLocalPath(videoBean.localPath!!)
                }
            } else {
                player?.setDirectVid(videoBean.vid ?: "")
            }
        }

        // Snapshot of the prepared bean. Later progress reports and cache keys use it even if
        // setVideoBean changes videoBean afterwards.
        currentVideoBean = videoBean?.copy()
        timeUpdateListeners.forEach {
            it.onTimeUpdate(seekWhenPrepared)
        }
        // The start time is set before the async prepare is launched, and the switch to PREPARING
        // then arms the timeout.
        player?.startWithTime(seekWhenPrepared.toInt())
        player?.prepareToStartAsync()
        setPlayState(STATE_PREPARING)
        seekWhenPrepared = 0L //防止再利用
    }

    /**
     * Works out the fitted size from the view's scaled size, then sets child scales so that outer
     * scale times child scale gives that size. For example, with width 1000, scaleX 1,
     * FIT_MODE_HEIGHT, ratio 2 and measured width 1000, videoWidth is 2000 and the child scaleX is
     * 2.
     */
    private fun updateVideoScale() {
        var videoWidth: Int = (width * scaleX).toInt()
        var videoHeight: Int = (height * scaleY).toInt()
        if (videoAspectRatio > 0) {
            when (videoFitMode) {
                FIT_MODE_WIDTH -> videoHeight = (videoWidth / videoAspectRatio).toInt()
                FIT_MODE_HEIGHT -> videoWidth = (videoHeight * videoAspectRatio).toInt()
                FIT_MODE_INSIDE -> if ((videoWidth / videoAspectRatio) > videoHeight) {
                    videoWidth = (videoHeight * videoAspectRatio).toInt()
                } else if (videoHeight * videoAspectRatio > videoWidth) {
                    videoHeight = (videoWidth / videoAspectRatio).toInt()
                }
            }
        }

        // Guards the divisions below against zero.
        if (measuredVideoWidth == 0 || measuredVideoHeight == 0 || scaleX == 0f || scaleY == 0f) {
            return
        }
        val newScaleX = (videoWidth / measuredVideoWidth.toFloat()) / scaleX
        val newScaleY = (videoHeight / measuredVideoHeight.toFloat()) / scaleY
        for (view in arrayOf(
            textureView,
            surfaceView,
            coverImageView
        )) {
            if (view != null) {
                view.scaleX = newScaleX
                view.scaleY = newScaleY
            }
        }
    }

    private fun startPlayer() {
        player?.start()
    }

    /**
     * Order matters: bind to the manager, create the focus helper, build the player, then resolve
     * the start position before prepareToStart reads seekWhenPrepared.
     */
    private fun startPlayback() {
        if (playerConfig.isPreloadEnabled) {
            PlayerManager.bindVideoView(this)
        }
        if (!playerConfig.isLoopEnabled) {
            audioFocusHelper = AudioFocusHelper(context, this)
            audioFocusHelper?.setFocusHandlingEnabled(playerConfig.isUseTextureView)
        }
        initPlayer()
        playModeListeners.forEach {
            it.onPlayModeChanged(1)
        }
        // Saved progress is tried first. The last position is read only when that yields 0 and the
        // prefetch override is on.
        if (playerConfig.isSaveProgressEnabled) {
            //重新恢复播放时，需要从读取seekbar的progress
            seekWhenPrepared = PlayProgressCache.getProgress(videoBean?.cacheKey)
        }
        if (seekWhenPrepared == 0L && playerConfig.prefetchOverride == true) {
            //重新恢复播放时，需要从上次播放地方开始
            seekWhenPrepared = PlayProgressCache.getLastProgress(videoBean?.cacheKey)
        }

        prepareToStart()
    }

    /**
     * Starting to buffer schedules a delayed check, and stopping cancels every pending check.
     */
    private fun setBuffering(value: Boolean) {
        buffering = value
        if (buffering) {
            handler.sendEmptyMessageDelayed(
                MSG_BUFFER_STATE_CHECK,
                BUFFER_STATE_CHECK_INTERVAL.toLong()
            )
        } else {
            handler.removeMessages(MSG_BUFFER_STATE_CHECK)
        }
    }

    /**
     * lastPlayState is recorded before the change. PREPARING removes and re-sends the timeout so
     * only one is pending, and every other state cancels it and clears stalled. Notification then
     * goes to the manager, then the listeners, then the host.
     */
    private fun setPlayState(state: Int) {
        lastPlayState = playState
        playState = state
        when (state) {
            STATE_ERROR -> setBuffering(false)
            STATE_IDLE -> {
                coverImageView?.visibility = View.VISIBLE
                setBuffering(false)
            }
            STATE_PREPARING -> {
                handler.removeMessages(MSG_TIMEOUT)
                handler.sendEmptyMessageDelayed(
                    MSG_TIMEOUT,
                    playerConfig.timeoutMs
                )
            }
            STATE_COMPLETED -> setBuffering(false)
        }

        if (state != STATE_PREPARING) {
            handler.removeMessages(MSG_TIMEOUT)
            stalled = false
        }
        PlayerManager.dispatchPlayState(state)

        playStateListeners.forEach {
            it.onPlayStateChanged(state)
        }
        playbackHost?.onProgress(state)
    }

    /**
     * Always caches the current position under the cache key, or under "" without one. When saving
     * is enabled and the duration is at least maxBuffer seconds, a position past bufferSize
     * seconds is saved and an earlier one deletes the saved entry. With bufferSize 5, for example,
     * a position of 3000 ms removes it.
     */
    private fun reportPlayProgress(player: VideoPlayer?) {
        player?.let {
            PlayProgressCache.cacheProgress(
                currentVideoBean?.cacheKey ?: "",
                player.getCurrentPosition()
            )

            if (playerConfig.isSaveProgressEnabled
                && player.getDuration() >= playerConfig.maxBuffer * 1000L
            ) {
                val key = currentVideoBean?.cacheKey
                if (key != null && playState != STATE_COMPLETED) {
                    if (player.getCurrentPosition() > playerConfig.bufferSize * 1000L) {
                        PlayProgressCache.saveProgress(key, player.getCurrentPosition())
                    } else {
                        PlayProgressCache.removeProgress(key)
                    }
                }
            }
            //如果没有播放完，则保留末尾播放的位置
            if (playState != STATE_COMPLETED) {
                currentVideoBean?.cacheKey?.let { cacheKey ->
                    PlayProgressCache.setLastProgress(cacheKey, player.getCurrentPosition())
                }
            }
        }
    }


    override fun addSpeedChangeListener(listener: OnSpeedChangeListener) {
        speedChangeListeners.add(listener)
    }


    /**
     * Clears saved progress so the retry starts from the beginning. It fully starts playback when
     * no player exists, otherwise it re-attaches the display and re-prepares the existing player.
     * Each call increments replayCount.
     */
    override fun retry() {
        if (playerConfig.isPreloadEnabled) {
            PlayerManager.bindVideoView(this)
        }
        clearVideoBeanRecord()
        timeUpdateListeners.forEach { it.onPlayStart() }
        if (player == null) {
            startPlayback()
        } else {
            attachVideoDisplay()
            prepareToStart()
        }
        player?.setPlaySpeed(videoSpeed)
        backgroundView.keepScreenOn = true
        audioFocusHelper?.requestAudioFocus()
        targetPlayState = STATE_PLAYING
        replayCount++
    }

    /**
     * Resumes only an active player that is paused. Any existing player still gets its target set
     * to PLAYING.
     */
    override fun replay() {
        startTime = System.currentTimeMillis()
        player?.let {
            if (isPlayerActive() && !it.isPlaying()) {
                it.start()
                audioFocusHelper?.requestAudioFocus()
                backgroundView.keepScreenOn = true
            }
            targetPlayState = STATE_PLAYING
        }
    }

    override fun isSensorLandscapeEnabled(): Boolean {
        return playerConfig.isSensorRotationEnabled && !playerConfig.isPortraitMode
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        Log.d("VideoPlayer", "onVideoSizeChanged width = $width height = $height")
    }

    override fun addProgressListener(listener: OnProgressListener) {
        progressListeners.add(listener)
    }

    /**
     * Clearing the saved progress first means the next start of this video begins at 0.
     */
    override fun onCompletion() {
        clearVideoBeanRecord()
        setPlayState(STATE_COMPLETED)
        targetPlayState = STATE_COMPLETED
        backgroundView.keepScreenOn = false
    }

    /**
     * renderDuration holds the time from prepare to first frame only while onPlayerStart runs; it
     * is 0 afterwards. startTime is restarted for later measurements.
     */
    override fun onRenderStart() {
        renderDuration = System.currentTimeMillis() - startTime
        playbackHost?.onPlayerStart()
        renderDuration = 0
        startTime = System.currentTimeMillis()
        coverImageView?.visibility = View.GONE
        playModeListeners.forEach { it.onPlayModeChanged(2) }

        // Applies a pause that was requested during preparation, before the state becomes PLAYING.
        if (targetPlayState == STATE_PAUSED) {
            pause()
        }
        if (playState == STATE_PREPARED) {
            setPlayState(STATE_PLAYING)
        }
    }

    override fun addLoadingListener(listener: OnLoadingListener) {
        loadingListeners.add(listener)
    }

    override fun removeAuxListener(listener: PlayerTag) {
        auxListeners.remove(listener)
    }

    override fun addTimeUpdateListener(listener: OnTimeUpdateListener) {
        timeUpdateListeners.add(listener)
    }

    override fun addErrorListener(listener: ErrorListener) {
        errorListeners.add(listener)
    }

    override fun isFullScreenLocked(): Boolean {
        return lockFullScreen
    }

    override fun removePrepareListener(listener: OnPrepareListener) {
        prepareListeners.remove(listener)
    }

    override fun isBuffering(): Boolean {
        return buffering
    }

    override fun isStalled(): Boolean {
        return stalled
    }

    override fun addLayerListener(listener: OnPlayStateChangeListener) {
        playStateListeners.add(listener)
    }

    override fun isFullScreen(): Boolean {
        return fullScreen
    }

    /**
     * Mode 3 marks the start of buffering and mode 4 its end. Every start increments bufferCount,
     * but bufferCheckCount advances only when the start is not the first one after a seek.
     */
    override fun onBufferingStateChanged(state: Int) {
        when (state) {
            BUFFERING_START -> {
                setBuffering(true)
                playModeListeners.forEach { it.onPlayModeChanged(3) }
                bufferCount++
                if (hasBufferedOnce) {
                    bufferCheckCount++
                    if (bufferCheckCount >= BUFFER_CHECK_MAX) {
                        notifyBufferCheck()
                        bufferCheckCount = 0
                    }
                } else {
                    hasBufferedOnce = true
                }
            }
            BUFFERING_END -> {
                setBuffering(false)
                playModeListeners.forEach { it.onPlayModeChanged(4) }
            }
        }
    }

    override fun onSeekComplete(percent: Int) {
        speedChangeListeners.forEach { it.onSpeedChanged(percent) }
    }


    override fun onLoadingChanged(isLoading: Boolean) {
        videoSizeListeners.forEach { it.onFullScreenChanged(isLoading) }
    }

    /**
     * Deletes the saved position and sets the last position to 0 for the current bean's cache key.
     * Without a current bean it does nothing.
     */
    fun clearVideoBeanRecord() {
        currentVideoBean?.cacheKey?.let {
            PlayProgressCache.removeProgress(it)
            PlayProgressCache.setLastProgress(it, 0)
        }
    }

    override fun removeVideoEndListener(listener: OnVideoEndListener) {
        videoEndListeners.remove(listener)
    }

    override fun removeTimeUpdateListener(listener: OnTimeUpdateListener) {
        timeUpdateListeners.remove(listener)
    }

    /**
     * Factories that subclasses can override. Both are called while the properties are
     * initialised, before the init block adds the views.
     */
    protected open fun createCoverImageView(): ImageView {
        return ImageView(context)
    }

    protected open fun createBackgroundView(): View {
        return View(context)
    }

    override fun removeLoadingListener(listener: OnLoadingListener) {
        loadingListeners.remove(listener)
    }

    /**
     * An activity set through setActivity takes precedence over one found from the context.
     */
    fun getActivityOf(context: Context): Activity? {
        return activity ?: ActivityUtils.findActivity(context)
    }

    override fun removeProgressListener(listener: OnProgressListener) {
        progressListeners.remove(listener)
    }

    /**
     * Player state 1 maps to PLAYING and 2 to PAUSED. Any other value is ignored.
     */
    override fun onPlayStateChanged(state: Int) {
        when (state) {
            1 -> setPlayState(STATE_PLAYING)
            2 -> setPlayState(STATE_PAUSED)
        }
    }

    override fun removeErrorListener(listener: ErrorListener) {
        errorListeners.remove(listener)
    }


    /**
     * Does nothing without an activity or outside full screen. Otherwise it forces portrait before
     * restoring the layout.
     */
    override fun exitFullScreen() {
        val activity = getActivityOf(context) ?: return
        if (!fullScreen) return

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setOrientation(Configuration.ORIENTATION_PORTRAIT)
        exitFullScreenLayout()
    }

    /**
     * Reached when BUFFER_CHECK_MAX buffering starts accumulate, and when buffering still persists
     * at the delayed check. It calls onCompletion on each video-end listener.
     */
    fun notifyBufferCheck() {
        videoEndListeners.forEach {
            it.onCompletion()
        }
    }

    /**
     * The Space takes the container's index and layout params, so this view's layout is unchanged
     * while the container fills the activity's content view on a black background.
     */
    override fun enterFullScreenLayout() {
        val activity = getActivityOf(context) ?: return
        if (fullScreen) return

        fullScreen = true
        val index = indexOfChild(videoContainer)
        addView(placeholderSpace, index, videoContainer.layoutParams)
        removeView(videoContainer)

        (activity.findViewById<View>(android.R.id.content) as ViewGroup)
            .addView(
                videoContainer, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            )

        videoContainer.setBackgroundColor(Color.BLACK)

        // The current flags are saved before hiding, and hiding waits 300 ms; exitFullScreenLayout
        // cancels it if still pending.
        savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
        handler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM, 300)

        progressListeners.forEach {
            it.onProgressChanged(1)
        }
    }

    override fun addRenderListener(listener: OnPlayModeListener) {
        playModeListeners.add(listener)
    }

    /**
     * Reverses enterFullScreenLayout: it cancels a pending hide, restores the system UI, and puts
     * the container back at the Space's index before removing the Space.
     */
    override fun exitFullScreenLayout() {
        if (!fullScreen) return
        val activity = getActivityOf(context) ?: return
        handler.removeMessages(MSG_HIDE_SYSTEM)
        handler.sendEmptyMessage(MSG_SHOW_SYSTEM)
        if (!playerConfig.isSensorRotationEnabled) {
            screenController.disable()
        }
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).removeView(videoContainer)
        (videoContainer.parent as? ViewGroup)?.removeView(videoContainer)
        // The container is re-added at the placeholder's index, so sibling order is kept before
        // the Space is removed.
        addView(videoContainer, indexOfChild(placeholderSpace), LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ))
        removeView(placeholderSpace)
        requestFocus()

        videoContainer.setBackgroundColor(Color.TRANSPARENT)

        fullScreen = false

        progressListeners.forEach {
            it.onProgressChanged(2)
        }
    }

    /**
     * Releases synchronously or asynchronously depending on the config's mute override.
     */
    fun releaseWithConfig() {
        release(playerConfig.muteOverride == true)
    }

    override fun addVideoEndListener(listener: OnVideoEndListener) {
        videoEndListeners.add(listener)
    }

    override fun release() {
        release(playerConfig.isAsyncRelease)
    }

    /**
     * Detaches from PlayerManager first if this view is its current one.
     */
    fun release(async: Boolean) {
        if (PlayerManager.currentVideoView == this) {
            PlayerManager.clearVideoView()
        }
        if (fullScreen && playerConfig.isRetryEnabled) {
            exitFullScreen()
        }
        // Progress is reported before stop so the position is still available. The steps that
        // follow run only when a player exists.
        player?.let {
            reportPlayProgress(player)
            player?.stop()
            if (async) {
                player?.releaseAsync()
            } else {
                player?.release()
            }

            setPlayState(STATE_IDLE)
            targetPlayState = STATE_IDLE
            player?.setVideoListener(null)
            player = null
            audioFocusHelper?.abandonAudioFocus()
            backgroundView.keepScreenOn = false
            resetPlayback()
        }
        // The texture and surface views are removed even without a player. The SurfaceView
        // reference is kept, and attachSurfaceView replaces it later.
        textureView?.releaseSurface(PlayerConfig.isGlobalSwitchOn())
        videoContainer.removeView(textureView)
        textureView = null
        videoContainer.removeView(surfaceView)
        if (playerConfig.isCacheEnabled) {
            screenController.disable()
        }
        replayCount = 0
        videoSpeed = 1.0f
    }

    /**
     * Both the play state and the target become ERROR, and the error code goes to the status
     * listener and the host.
     */
    override fun onError(what: Int, extra: Int, msg: String) {
        setPlayState(STATE_ERROR)
        targetPlayState = STATE_ERROR
        videoStatusListener?.onStatusChanged(what)
        playbackHost?.onStatusChanged(what)
    }

    /**
     * Only the listed status codes reach the status listener and the host, while every code goes
     * to the error listeners.
     */
    override fun onVideoStatusException(status: Int) {
        if (status == 3
            || status == 4
            || status == 20
            || status == 30
            || status == 40
            || status == 1000
            || status == 1002
        ) {
            videoStatusListener?.onVideoStatusException(status)
            playbackHost?.onVideoStatusException(status)
        }
        errorListeners.forEach { it.onVideoStatusException(status) }
    }

    /**
     * A paused view ignores preparation, so it stays PAUSED rather than moving to PREPARED.
     */
    override fun onPrepared() {
        if (playState == STATE_PAUSED) {
            return
        }
        setPlayState(STATE_PREPARED)
    }

    /**
     * A pause requested during preparation only records the target state; onRenderStart applies
     * it once playback begins.
     */
    override fun pause() {
        if (isPlaying()) {
            player?.pause()
            targetPlayState = STATE_PAUSED
            backgroundView.keepScreenOn = false
            audioFocusHelper?.abandonAudioFocus()
        }
        if (playState == STATE_PREPARING || playState == STATE_PREPARED) {
            targetPlayState = STATE_PAUSED
        }
    }

    override fun addVideoSizeListener(listener: OnVideoSizeListener) {
        videoSizeListeners.add(listener)
    }

    override fun removeVideoSizeListener(listener: OnVideoSizeListener) {
        videoSizeListeners.remove(listener)
    }

    /**
     * Changing the cover's layout request also marks its parents, so VideoContainer.onMeasure runs
     * again with the new mode and ratio.
     */
    fun setVideoAspect(scaleType: Int, videoAspect: Float) {
        videoFitMode = scaleType
        videoAspectRatio = videoAspect
        coverImageView?.requestLayout()
    }

    override fun removeSpeedChangeListener(listener: OnSpeedChangeListener) {
        speedChangeListeners.remove(listener)
    }

    override fun addPrepareListener(listener: OnPrepareListener) {
        prepareListeners.add(listener)
    }

    /**
     * Listeners get the old position and the target before the player seeks.
     */
    override fun seekTo(position: Int) {
        player?.let {
            videoSizeListeners.forEach { videoSizeListener ->
                videoSizeListener.onVideoSizeChanged(
                    it.getCurrentPosition().toInt(), position
                )
            }
            it.seekTo(position)
        }
        //调用seekTo的时候，认为数据还没有缓冲
        hasBufferedOnce = false
    }

    /**
     * The orientation helper gets the resolved activity, which may come from the context when null
     * is passed.
     */
    fun setActivity(activity: Activity?) {
        this.activity = activity
        screenController.setActivity(getActivityOf(context))
    }

    override fun setLockFullScreen(lock: Boolean) {
        lockFullScreen = lock
    }

    fun getMediaController(): ControllerViewHost? {
        return mediaController
    }

    /**
     * The incoming controller is first taken out of any parent and detached. A different old
     * controller is then removed and detached too. The new controller view is added last so it is
     * drawn above the video and cover.
     */
    fun setMediaController(mediaController: ControllerViewHost) {
        val currViewParent: ViewParent? = mediaController.getControllerView().parent

        if (currViewParent != null && currViewParent is ViewGroup) {
            currViewParent.removeView(mediaController.getControllerView())
            mediaController.detach()
        }

        this.mediaController.let { controllHost: ControllerViewHost? ->
            if (controllHost != null && controllHost != mediaController) {
                val viewParent: ViewParent? = controllHost.getControllerView().parent

                if (viewParent != null && viewParent is ViewGroup) {
                    viewParent.removeView(controllHost.getControllerView())
                    controllHost.detach()
                }
            }
        }

        val videoParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        videoContainer.addView(mediaController.getControllerView(), videoParams)
        this.mediaController = mediaController
        // Attaching comes after the view is added, so the controller already has its place in the
        // container when it binds.
        mediaController.attachPlayerControl(this)
    }

    // 显示或隐藏controller
    fun setMediaControllerViewVisible(visible: Boolean) {
        mediaController?.getControllerView()?.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setMute(mute: Boolean) {
        player?.setMute(mute)
        loadingListeners.forEach {
            it.onLoadingChanged(mute)
        }
    }

    /**
     * Clicks are routed to the cover image rather than to this layout.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        coverImageView?.setOnClickListener(listener)
    }

    override fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    override fun setPlaySpeed(speed: Float) {
        player?.let {
            it.setPlaySpeed(speed)
        }
    }

    /**
     * An empty vid and path is only logged. The bean is still stored and is rejected later by
     * isVideoBeanValid.
     */
    fun setVideoBean(videoBean: VideoBean) {
        if (TextUtils.isEmpty(videoBean.vid) && TextUtils.isEmpty(videoBean.localPath)) {
            Log.e(TAG, "you must set vid or path to play video!")
        }
        this.videoBean = videoBean.copy()
        currentVideoBean = videoBean.copy()
    }

    /**
     * IDLE runs the full startup and an active player resumes. In PREPARING, COMPLETED or ERROR
     * only the target, screen-on and focus change.
     */
    override fun start() {
        if (playState == STATE_IDLE) {
            startPlayback()
        } else if (isPlayerActive()) {
            startPlayer()
        }
        backgroundView.keepScreenOn = true
        audioFocusHelper?.requestAudioFocus()
        targetPlayState = STATE_PLAYING
    }

    override fun removeRenderListener(listener: OnPlayModeListener) {
        playModeListeners.remove(listener)
    }

    /**
     * Landscape is requested unless portrait mode is configured, and the layout moves to full
     * screen either way.
     */
    fun enterFullScreen() {
        val activity = getActivityOf(context) ?: return
        if (fullScreen) return
        if (!playerConfig.isPortraitMode) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            setOrientation(Configuration.ORIENTATION_LANDSCAPE)
        }
        enterFullScreenLayout()
    }

    override fun removeLayerListener(listener: OnPlayStateChangeListener) {
        playStateListeners.remove(listener)
    }

    /**
     * Releases according to the config, then starts playback again with a new player.
     */
    override fun stop() {
        releaseWithConfig()
        startPlayback()
        backgroundView.keepScreenOn = true
        audioFocusHelper?.requestAudioFocus()
    }

    override fun addAuxListener(listener: PlayerTag) {
        auxListeners.add(listener)
    }

    override fun getBufferCount(): Int {
        return bufferCount
    }

    /**
     * Reports 0 unless the player is in an active state.
     */
    override fun getBufferPercentage(): Int {
        return if (isPlayerActive()) {
            player?.let {
                it.getBufferedPercentage()
            } ?: 0
        } else {
            0
        }
    }

    /**
     * Only a TextureView can return a frame. With a SurfaceView this is null.
     */
    override fun getCurrentFrame(): Bitmap? {
        return textureView?.bitmap
    }

    override fun getCurrentPath(): String {
        return getCurrentPlayPath() ?: ""
    }

    override fun getCurrentPosition(): Long {
        val player = this.player
        return if (isPlayerActive()) {
            player?.let {
                it.getCurrentPosition()
            } ?: 0
        } else {
            0
        }
    }

    /**
     * Null when there is no player, and 0 once playback has completed, so callers can tell the two
     * apart.
     */
    fun getCurrentProgress(): Long? {
        val videoPlayer = player ?: return null
        return if (playState != STATE_COMPLETED) {
            videoPlayer.getCurrentPosition()
        } else {
            0L
        }
    }

    override fun getCurrentResolution(): String {
        return player?.getCurrentResolution() ?: ""
    }

    override fun getCurrentVideoSize(): Long? {
        return player?.getCurrentVideoSize()
    }

    override fun getDuration(): Long {
        return player?.getDuration() ?: 0L
    }

    override fun getLastPlayState(): Int {
        return lastPlayState
    }

    override fun getMaxVolume(): Float {
        return player?.getMaxVolume() ?: 0f
    }

    override fun getOrientation(): Int {
        return orientation
    }

    override fun getPlayState(): Int {
        return playState
    }

    override fun getRenderDuration(): Long {
        return renderDuration
    }

    override fun getSupportResolutions(): SparseArray<String> {
        return player?.getSupportResolutions() ?: SparseArray()
    }

    override fun getTargetPlayState(): Int {
        return targetPlayState
    }

    override fun getVideoBean(): VideoBean? {
        return currentVideoBean
    }

    override fun getVideoContainerView(): View? {
        return videoContainer
    }

    fun getVideoDisplayView(): View? {
        if (surfaceView != null) return surfaceView
        if (textureView != null) return textureView
        return null
    }

    override fun getVolume(): Float {
        return player?.getVolume() ?: 0f
    }

    /**
     * Runs on the main thread through the handler's callback.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // A timeout that arrives after preparation moved on is ignored. Otherwise it marks the
            // view stalled and tells the prepare listeners.
            MSG_TIMEOUT -> {
                if (playState == STATE_PREPARING) {
                    stalled = true
                    prepareListeners.forEach { it.onPrepared() }
                }
            }

            // Immersive mode is set first, then the current cutout mode is saved and short-edges
            // is applied so video can extend into the notch area.
            MSG_HIDE_SYSTEM -> {
                context?.let {
                    ActivityUtils.setImmersiveMode(it)
                    val activity = getActivityOf(it) ?: return true
                    val attributes = activity.window.attributes

                    savedCutoutMode = NotchCompat.getCutoutMode(attributes)

                    NotchCompat.applyCutoutMode(activity.window, NotchCompat.MODE_SHORT_EDGES)
                }
            }

            // Restores the cutout mode and the flags saved when full screen started.
            MSG_SHOW_SYSTEM -> {
                context?.let {
                    val activity = getActivityOf(it) ?: return true
                    NotchCompat.applyCutoutMode(activity.window, savedCutoutMode)
                    activity.window.decorView.systemUiVisibility = savedSystemUiVisibility
                }
            }
            // Fires only if buffering is still true when the delayed check arrives.
            MSG_BUFFER_STATE_CHECK -> if (buffering) {
                notifyBufferCheck()
            }
        }
        // Every message is reported as handled.
        return true
    }

    override fun isMute(): Boolean {
        return player?.isMute() ?: false
    }

    override fun isPlaying(): Boolean {
        val localPlayer = player ?: return false
        return isPlayerActive() && localPlayer.isPlaying()
    }

    override fun onVideoStopped() {

    }

    /**
     * Scaling this view recomputes the child scales so the video keeps its fitted size.
     */
    override fun setScaleX(scaleX: Float) {
        super.setScaleX(scaleX)
        updateVideoScale()
    }

    override fun setScaleY(scaleY: Float) {
        super.setScaleY(scaleY)
        updateVideoScale()
    }
}
