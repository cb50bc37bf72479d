/*
 * Plays back a recorded lesson by letting one teacher player drive a shared timeline, with
 * per-user secondary videos created on demand and kept in step with it. loadPlaylist fills
 * videoRepoCache with each user's clips, then initTeacher builds the teacher player, prepares it
 * and hands back a Completable that notifies listeners on completion. getVideoView and
 * setVideoSource bind secondary players to whichever clip covers the current timeline position.
 * Transport calls (start, pause, seekTo, setPlaybackSpeed) go from the teacher to every secondary
 * player, while the teacher's 200 ms position poll re-syncs, pauses or releases them. release
 * tears everything down and clears the preload flags so a later loadPlaylist rebuilds the teacher.
 */
package com.edu.classroom.playback

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.player.ApiDataSource
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.base.player.ClassRoomResolution
import com.edu.classroom.base.player.ClassroomPlayer
import com.edu.classroom.base.player.PlayerImpl
import com.edu.classroom.base.player.ScalingMode
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.settings.ClassroomCoreSettings
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.videomonitor.PlayerMonitor
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.math.abs
import kotlin.math.max

@ClassroomScope
class SyncPlayerVideoManager @Inject constructor(private val context: Context, internal val playStatusLogger : PlayerMonitor) : PlaybackController,
    IPlaybackVideoProvider {
    /**
     * Set to true only by the second doOnComplete on prepareTask, so it flips when a subscriber
     * sees the teacher prepare finish; until then teacherPosition reports startTime instead of the
     * player's position.
     */
    private var prepared = false
    /**
     * Requested start offset inside the teacher video, used as the teacher position before
     * preparation completes.
     */
    private var startTime = 0
    internal var firstFrameShowed: Boolean = false
    /**
     * Stamped in start(); the first-frame metric and the play-duration metric are both measured
     * from it.
     */
    private var startPlayTime: Long = 0
    /**
     * Total time spent between a buffering stamp and the next state-1 event; it is subtracted from
     * the play-duration metric.
     */
    private var playDuration: Long = 0
    /**
     * Stamped on buffering state 2 and on pause(), and cleared on states 0 and 3, so paused time
     * is counted into playDuration once state 1 arrives.
     */
    private var startBuffingTime: Long = 0
    private var playing: Boolean = false
    /**
     * Stamped in initTeacher and zeroed once the prepare monitor event has reported the elapsed
     * time.
     */
    private var teacherInitTime: Long = 0
    /**
     * Stamped when teacher preparation completes; start() reports the gap to itself and then
     * zeroes it.
     */
    private var prepareCompletedTime: Long = 0

    //是否初始化
    @Volatile
    private var preloaded = false
    /**
     * Wraps the teacher player; its position plus its selected clip's startTime defines the lesson
     * timeline that all secondary clips are matched against.
     */
    private var teacherView: PlaybackViewInfoData? = null
    /**
     * Maps userId to that user's clips. The teacher's entry is always a single-element list; other
     * lists are sorted by PlaybackItemComparator, so findVideoInfo's first-match scans follow that
     * order.
     */
    private val videoRepoCache : HashMap<String, ArrayList<EduVideoInfo>> = hashMapOf()
    /**
     * Maps a non-teacher uid to the view/player wrappers created for it; one uid can hold several,
     * told apart by tag or vid.
     */
    private val currentStudentsData: HashMap<String, ArrayList<ViewInfoData>> = HashMap()
    internal val statusListeners: MutableList<PlaybackListener> = ArrayList()
    /**
     * Pending teacher preparation returned by loadPlaylist; null if the teacher player could not
     * be created.
     */
    private var prepareTask: io.reactivex.Completable? = null
    /**
     * Kept so applyClassroomState can reapply the speed on every sync tick, including to players
     * created after setPlaybackSpeed.
     */
    private var playbackSpeed = 1f
    /**
     * Set once the teacher is prepared, so observers added later still receive onVideoStarted.
     */
    private var currentVideoData: EduVideoInfo? = null
    private val disposables = CompositeDisposable()

    /**
     * Resume position supplied by injection; getLastPosition prefers it over the requested start
     * time when it falls inside the video.
     */
    @JvmField
    @Inject
    var lastPlaybackPosition: Long = 0L

    /**
     * Teacher player position in milliseconds once prepared, otherwise the requested start offset;
     * 0 if the player is missing.
     */
    private val teacherPosition: Int
        get() {
            return if (prepared) {
                teacherView?.player?.currentPosition?:0
            } else {
                startTime
            }
        }

    /**
     * Order matters: bindData creates the player and sets its data source, observePlayer
     * subscribes before preparation, and the start position must be set before prepareAsync.
     */
    @Synchronized
    private fun initTeacher(teacherVideoData: EduVideoInfo, startTime: Int) {
        teacherInitTime = System.currentTimeMillis()
        this.startTime = startTime
        videoRepoCache[teacherVideoData.userId] = arrayListOf(teacherVideoData)
        PlaybackLog.INSTANCE.info(
            "init teacher " + teacherVideoData.userId + "  vid : " + teacherVideoData.vid + " start : " + teacherVideoData.startTime
                    + "  duration: " + teacherVideoData.duration + " startTime : "
                    + startTime
        )
        if (teacherView == null) {
            teacherView = PlaybackViewInfoData(teacherVideoData.userId)
        }
        teacherView?.uid = teacherVideoData.userId
        teacherView?.videoInfo = teacherVideoData
        teacherView?.selectedVideo = teacherVideoData
        // autoPlay is false, so applyClassroomState is never run for the teacher itself.
        bindData(teacherView!!, teacherVideoData, false)
        observePlayer(teacherView!!)
        teacherView?.player?.setMuted(false)
        // 加上播放记录 lastPlaybackPosition
        teacherView?.player?.setStartPosition(getLastPosition(startTime,teacherVideoData.duration.toLong()))
        val prepareAsync = teacherView?.player?.prepareAsync()
        // The doOnComplete actions run when a subscriber sees completion: they report the prepare
        // time, announce the video to listeners, record currentVideoData and report the
        // resolution; the second action then marks prepared.
        prepareTask = prepareAsync?.doOnComplete(io.reactivex.functions.Action {
            prepareCompletedTime = System.currentTimeMillis()
            playStatusLogger.prepareMonitorEvent(0,prepareCompletedTime - teacherInitTime, "")
            teacherInitTime = 0
            for (statusListener in statusListeners) {
                statusListener.onVideoStarted(teacherVideoData.userId,
                    teacherVideoData.duration.toInt(), teacherVideoData.startTime.toLong()
                )
            }
            currentVideoData = teacherVideoData
            teacherView?.player?.let { player ->
                playStatusLogger.reportEvent(
                    player.currentResolution.ordinal,
                    teacherVideoData.userId,
                    teacherVideoData.vid,
                    player.isDashSource,
                    player.duration)
            }
        })?.doOnComplete(io.reactivex.functions.Action { prepared = true })
        // Set right away, before preparation finishes, so a repeat loadPlaylist for the same video
        // returns the pending task instead of building a second player.
        preloaded = true
    }

    /**
     * Uses lastPlaybackPosition only if it lies in 1 until duration. With duration 60000, a saved
     * 30000 gives 30000, while 0 or 60000 falls back to startTimeParam.
     */
    private fun getLastPosition(startTimeParam: Int, durationParam: Long): Int {
        PlaybackLog.INSTANCE.info("getLastPosition savedTime"+startTimeParam + " duration" + durationParam)
        return if (lastPlaybackPosition in 1..(durationParam- 1)) {
            lastPlaybackPosition.toInt()
        } else {
            startTimeParam
        }
    }

    /**
     * Can be called again for the same teacher video: if it was preloaded, only the start position
     * is updated and either an already-completed Completable or the pending prepareTask is
     * returned.
     */
    override fun loadPlaylist(
        teacherVideoInfo: EduVideoInfo, studentVideoInfos: List<EduVideoInfo>,
        extVideoInfos: List<EduVideoInfo>, startTime: Int
    ): io.reactivex.Completable? {
        playStatusLogger.logger.info(
            "init teacher " + teacherVideoInfo.userId + "  vid : " + teacherVideoInfo.vid + " start : " + teacherVideoInfo.startTime
                    + "  duration: " + teacherVideoInfo.duration
        )
        // The teacher entry is replaced outright; student and extra clips below are appended to
        // any list already held for their user.
        videoRepoCache[teacherVideoInfo.userId] = arrayListOf(teacherVideoInfo)
        for (videoInfo in studentVideoInfos + extVideoInfos) {
            var videoInfos = videoRepoCache[videoInfo.userId]
            if (videoInfos == null) {
                videoInfos = arrayListOf()
                videoRepoCache[videoInfo.userId] = videoInfos
            }
            videoInfos.add(videoInfo)
            playStatusLogger.logger.info(
                "init student "
                        + videoInfo.userId + "  vid : " + videoInfo.vid + " start : " + videoInfo.startTime
                        + "  duration: " + videoInfo.duration + " tag: " + videoInfo.tag
            )
        }
        // Sorts every list, including lists extended by earlier calls, so lookups see clips in
        // comparator order.
        for (value in videoRepoCache.values) {
            value.sortWith(PlaybackItemComparator.instance)
        }
        if (preloaded && teacherView?.uid == teacherVideoInfo.userId && teacherView?.selectedVideo?.vid == teacherVideoInfo.vid) {
            playStatusLogger.logger.info("init with preload startTime : $startTime")
            teacherView?.player?.setStartPosition(startTime)
            return if (prepared) {
                io.reactivex.Completable.complete()
            } else prepareTask
        }
        // Double-checked on the class object so that only one caller runs initTeacher; initTeacher
        // is also synchronized on the instance.
        if (!preloaded) {
            synchronized(SyncPlayerVideoManager::class) {
                if (!preloaded) {
                    playStatusLogger.logger.info("init with no preload startTime : $startTime")
                    initTeacher(teacherVideoInfo, startTime)
                }
            }
        }
        return prepareTask
    }

    /**
     * Three cases: the teacher uid gets the teacher view. Another uid with ready false gets a
     * secondary view, bound and auto-played if a clip covers or follows the timeline. Any other
     * uid with ready true gets the teacher view, creating an empty placeholder under that uid if
     * no teacher exists yet.
     */
    override fun getVideoView(uid: String, ready: Boolean, tag: IPlaybackVideoProvider.VideoTag?): LiveData<TextureView> {
        playStatusLogger.logger.info(
            " createPlayerViewByUid " + uid + "  teacherData :" + teacherView + "  manager hash :" + this.hashCode()
                    + "  tag : " + tag
        )
        if (uid == teacherView?.uid) {
            return requireNotNull(teacherView).videoViewLiveData
        } else if (uid != teacherView?.uid && !ready) {
            var viewInfoDataList = currentStudentsData[uid]
            if (viewInfoDataList != null) {
                for (viewInfoData in viewInfoDataList) {
                    // Tags are compared by identity; a null tag takes the first wrapper held for
                    // the uid.
                    if (tag == null || tag === viewInfoData.videoInfo?.tag) {
                        return viewInfoData.videoViewLiveData
                    }
                }
            }
            // When no clip is found, this wrapper is returned unbound and is not stored, so a
            // later call creates a new one.
            val viewInfoData = ViewInfoData(uid)
            val videoInfo = findVideoInfo(uid, tag)
            if (videoInfo != null) {
                if (viewInfoDataList == null) {
                    viewInfoDataList = ArrayList()
                    currentStudentsData[uid] = viewInfoDataList
                } else {
                    // Reuses a wrapper already bound to the same vid rather than creating a second
                    // player for it.
                    for (data in viewInfoDataList) {
                        if (data.videoInfo?.vid == videoInfo.vid) {
                            return data.videoViewLiveData
                        }
                    }
                }
                bindData(viewInfoData, videoInfo, true)
                viewInfoDataList.add(viewInfoData)
                return viewInfoData.videoViewLiveData
            }
            return viewInfoData.videoViewLiveData
        } else {
            if (teacherView == null) {
                teacherView = PlaybackViewInfoData(uid)
            }
            return requireNotNull(teacherView).videoViewLiveData
        }
    }

    /**
     * Two passes: first the clip that covers the current timeline, else the first clip starting at
     * or after it. With teacher position 5000 and selected start 100000, the timeline is 105000; a
     * clip spanning 90000 to 100000 fails the first pass, and a clip starting at 110000 wins the
     * second.
     */
    private fun findVideoInfo(uid: String, tag: IPlaybackVideoProvider.VideoTag?): EduVideoInfo? {
        val videoInfos = videoRepoCache[uid]
        if (videoInfos != null) {
            for (item in videoInfos) {
                if (isPlayActive(teacherView, item) && (tag == item.tag || tag == null)) {
                    return item
                }
            }
            // Clamped at 0 so a negative player position cannot move the timeline before the
            // selected clip's start.
            val startTime: Long = max(teacherPosition, 0) + (teacherView?.selectedVideo?.startTime?.toLong() ?: 0)
            for (item in videoInfos) {
                if (item.startTime >= startTime && (tag == item.tag || tag == null)) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Mirrors the lookup in getVideoView without binding. It returns an existing match, or null
     * when a clip exists but no wrapper has its vid (the empty list is still stored), or an
     * unbound, unstored wrapper when no clip matches.
     */
    private fun findOrCreateViewInfo(uid: String, tag: IPlaybackVideoProvider.VideoTag?): ViewInfoData? {
        var viewInfoDataList = currentStudentsData[uid]
        if (viewInfoDataList != null) {
            for (viewInfoData in viewInfoDataList) {
                if (tag == null || tag === viewInfoData.videoInfo?.tag) {
                    return viewInfoData
                }
            }
        }
        val viewInfoData = ViewInfoData(uid)
        val videoInfo = findVideoInfo(uid, tag)
        if (videoInfo != null) {
            if (viewInfoDataList == null) {
                viewInfoDataList = ArrayList()
                currentStudentsData[uid] = viewInfoDataList
            } else {
                for (data in viewInfoDataList) {
                    if (data.videoInfo?.vid == videoInfo.vid) {
                        return data
                    }
                }
            }
            return null
        }
        return viewInfoData
    }

    /**
     * onVideoStarted is replayed to this listener whenever the teacher is already prepared, even
     * if the listener was already registered.
     */
    override fun addObserver(statusListener: PlaybackListener) {
        if (!statusListeners.contains(statusListener)) {
            statusListeners.add(statusListener)
        }
        val currentVideo = this.currentVideoData
        if (currentVideo != null) {
            statusListener.onVideoStarted(
                currentVideo.userId,
                currentVideo.duration.toInt(),
                currentVideo.startTime.toLong()
            )
        }
    }

    /**
     * With a tag, only clips whose tag is that same object get the ready value and all others are
     * set to false; with a null tag, every clip of the uid gets it. The found wrapper's player
     * loops while ready is true.
     */
    override fun setVideoSource(uid: String, ready: Boolean, tag: IPlaybackVideoProvider.VideoTag?) {
        val data = findOrCreateViewInfo(uid, tag)
        if (data != null) {
            data.player?.isLooping = ready
        }
        val videoInfos = videoRepoCache[uid]
        if (videoInfos != null) {
            for (item in videoInfos) {
                if (tag === item.tag || tag == null) {
                    item.ready = ready
                } else {
                    item.ready = false
                }
            }
        }
    }

    override fun removeObserver(statusListener: PlaybackListener) {
        statusListeners.remove(statusListener)
    }

    override fun setMuted(muted: Boolean) {
        // This maps to the teacher player's mute setting.
        teacherView?.player?.setMuted(muted)
    }

    /**
     * Stamping startBuffingTime here makes paused time count toward playDuration when playback
     * reports state 1 again.
     */
    override fun pause() {
        startBuffingTime = System.currentTimeMillis()
        teacherView?.player?.pause()
        for (value in currentStudentsData.values) {
            for (data in value) {
                playStatusLogger.logger.info(
                    "pause uid : " + data.uid + ", vid : " + data.videoInfo?.vid
                            + " " + "player : " + data.player?.hashCode() + ", manager hash :" + this.hashCode()
                )
                data.player?.pause()
            }
        }
        //重置监控参数
        playStatusLogger.reset()
    }

    /**
     * One PlaybackParams instance is shared by all players; listeners and the monitor are told
     * after every player has been updated.
     */
    override fun setPlaybackSpeed(speed: Float) {
        val playbackParams = PlaybackParams()
        playbackParams.setSpeed(speed)
        teacherView?.player?.setPlaybackParams(playbackParams)
        for (value in currentStudentsData.values) {
            for (data in value) {
                data.player?.setPlaybackParams(playbackParams)
            }
        }
        playbackSpeed = speed
        for (statusListener in statusListeners) {
            statusListener.onSpeedChanged(speed)
        }
        playStatusLogger.setSpeed(speed)
    }

    /**
     * Players are released before the maps are cleared, because the maps hold the only references
     * to the secondary players.
     */
    override fun release() {
        playStatusLogger.logger.info("SyncPlayerVideoManager release")
        teacherView?.player?.release()
        for (list in currentStudentsData.values) {
            for (viewInfoData in list) {
                viewInfoData.player?.release()
            }
        }
        statusListeners.clear()
        currentStudentsData.clear()
        videoRepoCache.clear()
        teacherView = null
        preloaded = false
        prepared = false
        playStatusLogger.onPlayStop()
        disposables.dispose()
    }

    /**
     * The teacher seeks first; only when its seek result arrives on the main thread are secondary
     * players seeked to the same position value. Clips no longer active are marked not ready,
     * removed and released.
     */
    override fun seekTo(position: Int) {
        playStatusLogger.logger.info("SyncPlayerVideoManager seek")
        teacherView?.player?.seekTo(position,200)?.observeOn(AndroidSchedulers.mainThread())?.
        subscribe(Consumer {
            for(list in currentStudentsData.values){
                // Removals are collected separately so the list is not changed while it is being
                // iterated.
                val removeList: MutableList<ViewInfoData?> = java.util.ArrayList()
                for (viewInfoData in list) {
                    if (isPlayActive(teacherView, viewInfoData.videoInfo)) {
                        viewInfoData.player?.seekTo(position, 200)
                    } else {
                        removeList.add(viewInfoData)
                    }
                }
                for (removeItem in removeList) {
                    if (removeItem != null) {
                        removeItem.videoInfo?.ready = false
                    }
                    list.remove(removeItem)
                    releaseViewInfo(removeItem)
                }
            }
        },SilentErrorConsumer7.instance)
        // Runs right away, without waiting for the teacher's seek result.
        playStatusLogger.setPlayState(position)
    }

    /**
     * Starts the teacher and only those secondary players whose clip covers the timeline; others
     * are left for the position poll to start when their clip becomes active.
     */
    override fun start() {
        startPlayTime = System.currentTimeMillis()
        playStatusLogger.preMonitorEvent(startPlayTime - prepareCompletedTime, "")
        prepareCompletedTime = 0
        teacherView?.player?.start()
        for (value in currentStudentsData.values) {
            for (data in value) {
                if (data.videoInfo != null) {
                    if (isPlayActive(teacherView, data.videoInfo)) {
                        playStatusLogger.logger.info("start uid : " + data.uid + ", player : " + data.player?.hashCode())
                        data.player?.start()
                    }
                }
            }
        }
        playStatusLogger.onPlayEnd()
    }

    /**
     * Teacher position, clamped at 0, plus the selected clip's start; for example 5000 + 100000 =
     * 105000.
     */
    private val timelinePosition: Long
        get() = (teacherPosition.coerceAtLeast(0) + (teacherView?.selectedVideo?.startTime?.toLong() ?: 0))

    /**
     * videoInfo must be set before initPlayer, which reads its ready flag, scaling mode and
     * resolution.
     */
    private fun bindData(viewMeta: ViewInfoData, videoInfo: EduVideoInfo, autoPlay: Boolean) {
        playStatusLogger.logger.info("bindData uid " + viewMeta.uid + "  vid : " + videoInfo.vid)
        viewMeta.videoInfo = videoInfo
        initPlayer(viewMeta)
        prepareStudentVideo(viewMeta, autoPlay)
    }

    /**
     * Called on each poll tick and after binding with autoPlay. It reapplies the speed, pauses the
     * student player while the teacher is not playing, resyncs a playing student on drift, and
     * otherwise starts it at the offset matching the teacher timeline.
     */
    private fun applyClassroomState(viewInfoData: ViewInfoData) {
        if (teacherView == null) return
        val videoInfo = viewInfoData.videoInfo
        if (!isPlayActive(teacherView, videoInfo) || videoInfo == null) return
        val playbackParams = PlaybackParams()
        playbackParams.setSpeed(playbackSpeed)
        viewInfoData.player?.setPlaybackParams(playbackParams)
        // Skipped while isStarted is true, so state is not applied while prepareStudentVideo holds
        // that flag.
        if (viewInfoData.isStarted) return
        if (teacherView == null || teacherView?.player?.isPlaying() != true) {
            viewInfoData.player?.pause()
            return
        }
        // Example: teacher at 20000 with selected start 0 gives timeline 20000; a student clip
        // starting at 15000 and playing at 3000 sits at 18000, a 2000 ms drift, so it seeks to
        // 5000.
        val teacherPosition: Int = teacherPosition
        val timelinePosition: Long = (teacherPosition + (teacherView?.selectedVideo?.startTime
                ?: 0L)).toLong()
        if (viewInfoData.player?.isPlaying() == true) {
            val currentPosition: Int = viewInfoData.player?.currentPosition ?: 0
            // Resync the student video when it drifts too far from the teacher timeline
            if (abs(timelinePosition - (videoInfo.startTime + currentPosition)) >= 1500) {
                viewInfoData.player?.seekTo((timelinePosition - videoInfo.startTime).toInt())
            }
            return
        }
        // Example: timeline 20000 and clip start 15000 start the player at offset 5000.
        viewInfoData.player?.setStartPosition((timelinePosition - videoInfo.startTime).toInt())
        viewInfoData.player?.start()
    }

    /**
     * Stops and releases the player, then drops the player and texture view so the wrapper no
     * longer holds them.
     */
    private fun releaseViewInfo(removeItem: ViewInfoData?) {
        if (removeItem == null) return
        val player = removeItem.player
        if (player != null) {
            player.stop()
            player.release()
        }
        removeItem.textureView = null
        removeItem.player = null
    }

    /**
     * Clears the play-duration metric state after buffering state 0 has been reported.
     */
    internal fun resetPlayStatus() {
        firstFrameShowed = false
        playDuration = 0
        startBuffingTime = 0
        playing = false
    }

    /**
     * Registers every subscription on the player through addDisposable. All handlers except the
     * prepared one are moved to the main thread; the 200 ms position poll here is what keeps
     * secondary players in sync.
     */
    private fun observePlayer(viewInfoData: PlaybackViewInfoData) {
        val player = viewInfoData.player
        if (player == null) return

        // true records the uid as the current video with the monitor, false records an error for
        // it; listeners receive the value as onLoadingChanged.
        player.addDisposable(player.observeCompletion()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { success ->
                playStatusLogger.logger.info("BufferState " + success)
                for (value in statusListeners) {
                    value.onLoadingChanged(success)
                }
                if (success) {
                    playStatusLogger.setVideoId(viewInfoData.uid)
                } else {
                    playStatusLogger.setError(viewInfoData.uid)
                }
            })
        )
        // Example: start() at t=0, state 2 at 10000 and state 1 at 12000 give playDuration 2000;
        // state 0 at 60000 then reports 60000 - 0 - 2000 = 58000. Every state other than 1 also
        // sends onPause to listeners.
        player.addDisposable(player.observeBuffering()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { bufferState ->
                playStatusLogger.logger.info("playbackState " + bufferState)
                when (bufferState) {
                    0 -> {
                        startBuffingTime = 0
                        if (startPlayTime > 0 && playing) {
                            playStatusLogger.playDurationMonitorEvent(System.currentTimeMillis() - startPlayTime - playDuration, "")
                        }
                        resetPlayStatus()
                    }
                    2 -> startBuffingTime = System.currentTimeMillis()
                    3 -> startBuffingTime = 0
                    1 -> {
                        if (startBuffingTime > 0) {
                            playDuration += System.currentTimeMillis() - startBuffingTime
                            startBuffingTime = 0
                        }
                        playing = true
                        for (statusListener in statusListeners) {
                            statusListener.onPrepared()
                        }
                    }
                }
                if (bufferState != 1) {
                    for (statusListener in statusListeners) {
                        statusListener.onPause()
                    }
                }
            }, SilentErrorConsumer5.instance)
        )
        player.addDisposable(player.observeSeekResult()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { stringStringPair ->
                playStatusLogger.logger.info("SeekState " + stringStringPair.first + "  " + stringStringPair.second)
                // Iterates a copy so a listener may remove itself during onProgressUpdate.
                val playbackListeners: List<PlaybackListener> = ArrayList(statusListeners)
                for (listener in playbackListeners) {
                    listener.onProgressUpdate(stringStringPair.first, stringStringPair.second)
                }
            }, SilentErrorConsumer6.instance)
        )
        // Each emission tells the monitor onPlayStart and sends onComplete to every listener.
        player.addDisposable(player.observePlaying()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                playStatusLogger.logger.info("completion $it")
                playStatusLogger.onPlayStart()
                for (statusListener in statusListeners) {
                    statusListener.onComplete()
                }
            }, SilentErrorConsumer1.instance)
        )
        // Errors are handed to PlayerErrorConsumer together with this manager and the teacher
        // wrapper.
        player.addDisposable(player.observeErrors()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(PlayerErrorConsumer(player, this, viewInfoData),
                SilentErrorConsumer2.instance)
        )

        // Each tick checks every secondary wrapper against the teacher: active clips go through
        // applyClassroomState, and inactive ones are paused. The status is then forwarded to
        // listeners.
        player.addDisposable(player.pollPosition(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .publish().refCount().subscribe(Consumer { status ->
                for (list in currentStudentsData.values) {
                    val removeList: MutableList<ViewInfoData?> = java.util.ArrayList()
                    for (viewInfoData2 in list) {
                        if (isPlayActive(viewInfoData, viewInfoData2.videoInfo)) {
                            applyClassroomState(viewInfoData2)
                        } else {
                            val localPlayer = viewInfoData2.player
                            if (localPlayer != null && localPlayer.isPlaying()) {
                                localPlayer.pause()
                            }
                            // Inactive clips not yet reached are kept paused; clips that ended
                            // before the timeline are released. A missing endTime counts as 0, so
                            // such a clip is removed once inactive.
                            if ((viewInfoData2.videoInfo?.endTime ?: 0L) < timelinePosition) {
                                removeList.add(viewInfoData2)
                            }
                        }
                    }
                    for (data in removeList) {
                        list.remove(data)
                        releaseViewInfo(data)
                    }
                }
                for (statusListener in statusListeners) {
                    statusListener.onStatusChanged(status)
                }
            }, SilentErrorConsumer3.instance))
        player.addDisposable(player.observeProgress()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                for (statusListener in statusListeners) {
                    statusListener.onRenderStart(it)
                }
            }, SilentErrorConsumer4.instance)
        )
        // Runs on the emitting thread without an error consumer; it marks the first frame and
        // reports the time since start() was called.
        player.addDisposable(player.observePrepared().subscribe(Consumer {
            playStatusLogger.logger.info("First frame come.")
            val now = System.currentTimeMillis()
            firstFrameShowed = true
            //单次播放结果监控
            QualityMonitor.reportVideoPlayResult(true)
            playStatusLogger.firstFrameMonitorEvent(0 ,now - startPlayTime, "")
        })
        )
    }

    /**
     * The player gets its output Surface only when the TextureView's SurfaceTexture becomes
     * available; returning true from onSurfaceTextureDestroyed lets the TextureView release the
     * SurfaceTexture.
     */
    private fun createTextureView(player: ClassroomPlayer, context: Context): TextureView {
        val textureView = TextureView(context)
        val initTime = System.currentTimeMillis()
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
                playStatusLogger.logger.info(
                    "onSurfaceTextureAvailable "
                            + surface + "  time : " + (System.currentTimeMillis() - initTime)
                )
                player.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }
        }
        return textureView
    }

    /**
     * Sets the auth token on the underlying engine, which assumes the player is a PlayerImpl, as
     * initPlayer creates. isStarted is held true around the data-source setup and cleared before
     * autoPlay applies the classroom state.
     */
    private fun prepareStudentVideo(viewInfoData: ViewInfoData, autoPlay: Boolean) {
        val videoInfo = viewInfoData.videoInfo
        if (videoInfo == null) {
            return
        }
        viewInfoData.videoInfo = videoInfo
        if (!TextUtils.isEmpty(videoInfo.playAuthToken)) {
            (viewInfoData.player as PlayerImpl).getVideoEngine().setPlayAuthToken(videoInfo.playAuthToken)
        }
        if (viewInfoData.isStarted) {
            return
        }
        viewInfoData.isStarted = true
        val player = viewInfoData.player ?: return
        playStatusLogger.logger.info("prepareStudentVideo uid : " + viewInfoData.uid + " vid : " + videoInfo.vid + ", player : " + player.hashCode())
        player.setVideoId(videoInfo.vid)
        player.setDataSource(ApiDataSource(videoInfo.vid))
        viewInfoData.isStarted = false
        if (autoPlay){
            applyClassroomState(viewInfoData)
        }
    }

    /**
     * Creates the player only once per wrapper; the texture view is recreated if it was cleared
     * while the player was kept.
     */
    private fun initPlayer(viewInfoData: ViewInfoData) {
        if (viewInfoData.player == null) {
            val player = PlayerImpl(playStatusLogger.logger,createEngine())
            viewInfoData.player = player
            viewInfoData.textureView = createTextureView(player, context)
            // Player looping follows the clip's ready flag at creation; setVideoSource changes it
            // later.
            player.isLooping = viewInfoData.videoInfo != null && viewInfoData.videoInfo!!.ready
            player.setScalingMode(viewInfoData.videoInfo?.scalingMode ?: ScalingMode.ASPECT_FILL)
            player.setResolution(viewInfoData.videoInfo?.resolution ?: ClassRoomResolution.Standard)
        }
        if (viewInfoData.textureView == null) {
            viewInfoData.textureView = createTextureView(viewInfoData.player!!, context)
        }
    }

    /**
     * Builds a fresh engine for each player. Debug logging follows appProperty.debugEnabled, the
     * decoder and DNS types come from core settings, and two options are set only when state sync
     * or prepare optimization is enabled. Engine-level looping is off; player looping is set
     * separately.
     */
    private fun createEngine(): TTVideoEngine {
        val ttVideoEngine = TTVideoEngine(ClassroomConfig.requireConfig().context, 0)
        val config = ClassroomConfig.requireConfig()
        TTVideoEngineLog.turnOn(1, if (config.appProperty.debugEnabled) 1 else 0)
        ttVideoEngine.setIntOption(28, 2)
        ttVideoEngine.setIntOption(213, 1)
        val classroomSettings: ClassroomCoreSettings = ClassroomSettingsManager.getClassroomCoreSettings()
        ttVideoEngine.setIntOption(
            18,
            classroomSettings.ttPlayerSettings().getDecoderType()
        )
        if (config.networkConfig.stateSyncEnabled) {
            ttVideoEngine.setIntOption(400, 1)
        }
        ttVideoEngine.setIntOption(9, 30 * 1000)
        ttVideoEngine.setIntOption(9, 30 * 1000)
        ttVideoEngine.setLooping(false)
        TTVideoEngine.setDNSType(classroomSettings.ttPlayerSettings().getMainDnsType(), classroomSettings.ttPlayerSettings().getBackupDnsType())
        if (classroomSettings.ttPlayerSettings().isPrepareOptimizationEnabled()) {
            ttVideoEngine.setIntOption(472, 1)
        }
        return ttVideoEngine
    }

    /**
     * Active means the timeline lies in the half-open range [start, start + duration). Example:
     * timeline 105000 with a clip starting at 100000 and lasting 5000 is inactive, since the end
     * is excluded. The position comes from teacherPosition, not from teacherData's player.
     */
    private fun isPlayActive(teacherData: PlaybackViewInfoData?, item: EduVideoInfo?): Boolean {
        if (teacherData == null || item == null) return false
        val position = max(teacherPosition, 0)
        val startTime = position + (teacherData.selectedVideo?.startTime?.toLong()
            ?: 0)
        if (startTime in item.startTime until item.startTime + item.duration)
            return true
        return false
    }
}
