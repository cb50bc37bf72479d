/*
 * Adapts a TTVideoEngine to ClassroomPlayer. One VideoEngineListener, installed at construction,
 * pushes each engine callback into an Rx subject, and the observe methods hand those subjects out.
 * Control calls go straight to the engine, except prepareAsync. It starts playback with
 * prepareOnly set, so the listener pauses the engine at onPrepared, then completes prepareSubject
 * there or fails it on the first error. setDataSource gives the engine its video id at once but
 * its VideoModel only after the play info request returns. setVideoId only labels log lines, and
 * release ends the subscriptions handed in through addDisposable before releasing the engine.
 */
package com.edu.classroom.base.player

import android.view.Surface
import com.edu.classroom.base.log.Logger2
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTHTTPNetwork
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.json.JSONObject

/**
 * The classroom player over a video engine: the engine's callbacks become the player's streams.
 * A data source's play info is fetched by the engine's net client so the engine knows the video.
 */
class PlayerImpl @JvmOverloads constructor(
    private val logger: Logger2,
    private val videoEngine: TTVideoEngine,
    private val playerTag: String = "PLAYER"
) : ClassroomPlayer {

    /**
     * Holds only the subscriptions added through addDisposable; release disposes them all, and a
     * disposed CompositeDisposable disposes anything added to it afterwards at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * A CompletableSubject terminates once, so every prepareAsync after onPrepared returns an
     * already completed signal, and late subscribers still receive that terminal event.
     */
    private val prepareSubject = CompletableSubject.create()
    /**
     * These publish subjects deliver only events that happen after a subscriber joins; nothing is
     * replayed to late subscribers.
     */
    private val firstFrameSubject = PublishSubject.create<Boolean>()
    private val playStateSubject = PublishSubject.create<Int>()
    private val bufferingSubject = PublishSubject.create<Boolean>()
    /**
     * Each pair is a seek's success flag and the position read at the moment the engine's seek
     * callback fired.
     */
    private val seekResultSubject = PublishSubject.create<Pair<Boolean, Long>>()
    private val completionSubject = PublishSubject.create<Boolean>()
    private val errorSubject = PublishSubject.create<PlayerException>()
    private val bufferedPercentSubject = PublishSubject.create<Int>()
    private var videoId = ""
    /**
     * Mirrors the last setLooping value so isLooping answers without asking the engine.
     */
    private var looping = false
    private var scalingMode = ScalingMode.ASPECT_FILL

    /** Set while prepareAsync runs the engine up to prepared, so it is paused there. */
    private var prepareOnly = false

    init {
        // Every stream of this player is fed only from this listener; the callbacks with empty
        // bodies (prepare, video size, stream change) are dropped.
        videoEngine.setListener(object : VideoEngineListener {
            override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
                // A state the engine has already left is not reported.
                if (playbackState == engine.playbackState) {
                    playStateSubject.onNext(playbackState)
                }
            }

            override fun onLoadStateChanged(engine: TTVideoEngine, loadState: Int) {
                // Any load state other than playable counts as buffering, so a subscriber sees
                // true until the engine reports playable again.
                bufferingSubject.onNext(loadState != TTVideoEngine.LOAD_STATE_PLAYABLE)
            }

            override fun onVideoSizeChanged(engine: TTVideoEngine, width: Int, height: Int) {}

            override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
                bufferedPercentSubject.onNext(percent)
            }

            override fun onPrepare(engine: TTVideoEngine) {}

            override fun onPrepared(engine: TTVideoEngine) {
                logger.i("$playerTag $videoId prepared")
                // Only a prepare started by prepareAsync pauses here; a start in between has
                // already cleared the flag, so playback goes on. The flag is cleared so the pause
                // happens once.
                if (prepareOnly) {
                    prepareOnly = false
                    engine.pause()
                }
                // Completes after the pause, so a subscriber of prepareAsync finds the engine
                // already paused.
                prepareSubject.onComplete()
            }

            override fun onRenderStart(engine: TTVideoEngine) {
                firstFrameSubject.onNext(true)
            }

            override fun onStreamChanged(engine: TTVideoEngine, type: Int) {}

            override fun onCompletion(engine: TTVideoEngine) {
                completionSubject.onNext(true)
            }

            override fun onError(error: Error) {
                logger.e("$playerTag $videoId error $error")
                // The engine's error code and description are carried over into the
                // PlayerException.
                val exception = PlayerException(error.code, 0, error.description)
                // prepareSubject may terminate only once; a second onError on a CompletableSubject
                // would go to RxJava's global error handler, so an error after prepared, or a
                // second error, reaches only errorSubject.
                if (!prepareSubject.hasComplete() && !prepareSubject.hasThrowable()) {
                    prepareSubject.onError(exception)
                }
                // Every error, before or after prepare, also reaches the error stream.
                errorSubject.onNext(exception)
            }
        })
    }

    fun getVideoEngine(): TTVideoEngine = videoEngine

    /**
     * Used only in log lines; the engine's own id comes from setDataSource.
     */
    override fun setVideoId(videoId: String) {
        this.videoId = videoId
    }

    override fun setDataSource(dataSource: ApiDataSource) {
        // The id is set synchronously, while the VideoModel comes later from the play info
        // request.
        videoEngine.setVideoID(dataSource.videoId)
        TTHTTPNetwork().startTask(dataSource.apiForFetcher(), object : TTVNetClient.CompletionListener {
            override fun onCompletion(jsonObject: JSONObject?, error: Error?) {
                // A failed request only logs; neither prepareSubject nor errorSubject hears of it.
                if (jsonObject == null) {
                    logger.e("$playerTag ${dataSource.videoId} play info failed $error")
                    return
                }
                // The play info JSON is parsed into a new VideoModel that is handed to the engine.
                videoEngine.setVideoModel(VideoModel().apply { extractFields(jsonObject) })
            }
        })
    }

    override fun setSurface(surface: Surface) = videoEngine.setSurface(surface)

    override fun setStartPosition(positionMs: Int) = videoEngine.setStartTime(positionMs)

    override fun prepareAsync(): Completable {
        // Skips play when already prepared, returning the completed subject as it is. It also
        // skips play when the engine is already playing; the pending onPrepared then completes the
        // subject without pausing.
        if (!prepareSubject.hasComplete() && videoEngine.playbackState != TTVideoEngine.PLAYBACK_STATE_PLAYING) {
            prepareOnly = true
            videoEngine.play()
        }
        // Every call returns the same subject, so repeated calls share one outcome.
        return prepareSubject
    }

    override fun getPrepareSubject(): Completable = prepareSubject

    override fun start() {
        // Clearing the flag before play means a start that follows prepareAsync but comes before
        // onPrepared keeps playing instead of being paused there.
        prepareOnly = false
        videoEngine.play()
    }

    override fun pause() = videoEngine.pause()

    override fun stop() = videoEngine.stop()

    override fun release() {
        // Subscriptions handed in are ended before the engine is released.
        disposables.dispose()
        videoEngine.release()
    }

    override fun seekTo(positionMs: Int): Single<Boolean> = seekTo(positionMs, 0)

    override fun seekTo(positionMs: Int, toleranceMs: Int): Single<Boolean> {
        val result = SingleSubject.create<Boolean>()
        // A positive tolerance treats a close enough target as reached without seeking. At 10_000
        // ms, seekTo(10_300, 500) sees a gap of 300 ≤ 500 and succeeds at once, with nothing
        // pushed to seekResultSubject. With tolerance 0, as in the one-argument form, it always
        // seeks.
        if (toleranceMs > 0 && abs(currentPosition - positionMs) <= toleranceMs) {
            result.onSuccess(true)
            return result
        }
        // Each seek gets its own SingleSubject, so overlapping seeks each get their own answer,
        // while the shared seek stream hears every real seek.
        videoEngine.seekTo(positionMs, SeekCompletionListener { success ->
            seekResultSubject.onNext(success to currentPosition.toLong())
            result.onSuccess(success)
        })
        return result
    }

    override fun setMuted(muted: Boolean) = videoEngine.setIsMute(muted)

    override fun isLooping(): Boolean = looping

    override fun setLooping(looping: Boolean) {
        this.looping = looping
        videoEngine.setLooping(looping)
    }

    override fun setPlaybackParams(params: PlaybackParams) = videoEngine.setPlaybackParams(params)

    override fun setScalingMode(scalingMode: ScalingMode) {
        this.scalingMode = scalingMode
    }

    /**
     * Maps by enum name; Resolution.valueOf throws IllegalArgumentException when the engine has no
     * constant of that name.
     */
    override fun setResolution(resolution: ClassRoomResolution) =
        videoEngine.configResolution(Resolution.valueOf(resolution.name))

    override fun getCurrentResolution(): ClassRoomResolution =
        ClassRoomResolution.values().firstOrNull { it.name == videoEngine.currentResolution().name }
            ?: ClassRoomResolution.Standard

    /**
     * True only when the engine has a model with JSON info whose is_dash is true; optBoolean
     * yields false for a missing key.
     */
    override fun isDashSource(): Boolean = videoEngine.videoModel?.jsonInfo?.optBoolean("is_dash") == true

    override fun isPlaying(): Boolean = videoEngine.playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING

    override fun getPlayState(): Int = videoEngine.playbackState

    override fun getCurrentPosition(): Int = videoEngine.currentPlaybackTime

    override fun getDuration(): Int = videoEngine.duration

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun observePrepared(): Observable<Boolean> = firstFrameSubject

    override fun observeBuffering(): Observable<Int> = playStateSubject

    override fun observeCompletion(): Observable<Boolean> = bufferingSubject

    override fun observeSeekResult(): Observable<Pair<Boolean, Long>> = seekResultSubject

    override fun observePlaying(): Observable<Boolean> = completionSubject

    override fun observeErrors(): Observable<PlayerException> = errorSubject

    /**
     * interval ticks after each period, on RxJava's computation scheduler by default, and each
     * tick is mapped to the position at that moment. With a period of 500 ms the first value comes
     * after 500 ms, and values keep coming until the subscription is disposed.
     */
    override fun pollPosition(period: Long, unit: TimeUnit): Observable<Int> =
        Observable.interval(period, unit).map { currentPosition }

    override fun observeProgress(): Observable<Int> = bufferedPercentSubject
}
