/*
 * Recorder whose audio buffers and volume readings arrive as Rx streams; the buffers belong to an
 * AudioBufferPool and go back to it when released.
 */
package com.edu.classroom.base.record;

import io.reactivex.Observable;

/**
 * A microphone recorder: the PCM buffers it reads and their volume, while started.
 */
public interface AudioRecorder {

    /** Each buffer must be released by its subscriber. */
    Observable<AudioBufferPool.AudioBuffer> getAudioBufferStream();

    Observable<Double> getVolumeStream();

    /** Returns every buffer to the pool. */
    void initialize();

    boolean isRecording();

    void start();

    void stop();

    void release();
}
