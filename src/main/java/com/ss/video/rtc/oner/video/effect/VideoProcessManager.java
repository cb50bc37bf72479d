/*
 * Wraps a native video-effect engine together with a camera capture. The constructor loads the
 * native libraries and creates an engine handle. startCapture opens a VideoCapture whose callbacks
 * push each captured texture frame into that engine. The engine reports processed frames, effect
 * state, camera switches and hand-detect results through mInternalHandler, which passes them on to
 * the caller's handler, held only by a weak reference. Effect and info-sticker calls hand the
 * engine handle straight to native functions. mEngineLock orders frame pushes against engine
 * destruction, and hand-detect polling repeats on a worker thread for as long as mIsStartCallBack
 * stays set.
 */
package com.ss.video.rtc.oner.video.effect;

import static com.ss.video.rtc.oner.nativeEngine.NativeFunctions.*;

import android.hardware.Camera;

import com.ss.video.rtc.oner.nativeEngine.NativeEngineEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerHandDetectResult;
import com.ss.video.rtc.oner.video.OnerInfoStickerData;
import com.ss.video.rtc.oner.video.camera.CameraEventHandler;
import com.ss.video.rtc.oner.video.camera.VideoCapture;
import com.ss.video.rtc.oner.video.render.EglBase;
import com.ss.video.rtc.render.RtcTextureVideoFrame;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoProcessManager {
    private static final String TAG = "VideoProcessManager";

    private VideoCapture mVideoCapture = null;

    /**
     * Set by startCapture and cleared by stopCapture and release. It gates both pushing captured
     * frames into the engine and forwarding processed frames to the caller. It is volatile so
     * those callbacks see a write without taking a lock.
     */
    volatile boolean mIsCameraWorking = false;

    /**
     * Held weakly so this manager does not keep the caller's handler alive. Every forward calls
     * get() and skips the call when the handler is gone.
     */
    WeakReference<NativeEngineEventHandler> mListenner = null;

    private EglBase.Context mShareEglContext = null;

    /**
     * Native engine handle, where -1 means no engine. It is created in the constructor and reset
     * to -1 under mEngineLock when release destroys the engine.
     */
    long mNativeEngine = -1;

    /**
     * Guards pushing frames into the native engine against destroying it.
     */
    private final Object mEngineLock = new Object();

    /**
     * Copied into each new VideoCapture by startCapture. stopCapture resets it to false, so it has
     * to be set again before the next capture.
     */
    private boolean mEnableFormat = false;

    /**
     * Hand-detect polling flag: checkHandDetectResult reschedules itself only while this is true.
     */
    private boolean mIsStartCallBack = false;
    private static final int DEFAULT_DETECT_TIME = 100;

    /**
     * Latest hand-detect result from the engine, replaced on each onHandDetectResult and read by
     * the polling loop.
     */
    OnerHandDetectResult mLocalResult = null;
    /**
     * Polling interval in milliseconds for checkHandDetectResult.
     */
    private int mDetectTime = DEFAULT_DETECT_TIME;

    /**
     * Camera facing used by the next startCapture. switchCamera toggles it even when no capture is
     * running.
     */
    private boolean mIsFront = true;

    /**
     * Camera events from VideoCapture. Start, error and close events go to the caller's handler,
     * captured frames go into the native engine, and switch completion goes through
     * mInternalHandler.
     */
    private CameraEventHandler mCameraEventHandler = new CameraEventHandler() {
        @Override
        public void onCameraStarted() {
            NativeEngineEventHandler handler = mListenner != null ? mListenner.get() : null;

            if (handler != null) {
                handler.onCameraStarted();
            }
            OnerLogUtil.i(TAG, "onCameraStarted");
        }

        @Override
        public void onCameraStopped() {
            OnerLogUtil.i(TAG, "onCameraStopped");
        }

        @Override
        public void onCameraCaptured(RtcTextureVideoFrame frame) {
            // The lock covers both the check and the native push, so release cannot destroy the
            // handle between the two.
            synchronized (mEngineLock) {
                if (mNativeEngine != -1 && mIsCameraWorking) {
                    // The timestamp is wall-clock seconds as a double, for example 1500 ms becomes
                    // 1.5.
                    nativePushVideoVideo(mNativeEngine, frame, frame.srcWidth, frame.srcHeight, frame.dstWidth, frame.dstHeight, System.currentTimeMillis() / 1000.0);
                }
            }
        }

        @Override
        public void onCameraError(String message) {
            NativeEngineEventHandler handler = mListenner != null ? mListenner.get() : null;
            if (handler != null) {
                handler.onCameraError();
            }
            OnerLogUtil.e(TAG, "onCameraError: " + message);
            // Reported with error code -1 in addition to the log line.
            OnerReport.error(-1, "CameraError: " + message, TAG + ":onCameraError", "", "");
        }

        @Override
        public void onCameraDisconnected() {
            OnerLogUtil.i(TAG, "onCameraDisconnected");
        }

        @Override
        public void onCameraClosed() {
            // A closed camera is reported to the caller as onCameraStopped.
            NativeEngineEventHandler handler = mListenner != null ? mListenner.get() : null;
            if (handler != null) {
                handler.onCameraStopped();
            }

            OnerLogUtil.i(TAG, "onCameraClosed");
        }

        @Override
        public void onCameraConfig(int width, int height, int rate, int format) {

        }

        @Override
        public void onCameraSwitchDone(boolean isFrontCamera) {
            OnerLogUtil.i(TAG, "onCameraSwitchDone isFrontCamera : " + isFrontCamera);
            // Routed through mInternalHandler so it reaches the caller with the same null checks
            // as engine events.
            mInternalHandler.onCameraSwitch();
        }

        @Override
        public void onCameraSwitchError(String errMsg) {
            OnerLogUtil.e(TAG, "onCameraSwitchError : " + errMsg);
        }
    };

    /**
     * Callbacks from the native engine, registered in the constructor when the engine is created.
     * Most are relayed to the caller's handler, and camera events from the engine are ignored.
     */
    NativeEngineEventHandler mInternalHandler = new NativeEngineEventHandler() /* native engine events */ {
        @Override
        public void onVideoFrameUpdate(RtcTextureVideoFrame videoFrame) {
            // Processed frames are dropped once capture is no longer flagged as working.
            if (mListenner != null && mIsCameraWorking) {
                NativeEngineEventHandler handler = mListenner.get();

                if (handler != null) {
                    handler.onVideoFrameUpdate(videoFrame);
                }
            }
        }

        @Override
        public void onCameraOpen() {
        }

        @Override
        public void onCameraStarted() {

        }

        @Override
        public void onCameraError() {

        }

        @Override
        public void onCameraStopped() {

        }

        @Override
        public void onCameraClosed() {
        }

        @Override
        public void onCameraSwitch() {
            if (mListenner != null) {
                NativeEngineEventHandler handler = mListenner.get();

                if (handler != null) {
                    handler.onCameraSwitch();
                }
            }
        }

        @Override
        public void onEffectStateChanged(int state, int res) {
            if (mListenner != null) {
                NativeEngineEventHandler handler = mListenner.get();

                if (handler != null) {
                    handler.onEffectStateChanged(state, res);
                }
            }
        }

        @Override
        public void onHandDetectResult(OnerHandDetectResult result) {
            // Only stored here; the caller receives it on the next poll of checkHandDetectResult.
            mLocalResult = result;
        }

        @Override
        public void onNetworkTestResult(int type, int status, float rate) {

        }
    };

    /**
     * Libraries are loaded before the first native call. shareEglContext must be non-null because
     * its native context is read to create the engine, which shares that GL context with later
     * captures.
     */
    public VideoProcessManager(EglBase.Context shareEglContext, NativeEngineEventHandler handler) {
        loadLib();
        mListenner = new WeakReference<>(handler);
        mShareEglContext = shareEglContext;
        mNativeEngine = nativeCreateOnerEngine(mInternalHandler, shareEglContext.getNativeEglContext());
    }

    public void startCapture(int width, int height, int fps) {

        OnerLogUtil.i(TAG, "startCapture w: " + width + ", h: " + height);

        // A call while capture is already working does nothing, and its size and frame-rate
        // arguments are ignored.
        if (!mIsCameraWorking) {
            OnerLogUtil.i(TAG, "startCapture 1");
            mVideoCapture = new VideoCapture(mShareEglContext, mCameraEventHandler);

            mVideoCapture.enableVideoCaptureFormate(mEnableFormat);

            mVideoCapture.startCapture(mIsFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, width, height, fps);

            // The flag and onCameraOpen follow directly after startCapture returns, without
            // waiting for the camera's own started event.
            mIsCameraWorking = true;

            //camera success
            if (mListenner != null) {
                NativeEngineEventHandler handler = mListenner.get();

                if (handler != null) {
                    handler.onCameraOpen();
                }
            }
        }

        OnerLogUtil.i(TAG, "startCapture end");
    }

    public void stopCapture() {

        OnerLogUtil.i(TAG, "stopCapture 1");
        // The capture is stopped before it is released.
        if (mIsCameraWorking && mVideoCapture != null) {
            OnerLogUtil.i(TAG, "stopCapture 2");
            mVideoCapture.stopCapture();

            OnerLogUtil.i(TAG, "stopCapture 3");

            mVideoCapture.release();
            OnerLogUtil.i(TAG, "stopCapture 4");
        }

        OnerLogUtil.i(TAG, "stopCapture end");
        // State is reset and onCameraClosed is sent even when no capture was running.
        mIsCameraWorking = false;
        mVideoCapture = null;
        mEnableFormat = false;

        if (mListenner != null) {
            NativeEngineEventHandler handler = mListenner.get();

            if (handler != null) {
                handler.onCameraClosed();
            }
        }
    }

    /**
     * Reports working only when a capture object exists and the flag is set.
     */
    public boolean isCameraWorking() {
        if (mVideoCapture != null) {
            return mIsCameraWorking;
        }
        return false;
    }

    public void switchCamera() {
        // The toggle is remembered for the next startCapture, and a live capture is switched at
        // once.
        mIsFront = !mIsFront;
        if (mIsCameraWorking && mVideoCapture != null) {
            mVideoCapture.switchCamera();
        }
    }

    /**
     * The value is stored for future captures and applied to the current one if it exists.
     */
    public void setEnableVideoFormat(boolean enable) {
        mEnableFormat = enable;
        if (mVideoCapture != null) {
            mVideoCapture.enableVideoCaptureFormate(mEnableFormat);
        }
    }

    public void initEffectWithPath(String modelPREFolder) {
        OnerLogUtil.i(TAG, "initEffectWithPath 1  " + modelPREFolder);
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, startEffect failed.");
        }

        OnerLogUtil.i(TAG, "initEffectWithPath 2  " + modelPREFolder);
        // Hands the model folder path to the engine's effect initialisation.
        nativeInitVideoEffect(mNativeEngine, modelPREFolder);
    }

    public void initEffectWithHandle(long licenseBuffer) {
        OnerLogUtil.i(TAG, "initEffectWithHandle 1  " + licenseBuffer);
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, startEffect failed.");
        }
        // Initialises effects from a caller-supplied native handle value rather than a folder
        // path.
        nativeInitVideoEffectWithHandle(mNativeEngine, licenseBuffer);
    }

    public void setVideoEffectPath(List<String> embPaths) {
        // toString is called here for logging, so a null list throws before reaching the engine.
        OnerLogUtil.i(TAG, "setVideoEffectPath 1  " + embPaths.toString());
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, setVideoEffectPath failed.");
        }

        OnerLogUtil.i(TAG, "setVideoEffectPath 2  " + embPaths.toString());
        // The whole list is passed to the engine in one call; add and remove below take lists the
        // same way.
        nativeSetVideoEffectPath(mNativeEngine, embPaths);
    }

    public void addVideoEffectPath(List<String> embPaths) {
        OnerLogUtil.i(TAG, "addVideoEffectPath 1  " + embPaths.toString());
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, addVideoEffectPath failed.");
        }

        OnerLogUtil.i(TAG, "addVideoEffectPath 2  " + embPaths.toString());
        nativeAddVideoEffectPath(mNativeEngine, embPaths);
    }

    public void removeVideoEffectPath(List<String> embPaths) {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, removeVideoEffectPath failed.");
        }
        nativeRemoveVideoEffectPath(mNativeEngine, embPaths);
    }

    public void updateVideoEffect(String effectName, String key, float value) {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, updateVideoEffect failed.");
        }
        nativeUpdateVideoEffect(mNativeEngine, effectName, key, value);
    }

    public void enableEffect(boolean enable) {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, stopEffect failed.");
        }
        nativeEnableEffect(mNativeEngine, enable);
    }

    /**
     * Turns on native hand detection, arms the polling flag and schedules the first poll. A
     * detectTime of 0 or less falls back to 100 ms, so 0 gives 100 and 250 gives 250.
     */
    public void startHandDetect(int detectTime) {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, startHandDetect failed.");
        }

        OnerLogUtil.i(TAG, "startHandDetect 1  " + detectTime);

        nativeEnableHandDetect(mNativeEngine, true);

        mIsStartCallBack = true;

        if (detectTime <= 0) {
            mDetectTime = DEFAULT_DETECT_TIME;
        } else {
            mDetectTime = detectTime;
        }

        // The first poll runs after one interval; each later poll is scheduled by the previous
        // one.
        OnerThreadpool.postToWorkDelayed(() -> checkHandDetectResult(), mDetectTime, TimeUnit.MILLISECONDS);
    }

    public void stopHandDetect() {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native engine is invalid, stopHandDetect failed.");
        }
        nativeEnableHandDetect(mNativeEngine, false);
        // Clearing the flag ends the polling chain the next time it runs.
        mIsStartCallBack = false;
    }

    public String getEffectSDKVersion() {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "native getEffectSDKVersion failed.");
        }

        return nativeGetEffectSDKVersion(mNativeEngine);
    }

    /**
     * Returns the engine's id for the new sticker. The other sticker calls take this id and treat
     * 0 as invalid in their checks.
     */
    public long infoStickerAdd(String absolutePath) {
        if (mNativeEngine == -1) {
            OnerLogUtil.i(TAG, "infoStickerAdd failed " + absolutePath);
        }

        return nativeAddInfoSticker(mNativeEngine, absolutePath);
    }

    public void infoStickerRemove(long infoStickerId) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerRemove failed " + infoStickerId);
        }
        nativeRemoveInfoSticker(mNativeEngine, infoStickerId);
    }

    public void infoStickerSetVisible(long infoStickerId, boolean visible) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerSetVisible failed " + infoStickerId);
        }
        nativeSetInfoStickerVisible(mNativeEngine, infoStickerId, visible);
    }

    public OnerInfoStickerData infoStickerGetBoundingBox(long infoStickerId) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerGetBoundingBox failed " + infoStickerId);
        }
        return nativeGetInfoStickerBoundingBox(mNativeEngine, infoStickerId);
    }

    public void infoStickerSetPosition(long infoStickerId, float x, float y) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerSetPosition failed " + infoStickerId);
        }
        nativeSetInfoStickerPosition(mNativeEngine, infoStickerId, x, y);
    }

    public OnerInfoStickerData infoStickerGetPosition(long infoStickerId) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerGetPosition failed " + infoStickerId);
        }
        return nativeGetInfoStickerPosition(mNativeEngine, infoStickerId);
    }

    public int infoStickerSetScale(long infoStickerId, float scaleX, float scaleY) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerSetScale failed " + infoStickerId);
        }
        return nativeSetInfoStickerScale(mNativeEngine, infoStickerId, scaleX, scaleY);
    }

    public OnerInfoStickerData infoStickerGetScale(long infoStickerId) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerGetScale failed " + infoStickerId);
        }
        return nativeGetInfoStickerScale(mNativeEngine, infoStickerId);
    }

    public void infoStickerSetZOrder(long infoStickerId, int zorder) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerSetZOrder failed " + infoStickerId);
        }
        nativeSetInfoStickerZOrder(mNativeEngine, infoStickerId, zorder);
    }

    public OnerInfoStickerData infoStickerGetZOrder(long infoStickerId) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerGetZOrder failed " + infoStickerId);
        }
        return nativeGetInfoStickerZOrder(mNativeEngine, infoStickerId);
    }

    public int infoStickerSetRotation(long infoStickerId, float angle) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerGetZOrder failed " + infoStickerId);
        }
        return nativeSetInfoStickerRotation(mNativeEngine, infoStickerId, angle);
    }

    public OnerInfoStickerData infoStickerGetRotation(long infoStickerId) {
        if (mNativeEngine == -1 || infoStickerId == 0) {
            OnerLogUtil.i(TAG, "infoStickerGetRotation failed " + infoStickerId);
        }
        return nativeGetInfoStickerRotation(mNativeEngine, infoStickerId);
    }


    /**
     * Capture is stopped first, then the flags are cleared, then the engine is destroyed under the
     * lock. The handle is -1 afterwards, so a second call skips the destroy.
     */
    public void release() {
        OnerLogUtil.i(TAG, "release");

        // release() stops a running camera capture first. Clearing these flags stops frame
        // pushing and hand-detect polling.
        if (mIsCameraWorking) {
            stopCapture();
        }
        mIsCameraWorking = false;
        mIsStartCallBack = false;

        // Taking the lock lets any frame push in progress finish before the destroy. Pushes that
        // arrive after the handle becomes -1 are skipped.
        synchronized (mEngineLock) {
            if (mNativeEngine != -1) {
                OnerLogUtil.i(TAG, "nativeDestroyOnerEngine");
                nativeDestroyOnerEngine(mNativeEngine);
                mNativeEngine = -1;
            }
        }

        OnerLogUtil.i(TAG, "release end");
    }

    /**
     * Runs on the worker pool and stops once the flag is false when it fires. mDetectTime is read
     * again on each reschedule.
     */
    private void checkHandDetectResult() {
        if (!mIsStartCallBack) {
            return;
        }

        getHandDetectResult();
        OnerThreadpool.postToWorkDelayed(() -> checkHandDetectResult(), mDetectTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a new result from mLocalResult's hand count and per-hand fields. If the engine has
     * reported nothing yet, a fresh result with default fields is still sent to the caller.
     */
    private void getHandDetectResult() {
        OnerHandDetectResult result = new OnerHandDetectResult();

        if (mLocalResult != null) {
            int handCount = result.handCount = mLocalResult.handCount;
            for (int i = 0; i < handCount; i++) {
                result.setHandInfo(i, mLocalResult.handInfo[i].left, mLocalResult.handInfo[i].top,
                        mLocalResult.handInfo[i].right, mLocalResult.handInfo[i].bottom, mLocalResult.handInfo[i].action, mLocalResult.handInfo[i].score);
            }
        }
        NativeEngineEventHandler handler = mListenner != null ? mListenner.get() : null;

        if (handler != null) {
            handler.onHandDetectResult(result);
        }
    }

    private void loadLib() {
        // Each library is loaded in this order. A failure is logged and the next one is still
        // tried, so the constructor goes on to create the engine either way.
        String[] libNames = {"bytertc", "x264", "onerrtc"};

        for (int i = 0; i < libNames.length; i++) {
            try {
                LibraryLoaderHelper.loadLibrary(libNames[i]);
            } catch (Throwable e) {
                OnerLogUtil.e(TAG, "Load library failed: " + libNames[i]);
                OnerLogUtil.e(TAG, e.getMessage());
            }
        }
    }
}
