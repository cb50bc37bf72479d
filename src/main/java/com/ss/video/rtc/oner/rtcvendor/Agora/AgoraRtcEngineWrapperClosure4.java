/*
 * Adapts Agora's raw PCM audio callbacks for the wrapper. Recorded and playback frames are wrapped
 * in OnerAudioFrame objects and handed to the wrapper's audio frame observer when one is
 * reachable. Playback frames may then also go to the wrapper's PCM mixer. Mixed frames and
 * per-user pre-mixing frames are not handled.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.audio.OnerAudioFrame;

import io.agora.rtc.IAudioFrameObserver;

class AgoraRtcEngineWrapperClosure4 implements IAudioFrameObserver {

    AgoraRtcEngineWrapperClosure4(AgoraRtcEngineWrapper engineWrapper) {
        this.wrapper= engineWrapper;
    }

    final AgoraRtcEngineWrapper wrapper;

    @Override
    public boolean onRecordFrame(byte[] audioFrameBuffer, int type, int samples, int  bytesPerSample, int channels) {
        if (wrapper.mOnerAudioFrameObserver != null && wrapper.mOnerAudioFrameObserver.get() != null) {
            // A new OnerAudioFrame is built on each callback from the engine's buffer and format
            // values, so the observer gets type, samples, bytesPerSample and channels as the
            // engine reported them.
            OnerAudioFrame audiobuffer = new OnerAudioFrame(audioFrameBuffer,type,samples,bytesPerSample,channels);
            ((IOnerAudioFrameObserver) wrapper.mOnerAudioFrameObserver.get()).onRecordAudioFrame(audiobuffer);
        }
        return true;
    }

    @Override
    public boolean onPlaybackFrame(byte[] audioFrameBuffer, int type, int samples, int  bytesPerSample, int channels) {
        if (wrapper.mOnerAudioFrameObserver != null && wrapper.mOnerAudioFrameObserver.get() != null) {
            OnerAudioFrame audiobuffer = new OnerAudioFrame(audioFrameBuffer,type,samples,bytesPerSample,channels);
            ((IOnerAudioFrameObserver) wrapper.mOnerAudioFrameObserver.get()).onPlaybackAudioFrame(audiobuffer);
        }
        // This runs after the observer call, so the observer sees the playback buffer before the
        // mixer does. Mixing needs both the flag to be set and a mixer to be present.
        if (wrapper.mMixPlaybackAuidoframe && wrapper.mAgoraAudioPcmMixing != null) {
            wrapper.mAgoraAudioPcmMixing.mixPcmStreamData(audioFrameBuffer,channels,bytesPerSample);
        }
        return true;
    }

    @Override
    public boolean onMixedFrame(byte[] audioFrameBuffer, int type, int samples, int bytesPerSample, int channels) {
        // This callback and the one below do nothing with the frame and return false.
        return false;
    }

    @Override
    public boolean onPlaybackFrameBeforeMixing(byte[] audioFrameBuffer, int type, int samples, int bytesPerSample, int channels, int uid) {
        return false;
    }
}
