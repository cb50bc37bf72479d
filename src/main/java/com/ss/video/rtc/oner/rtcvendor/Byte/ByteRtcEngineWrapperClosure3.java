/*
 * Turns the engine's recorded, played-back and mixed audio frames into OnerAudioFrame objects for
 * the wrapper's audio frame observer. Each callback builds a fresh frame, carries over the sample
 * format fields and the samples, and passes the frame on. No frame is built when no observer is
 * present. Only recorded frames are tagged with the wrapper's local user id.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.IAudioFrameObserver;
import com.ss.video.rtc.engine.utils.ByteAudioFrame;
import com.ss.video.rtc.oner.audio.OnerAudioFrame;

class ByteRtcEngineWrapperClosure3 implements IAudioFrameObserver {

    final ByteRtcEngineWrapper owner;

    ByteRtcEngineWrapperClosure3(ByteRtcEngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordAudioFrame(ByteAudioFrame frame) {
        // The observer is checked first, so no frame object is allocated when nobody is listening.
        if (owner.mOnerAudioFrameObserver != null && owner.mOnerAudioFrameObserver.get() != null) {
            OnerAudioFrame onerFrame = new OnerAudioFrame();
            {
                onerFrame.uid = owner.mUserId;
                onerFrame.bytesPerSample = frame.bytesPerSample;
                onerFrame.channels = frame.channels;
                onerFrame.numOfSamples = frame.numOfSamples;
                // The samples are assigned, not duplicated, so the observer reads the same data
                // the engine passed in.
                onerFrame.samples = frame.samples;
                onerFrame.samplesPerSec = frame.samplesPerSec;
            }
            owner.mOnerAudioFrameObserver.get().onRecordAudioFrame(onerFrame);
        }
    }

    @Override
    public void onPlaybackAudioFrame(ByteAudioFrame frame) {
        if (owner.mOnerAudioFrameObserver != null && owner.mOnerAudioFrameObserver.get() != null) {
            OnerAudioFrame onerFrame = new OnerAudioFrame();
            {
                // Playback frames leave uid unset, unlike recorded frames.
                onerFrame.bytesPerSample = frame.bytesPerSample;
                onerFrame.channels = frame.channels;
                onerFrame.numOfSamples = frame.numOfSamples;
                onerFrame.samples = frame.samples;
                onerFrame.samplesPerSec = frame.samplesPerSec;
            }
            owner.mOnerAudioFrameObserver.get().onPlaybackAudioFrame(onerFrame);
        }
    }

    @Override
    public void onMixedAudioFrame(ByteAudioFrame frame) {
        if (owner.mOnerAudioFrameObserver != null && owner.mOnerAudioFrameObserver.get() != null) {
            OnerAudioFrame onerFrame = new OnerAudioFrame();
            {
                onerFrame.bytesPerSample = frame.bytesPerSample;
                onerFrame.channels = frame.channels;
                onerFrame.numOfSamples = frame.numOfSamples;
                onerFrame.samples = frame.samples;
                onerFrame.samplesPerSec = frame.samplesPerSec;
            }
            owner.mOnerAudioFrameObserver.get().onMixedAudioFrame(onerFrame);
        }
    }

    /**
     * Frames for each remote user before mixing are not passed to the observer.
     */
    @Override
    public void onPlaybackAudioFrameBeforeMixing(String s, ByteAudioFrame byteAudioFrame) {

    }
}
