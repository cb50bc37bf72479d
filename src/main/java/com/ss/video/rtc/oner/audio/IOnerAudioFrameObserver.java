package com.ss.video.rtc.oner.audio;

/**
 * Audio data interface
 */
public interface IOnerAudioFrameObserver {

    /**
     * Captured audio data callback
     * @param audioFrame The audio data
     */
    void onRecordAudioFrame(OnerAudioFrame audioFrame);

    /**
     * Locally played audio data callback
     * @param audioFrame The audio data
     */
    void onPlaybackAudioFrame(OnerAudioFrame audioFrame);

    /**
     * The mixed local audio and remote audio callback
     * @param audioFrame The audio data
     */
    void onMixedAudioFrame(OnerAudioFrame audioFrame);
}
