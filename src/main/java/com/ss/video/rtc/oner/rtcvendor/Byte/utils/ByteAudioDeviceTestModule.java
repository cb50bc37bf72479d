/*
 * Wraps the engine's audio device manager to run playback and recording device tests. Every call
 * except observer registration is ignored until init receives a non-null context. The first start
 * call of either test lazily creates one shared manager, wired to the event handler that relays
 * volume reports to the weakly held observer. Flags stop each test from starting twice or stopping
 * while idle. A speakerphone choice made before the manager exists is stored and applied at the
 * next playback start. destroy stops both tests, drops the manager and the observer, and returns
 * the module to its uninitialized state.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte.utils;

import android.content.Context;

import com.bytedance.bae.base.ContextUtils;
import com.ss.video.rtc.engine.IRtcAudioDeviceManager;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.oner.utils.IAudioDeviceTestModule;

import java.lang.ref.WeakReference;

public class ByteAudioDeviceTestModule implements IAudioDeviceTestModule {

    /**
     * Package-private so ByteAudioDeviceEventHandler can read it at callback time; null while no
     * observer is registered.
     */
    WeakReference<IAudioDeviceObserver> mAudioDeviceObserverWeakReference = null;

    private IRtcAudioDeviceManager mByteRtcAudioDeviceManager = null;

    private boolean mInit = false;
    private Context mContext = null;
    /**
     * INIT means no choice has been made, so startPlaybackDeviceTest leaves the manager's own
     * speakerphone setting untouched.
     */
    private int mEnableSpeakerphone = SpeakerphoneState.INIT;

    private boolean mIsRecordStart = false;
    private boolean mIsPlaybackStart = false;

    static class SpeakerphoneState {
        public static int DISABLE = -1;
        public static int INIT = 0;
        public static int ENABLE = 1;
    }

    @Override
    public void registerObserver(IAudioDeviceObserver observer) {
        // A null observer is ignored and any existing registration is kept.
        if (observer != null) {
            if (mAudioDeviceObserverWeakReference != null) {
                mAudioDeviceObserverWeakReference.clear();
                mAudioDeviceObserverWeakReference = null;
            }
            mAudioDeviceObserverWeakReference = new WeakReference<>(observer);
        }
    }

    @Override
    public void unregisterObserver() {
        if (mAudioDeviceObserverWeakReference != null) {
            mAudioDeviceObserverWeakReference.clear();
        }
        mAudioDeviceObserverWeakReference = null;
    }

    @Override
    public void init(Context context) {
        if (context == null) {
            return;
        }

        // A repeated init keeps the first context, even if a different one is passed.
        if (mInit) {
            return;
        }

        mContext = context;

        mInit = true;
    }

    @Override
    public void setEnableSpeakerphone(boolean enable) {
        if (!mInit) {
            return;
        }
        mEnableSpeakerphone = enable ? SpeakerphoneState.ENABLE : SpeakerphoneState.DISABLE;
        if (mByteRtcAudioDeviceManager != null) {
            mByteRtcAudioDeviceManager.setEnableSpeakerphone(enable);
        }
    }

    @Override
    public void startPlaybackDeviceTest(String testAudioFilePath) {
        if (!mInit) {
            return;
        }

        if (mIsPlaybackStart) {
            return;
        }

        // The context from init is handed to ContextUtils before the manager is built. Whichever
        // test starts first creates the manager, and the other test reuses it.
        if (mByteRtcAudioDeviceManager == null) {
            ContextUtils.initialize(mContext);
            mByteRtcAudioDeviceManager = RtcEngine.createAudioDeviceManager(mAudioDeviceEventHandler);
        }
        // Re-applies a choice stored while the manager was still null, for example
        // setEnableSpeakerphone(true) before the first start.
        if (mEnableSpeakerphone != SpeakerphoneState.INIT) {
            mByteRtcAudioDeviceManager.setEnableSpeakerphone(mEnableSpeakerphone == SpeakerphoneState.ENABLE);
        }
        mByteRtcAudioDeviceManager.startPlaybackDeviceTest(testAudioFilePath);

        mIsPlaybackStart = true;
    }

    @Override
    public void stopPlaybackDeviceTest() {
        if (mInit == false) {
            return;
        }
        if (mIsPlaybackStart == false) {
            return;
        }

        if (mByteRtcAudioDeviceManager != null) {
            mByteRtcAudioDeviceManager.stopPlaybackDeviceTest();
        }

        mIsPlaybackStart = false;
    }

    @Override
    public void startAudioRecordingDeviceTest(int audioReportInterval) {
        if (mInit == false) {
            return;
        }
        if (mIsRecordStart) {
            return;
        }

        if (mByteRtcAudioDeviceManager == null) {
            ContextUtils.initialize(mContext);
            mByteRtcAudioDeviceManager = RtcEngine.createAudioDeviceManager(mAudioDeviceEventHandler);
        }
        mByteRtcAudioDeviceManager.startAudioRecordingDeviceTest(audioReportInterval);
        mIsRecordStart = true;
    }

    @Override
    public void stopAudioRecordingDeviceTest() {
        if (mInit == false) {
            return;
        }
        if (mIsRecordStart == false) {
            return;
        }

        if (mByteRtcAudioDeviceManager != null) {
            mByteRtcAudioDeviceManager.stopAudioRecordingDeviceTest();
        }
        mIsRecordStart = false;
    }

    @Override
    public void destroy() {
        // The stops must run before mInit is cleared, because each stop returns early when the
        // module is uninitialized.
        stopAudioRecordingDeviceTest();
        stopPlaybackDeviceTest();
        mByteRtcAudioDeviceManager = null;
        unregisterObserver();
        mInit = false;
        mContext = null;
    }

    /**
     * Initialized at construction with this module. The handler reads the observer field only when
     * a callback arrives, so registrations made later are still seen.
     */
    private IRtcAudioDeviceManager.IRtcAudioDeviceEventHandler mAudioDeviceEventHandler = new ByteAudioDeviceEventHandler(this);
}
