/*
 * Relays each recording-volume report from the engine's audio device manager to the observer that
 * the owning test module holds weakly. If no observer is held, the report is dropped.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte.utils;

import com.ss.video.rtc.engine.IRtcAudioDeviceManager;
import com.ss.video.rtc.oner.utils.IAudioDeviceTestModule;

class ByteAudioDeviceEventHandler implements IRtcAudioDeviceManager.IRtcAudioDeviceEventHandler {

    final ByteAudioDeviceTestModule outer;

    ByteAudioDeviceEventHandler(ByteAudioDeviceTestModule outer) {
        this.outer = outer;
    }

    @Override
    public void onRecordingAudioVolumeIndication(int volume) {
        if (outer.mAudioDeviceObserverWeakReference != null) {
            // get() returns null once the observer is cleared or garbage-collected, so both the
            // reference and its target are checked.
            IAudioDeviceTestModule.IAudioDeviceObserver audioDeviceObserver = outer.mAudioDeviceObserverWeakReference.get();
            if (audioDeviceObserver != null) {
                audioDeviceObserver.onRecordingAudioVolumeIndication(volume);
            }
        }
    }
}
