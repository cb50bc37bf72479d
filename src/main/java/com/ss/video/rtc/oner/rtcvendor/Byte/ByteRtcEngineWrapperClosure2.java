/*
 * Relays the engine's start and stop events for audio recording and playout to the wrapper's
 * handler, as state-change calls with 1 for started and 0 for stopped. Each event is dropped when
 * the handler reference or its referent is null.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.handler.IRtcEngineAudioDeviceEventHandler;

class ByteRtcEngineWrapperClosure2 implements IRtcEngineAudioDeviceEventHandler {

    final ByteRtcEngineWrapper owner;

    ByteRtcEngineWrapperClosure2(ByteRtcEngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioDeviceRecordStart() {
        // Both checks are needed because the reference itself may be unset, not just empty.
        if (owner.mOnerHandler != null && owner.mOnerHandler.get() != null) {
            owner.mOnerHandler.get().onAudioDeviceRecordStateChanged(1);
        }
    }

    @Override
    public void onAudioDeviceRecordStop() {
        if (owner.mOnerHandler != null && owner.mOnerHandler.get() != null) {
            owner.mOnerHandler.get().onAudioDeviceRecordStateChanged(0);
        }
    }

    @Override
    public void onAudioDevicePlayoutStart() {
        if (owner.mOnerHandler != null && owner.mOnerHandler.get() != null) {
            owner.mOnerHandler.get().onAudioDevicePlayoutStateChanged(1);
        }
    }

    @Override
    public void onAudioDevicePlayoutStop() {
        if (owner.mOnerHandler != null && owner.mOnerHandler.get() != null) {
            owner.mOnerHandler.get().onAudioDevicePlayoutStateChanged(0);
        }
    }
}
