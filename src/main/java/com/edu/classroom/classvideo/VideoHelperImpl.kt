/*
 * Drives one classroom video player for the ClassVideoListener calls start and pause. Each call
 * first binds the player to the requested vid, creating the player and engine on first use and a
 * fresh TextureView on every rebind, then starts or pauses it. Streams subscribed in createPlayer
 * feed shared timing fields (startTime, pauseStartTime, accumulatedPauseTime, hasPlayed, ready),
 * which become first-frame, failure and play-duration monitor events. Results leave through
 * LiveData for loading, retry and the view, and through BehaviorSubjects for play, error and log
 * info. A pause requested before playback begins waits until the player reports playback state 1.
 */
package com.edu.classroom.classvideo

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.player.ApiDataSource
import com.edu.classroom.base.player.ClassroomPlayer
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.player.PlayerImpl
import com.edu.classroom.base.player.VideoStateException
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.classvideo.api.ClassVideoListener
import com.edu.classroom.classvideo.api.ClassVideoLog
import com.edu.classroom.videomonitor.PlayerMonitor
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VideoHelperImpl @Inject constructor(val logger: PlayerMonitor) : ClassVideoListener {

    /**
     * Created by handleSpecialCase on the first bind, and cast to PlayerImpl by handleSpecialCase
     * and createPlayer.
     */
    var player: ClassroomPlayer? = null
    /**
     * Seek target kept for a deferred pause; null means pause wherever playback is.
     */
    private var pausePosition: Int? = null
    /**
     * Set by pause when it had to bind a new vid; onPlaybackStateChanged consumes it on the next
     * state 1.
     */
    private var pausePending: Boolean = false
    /**
     * True once a first frame arrived after start; decides whether an error goes to
     * errorInfoSubject (true) or playInfoSubject (false).
     */
    private var ready: Boolean = false
    /**
     * Wall-clock ms of the last start call; resetState leaves it untouched, so it carries over to
     * later vids until the next start.
     */
    private var startTime: Long = 0
    /**
     * Total ms spent paused since the last reset, subtracted from the reported play duration.
     */
    private var accumulatedPauseTime: Long = 0
    /**
     * Start of the open pause interval in ms, or 0 when none is open.
     */
    private var pauseStartTime: Long = 0
    /**
     * Set on playback state 1; the duration event on state 0 is sent only when it is true.
     */
    private var hasPlayed: Boolean = false
    val logTag: String = "VideoHelperImpl"

    private val delayMs=1200

    /**
     * Hands the view's surface to the given player as soon as its SurfaceTexture becomes
     * available, so video renders only after that; the log records how long this took after
     * creation.
     */
    private fun createTextureView(player: ClassroomPlayer, context: Context): TextureView {
        val view = TextureView(context)
        val createTime = System.currentTimeMillis()
        view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
                logger.logger.i("onSurfaceTextureAvailable $surface  time : ${System.currentTimeMillis() - createTime}")
                player.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                // The surface texture is never kept after destruction
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }
        }

        return view
    }

    /**
     * Returns true when the player was bound to vid and false when vid is already current, e.g.
     * current "a": "a" gives false, "b" gives true. A switch stops the player and posts null
     * before the new view so observers drop the old one. An empty vid leaves currentPlayVid empty,
     * so the next call binds again.
     */
    private fun handleSpecialCase(vid: String): Boolean {
        logger.logger.i("$logTag handleSpecialCase: vid $vid currentPlayVid $currentPlayVid")
        if (!TextUtils.isEmpty(currentPlayVid) && !TextUtils.equals(currentPlayVid, vid)) {
            //切换视频
            player?.stop()
            textureLiveData.postValue(null)
            player?.setVideoId(vid)
            player?.setDataSource(ApiDataSource(vid))
            textureLiveData.postValue(createTextureView(player as PlayerImpl, ClassroomConfig.requireConfig().context))
            updatePlayVid(vid)
            return true
        } else if (TextUtils.isEmpty(currentPlayVid)) {
            if (player == null) {
                createPlayer()
            }
            player?.setVideoId(vid)
            player?.setDataSource(ApiDataSource(vid))
            textureLiveData.postValue(createTextureView(player as PlayerImpl, ClassroomConfig.requireConfig().context))
            updatePlayVid(vid)
            return true
        }
        // Same non-empty vid: nothing is rebound and updatePlayVid changes nothing.
        updatePlayVid(vid)
        return false
    }

    /**
     * Sets fixed integer options, one only when playerOptionEnabled returns true, then picks a
     * resolution. The second block may call configResolution again: on API 21+ with auto on and
     * standard off it sets SuperHigh, then Auto. Below API 21 with standard off, only Standard is
     * set.
     */
    private fun createEngine(): TTVideoEngine {
        val engine = TTVideoEngine(ClassroomConfig.requireConfig().context, 0)
        engine.setIntOption(160, 1)
        engine.setIntOption(4, 0)
        engine.setIntOption(21, 1)
        if (com.edu.classroom.base.config.ClassroomConfig.requireConfig().settings.playerOptionEnabled.invoke()){
            engine.setIntOption(402, 1)
        }
        engine.setIntOption(509, 1)

        val setting = ClassroomSettingsManager.getClassroomCoreSettings()
        //配置清晰度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (setting.ttPlayerSettings().useStandardResolution()) {
                engine.configResolution(Resolution.Standard)
            } else {
                engine.configResolution(Resolution.SuperHigh)
            }

        } else {
            engine.configResolution(Resolution.Standard)
        }

        if (setting.ttPlayerSettings().enableAutoResolution()) {
            if (setting.ttPlayerSettings().useStandardResolution()) {
                engine.configResolution(Resolution.Standard)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                engine.configResolution(Resolution.Auto)
            }
        }
        return engine
    }

    /**
     * Every subscription reads the player field when it emits, not a captured local, and is
     * registered with player.addDisposable.
     */
    private fun createPlayer() {
        logger.logger.i("$logTag newPlayer")
        // Create a player instance
        val engine = createEngine()
        player = PlayerImpl(
            logger = ClassVideoLog.INSTANCE,
            videoEngine = engine,
            playerTag = "CLASSVIDEO",
                                                                                          )
        logInfoSubject.onNext(LogInfo("【Start to new player.】", player as PlayerImpl))

        // Readiness is only logged; errors are logged by exception type, and other throwables are
        // not logged.
        player?.prepareSubject
            ?.subscribe({
                            logInfoSubject.onNext(LogInfo("【Player Ready.】", player as PlayerImpl))
                        }, {
                            if (it is VideoStateException) {
                                logger.logger.i("$logTag Player Ready VideoStateException ${it.errorState}")
                            } else if (it is PlayerException) {
                                logger.logger.i("$logTag Player Ready PlayerException ${it.what} ${it.extra} ")
                            }
                        })?.let { player?.addDisposable(it) }

        // Each emission counts as a first frame. Loading ends, and the cost is measured from the
        // last start call, e.g. start at 1000 ms and a frame at 1800 ms give 800 ms.
        player?.observePrepared()
            ?.subscribe { prepared ->
                logger.logger.i("$logTag 【First frame comes.】")
                loadingLiveData.postValue(false)
                // startTime stays 0 until start runs, so a first frame before that sends no
                // first-frame event and leaves ready false.
                if (startTime > 0) {
                    val cost = System.currentTimeMillis() - startTime
                    ready = true
                    logger.firstFrameMonitorEvent(0, cost, currentPlayVid)
                    playInfoSubject.onNext(PlayInfo(currentPlayVid, true, cost, 0))
                    logInfoSubject.onNext(LogInfo("【First frame comes.】", player as PlayerImpl))
                }
            }?.let { player?.addDisposable(it) }

        // Values from this stream go through onPlaybackStateChanged, which drives the pause timing
        // and the deferred pause.
        player?.observeBuffering()
            ?.subscribe {
                logInfoSubject.onNext(LogInfo("【Player current playback state is $it】", player as PlayerImpl))
                onPlaybackStateChanged(it)
            }?.let { player?.addDisposable(it) }
        // This stream's boolean is posted directly as the loading flag and logged as buffering
        // start or stop.
        player?.observeCompletion()
            ?.subscribe {
                logInfoSubject.onNext(LogInfo("【Player ${if (it) "start" else "stop"} buffering】", player as PlayerImpl))
                loadingLiveData.postValue(it)
            }?.let { player?.addDisposable(it) }
        // Logs the position every 2000 ms, polling on a new thread and logging on the main thread.
        player?.pollPosition(2000, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.newThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                logInfoSubject.onNext(LogInfo("【Player current position is $it】", player as PlayerImpl))
            }?.let { player?.addDisposable(it) }

        player?.observeProgress()
            ?.subscribeOn(Schedulers.newThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { }?.let { player?.addDisposable(it) }



        // Errors before the first frame count as a failed start and go to playInfoSubject; later
        // ones go to errorInfoSubject. resetState then clears ready, so the next error counts as
        // pre-frame until another first frame.
        player?.observeErrors()?.subscribe {
            logger.playFailMonitorEvent(it.what, ready, currentPlayVid)
            if (ready) {
                errorInfoSubject.onNext(PlayInfo(currentPlayVid, false, code = it.what))
            } else {
                playInfoSubject.onNext(PlayInfo(currentPlayVid, false, code = it.what))
            }
            resetState()
        }?.let { player?.addDisposable(it) }


        player?.observeSeekResult()?.subscribe {
            logger.logger.i("$logTag SeekState ${it.first}  ${it.second}")
        }?.let { player?.addDisposable(it) }

        // Every playing emission posts true to retryLiveData.
        player?.observePlaying()?.subscribe {
            retryLiveData.postValue(true)
        }?.let { player?.addDisposable(it) }
    }

    /**
     * Applies the deferred pause first, then updates timing. State 2 opens a pause interval, 1
     * closes it, 0 drops an open interval and reports duration, 3 drops it. Example: start at
     * 1000, state 2 at 5000, state 1 at 8000 adds 3000, and state 0 at 20000 reports 20000 − 1000
     * − 3000 = 16000.
     */
    private fun onPlaybackStateChanged(playbackState: Int) {
        logger.logger.i("$logTag onPlaybackStateChanged $playbackState positionOfPause $pausePosition")
        // A pause requested through pause is applied once playback state 1 is reported, and the
        // flag is cleared so it runs only once.
        if (playbackState == 1 && pausePending) {
            pauseAtPosition(pausePosition)
            pausePending = false
        }
        when (playbackState) {
            2 -> {
                pauseStartTime = System.currentTimeMillis()
            }
            1 -> {
                // pause also sets pauseStartTime, so the wait from a pause request to the next
                // state 1 counts as paused time.
                if (pauseStartTime > 0) {
                    accumulatedPauseTime += System.currentTimeMillis() - pauseStartTime
                    pauseStartTime = 0
                }
                hasPlayed = true
            }
            0 -> {
                pauseStartTime = 0
                // Without a start call and a state 1, no duration is logged and the state is kept.
                if (startTime > 0 && hasPlayed) {
                    logger.playDurationMonitorEvent(System.currentTimeMillis() - startTime - accumulatedPauseTime,
                                                                    currentPlayVid)
                    resetState()
                }
            }
            3 -> {
                pauseStartTime = 0
            }
        }
    }

    /**
     * Clears per-vid timing and the ready flag; startTime, pausePending and pausePosition are left
     * unchanged.
     */
    private fun resetState() {
        ready = false
        accumulatedPauseTime = 0
        pauseStartTime = 0
        hasPlayed = false
    }

    /**
     * Holds the seek subscriptions made by pauseAtPosition, apart from those registered on the
     * player.
     */
    private val disposables by lazy(VideoHelperImplDisposablesClosure2)
    /**
     * A null position pauses where playback is. A position different from the current one pauses
     * and then seeks there, and seek errors are only logged. At the position already, it pauses
     * unless the play state is 2. The duration is read only for the log.
     */
    private fun pauseAtPosition(position: Int?) {
        logger.logger.i("$logTag pausePosition $position")
        logger.logger.i("$logTag player?.getPlayState() ${player?.getPlayState()}")
        val currentPosition = player?.getCurrentPosition()
        logger.logger.i("$logTag currentPosition $currentPosition")
        if (position == null) {
            logger.logger.i("$logTag position == null")
            player?.pause()
        } else if (currentPosition != position) {
            val videoDuration = player?.getDuration() ?: 0
            logger.logger.i("$logTag pausePosition: position $position  currentPosition $currentPosition - videoDuration - $videoDuration")
            player?.pause()
            player?.seekTo(position)
                ?.subscribe({ }, Consumer {
                    logger.logger.e("$logTag pausePosition seek error", it)
                })?.let { disposables.add(it) }
        } else if (player?.getPlayState() != 2) {
            logger.logger.i("$logTag pausePosition: pause")
            player?.pause()
        }
    }


    /**
     * Posted false on each first frame, and with the completion stream's boolean.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val retryLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Gets null and then a new view on a vid switch, and a new view on a first bind.
     */
    private val textureLiveData: MutableLiveData<TextureView> = MutableLiveData<TextureView>()

    /**
     * Empty until a non-empty vid is bound; handleSpecialCase uses emptiness to tell a first bind
     * from a switch.
     */
    private var currentPlayVid: String = ""

    /**
     * Changes the vid only when it differs; an empty vid is stored without resetting state.
     */
    private fun updatePlayVid(vid: String) {
        if (TextUtils.isEmpty(currentPlayVid) || currentPlayVid != vid) {
            if (!TextUtils.isEmpty(vid)) {
                resetState()
            }
            currentPlayVid = vid
        }
    }

    /**
     * Binds vid if needed, then starts. startTime is stamped after start, so the first-frame cost
     * and the play duration are measured from this call.
     */
    override fun start(vid: String) {

        logger.logger.i("$logTag start: vid $vid currentPlayVid $currentPlayVid  player ${player}")
        handleSpecialCase(vid)
        player?.start()
        startTime = System.currentTimeMillis()
    }


    /**
     * pauseStartTime is stamped at once, so the time until the pause takes effect counts as
     * paused. If vid had to be bound, the player is started so it reaches state 1, where the
     * stored position is applied; startTime is not updated here.
     */
    override fun pause(vid: String, position: Int?) {

        logger.logger.i("$logTag pause: vid $vid currentPlayVid $currentPlayVid position $position player $player")
        pauseStartTime = System.currentTimeMillis()
        if (handleSpecialCase(vid)) {
            // The player was just bound to this vid, so the pause is applied once playback starts.
            pausePosition = position
            pausePending = true
            player?.start()
        } else {
            pauseAtPosition(position)
        }
    }

    /**
     * BehaviorSubjects replay their latest value to new subscribers. This one carries first-frame
     * successes and errors before the first frame.
     */
    val playInfoSubject = BehaviorSubject.create<PlayInfo>()
    /**
     * Carries errors that arrive after the first frame.
     */
    val errorInfoSubject = BehaviorSubject.create<PlayInfo>()
    /**
     * Carries text milestones paired with the player.
     */
    val logInfoSubject = BehaviorSubject.create<LogInfo>()

}
