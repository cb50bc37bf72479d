package com.ss.video.rtc.oner.audio;

/**
 * Audio data.
 */
public class OnerAudioFrame {

    /** Corresponding user of the provided audio data **/
    public String uid = "";

    /** Audio data buffer */
    public byte[] samples;

    /** Number of samples of the audio data*/
    public int numOfSamples;

    /** Number of bytes per sample */
    public int bytesPerSample;

    /** Number of audio channels */
    public int channels;

    /** Sample rate */
    public int samplesPerSec;

    /**
     * Leaves samples null and all counts zero, with uid as the empty string.
     */
    public OnerAudioFrame()
    {

    }

    /**
     * The last argument is stored in samplesPerSec despite its name; a frame's byte length is
     * numOfSamples times bytesPerSample times channels, e.g. 480 by 2 by 2 is 1920.
     */
    public OnerAudioFrame(String uid, byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSample)
    {
        this.uid = uid;
        this.samples = samples;
        this.numOfSamples = numOfSamples;
        this.bytesPerSample = bytesPerSample;
        this.channels = channels;
        this.samplesPerSec = samplesPerSample;
    }

    /**
     * Delegates with an empty uid, so uid is never null here unless the full constructor is given
     * null.
     */
    public OnerAudioFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSample)
    {
        this("", samples, numOfSamples, bytesPerSample, channels, samplesPerSample);
    }

}
