/*
 * Contract for the classroom video player. The source is given by id or as an ApiDataSource and is
 * drawn on a Surface. Lifecycle steps come as plain calls or as Rx types, and state is read
 * through getters or followed through Observables. Positions and durations are ints, in
 * milliseconds where a parameter name says so.
 */
package com.edu.classroom.base.player;

import android.view.Surface;

import com.ss.ttm.player.PlaybackParams;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;

/**
 * A video player of the classroom: its source, controls and what it reports.
 */
public interface ClassroomPlayer {

    /**
     * One of two ways to name the source; setDataSource takes an ApiDataSource, which resolves its
     * id through the play url.
     */
    void setVideoId(String videoId);

    void setDataSource(ApiDataSource dataSource);

    void setSurface(Surface surface);

    /**
     * Takes milliseconds, as its parameter name says, like the seekTo positions.
     */
    void setStartPosition(int positionMs);

    /** Prepares the source without playing; completes when the player is prepared. */
    Completable prepareAsync();

    /** Completes once the player is prepared, or fails with the error that stopped it. */
    Completable getPrepareSubject();

    void start();

    void pause();

    void stop();

    void release();

    /** Seeks at once; the single tells whether the seek succeeded. */
    Single<Boolean> seekTo(int positionMs);

    /** As seekTo(positionMs), but a position within toleranceMs of the current one is not sought. */
    Single<Boolean> seekTo(int positionMs, int toleranceMs);

    void setMuted(boolean muted);

    boolean isLooping();

    void setLooping(boolean looping);

    void setPlaybackParams(PlaybackParams params);

    /**
     * Takes the player's own ScalingMode type, whereas PlayerConfig keeps its scaling mode as an
     * int.
     */
    void setScalingMode(ScalingMode scalingMode);

    void setResolution(ClassRoomResolution resolution);

    ClassRoomResolution getCurrentResolution();

    boolean isDashSource();

    boolean isPlaying();

    /** 0 stopped, 1 playing, 2 paused, 3 error. */
    int getPlayState();

    int getCurrentPosition();

    int getDuration();

    /** Held until release. */
    void addDisposable(Disposable disposable);

    /** True when the first frame is rendered. */
    Observable<Boolean> observePrepared();

    /** Each playback state the player enters (see getPlayState). */
    Observable<Integer> observeBuffering();

    /** True when the player stalls to buffer, false when it can play again. */
    Observable<Boolean> observeCompletion();

    /** After each seek: whether it succeeded and the position reached. */
    Observable<Pair<Boolean, Long>> observeSeekResult();

    /** Emits when the video has played to its end. */
    Observable<Boolean> observePlaying();

    /**
     * Player failures are delivered here as PlayerException values.
     */
    Observable<PlayerException> observeErrors();

    /** The current position, every period. */
    Observable<Integer> pollPosition(long period, TimeUnit unit);

    /** How much of the video is buffered, in percent. */
    Observable<Integer> observeProgress();
}
