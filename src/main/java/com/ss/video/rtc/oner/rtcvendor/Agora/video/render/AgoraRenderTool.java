/*
 * Draws video frames from Agora's media IO onto a Surface, SurfaceView or TextureView, chosen by
 * the constructor, using a wrapped AgoraVideoRender. Callers supply an EGL context through one of
 * the init overloads, which also attaches the view. Then onInitialize and onStart, or initialize,
 * which runs both, prepare and start the renderer, and each consume method hands a frame to it
 * under a shared lock. Each frame can also report first local or first remote frame timing to a
 * weakly held handler, chosen by the bind2LocalVideo flag, and notifies a weakly held render
 * callback. Atomic flags guard each lifecycle step, so a repeated or out-of-order call throws
 * IllegalStateException, while release undoes start and then init.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.video.render;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.MediaIO;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class AgoraRenderTool implements IVideoSink {
    private static final String TAG = "AgoraRenderTool";
    private AgoraVideoRender mVideoRender;
    private int[] mConfigAttributes;
    private EglBase.Context mEglContext;
    private RendererCommon.GlDrawer mDrawer;
    private Surface mSurface;
    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private RenderViewType mRenderViewType;
    private String mRoomId;
    /**
     * Volatile, so a value set through bind2LocalVideo is visible to whichever thread runs the
     * first-frame checks.
     */
    private volatile boolean isBind2LocalVideo;
    /**
     * Zero means unset; while it is zero the local first-frame elapsed time stays 0. Read and
     * written only under mJoinChannelTimeLock.
     */
    private long mJoinChannelTime;
    /**
     * Set in onStart and used as the baseline for the remote first-frame elapsed time; 0 until
     * then.
     */
    private long mStartRenderTime = 0;
    private boolean mIsStart = false;
    /**
     * Held weakly, so once the callback object is collected, the start and per-frame notifications
     * are skipped.
     */
    private WeakReference<RtcVendor.RenderCallback> mRenderCallback = null;
    private String mUserId = "";
    /**
     * Serializes init, start, stop, release, EGL handle lookup and frame consumption on
     * mVideoRender.
     */
    private final Object mRenderLock = new Object();
    private WeakReference<RtcVendorHandler> mOnerHandlerRef;
    private final Object mOnerHandlerRefLock = new Object();
    private final Object mJoinChannelTimeLock = new Object();
    /**
     * Each first-frame flag is flipped true to false by its first caller and never reset, so each
     * report fires at most once per instance.
     */
    private final AtomicBoolean mIsFirstLocalVideoFrameAtomic = new AtomicBoolean(true);
    private final AtomicBoolean mIsFirstRemoteVideoFrameAtomic = new AtomicBoolean(true);
    /**
     * mIsInitAtomic and mIsStartAtomic track the onInitialize/onDispose and onStart/onStop pairs.
     * mHasEglBase is set once by init and never cleared.
     */
    private final AtomicBoolean mIsInitAtomic = new AtomicBoolean(false);
    private final AtomicBoolean mIsStartAtomic = new AtomicBoolean(false);
    private final AtomicBoolean mHasEglBase = new AtomicBoolean(false);


    /**
     * The handler reference stays null until setOnerHandlerRef; the first-frame checks treat that
     * the same as a collected handler.
     */
    public AgoraRenderTool(Surface surface, String rid, String uid, RtcVendor.RenderCallback renderCallback) {
        OnerLogUtil.i(TAG, "AgoraRenderTool create for surface");
        mSurface = surface;
        mRoomId = rid;
        mVideoRender = new AgoraVideoRender("AgoraSurfaceRender");
        mRenderViewType = RenderViewType.Surface;
        mRenderCallback = new WeakReference<>(renderCallback);
        mUserId = uid;
    }

    public AgoraRenderTool(SurfaceView surfaceView, String rid, String uid, RtcVendor.RenderCallback renderCallback) {
        OnerLogUtil.i(TAG, hashCode() + " AgoraRenderTool, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        mSurfaceView = surfaceView;
        mRoomId = rid;
        mVideoRender = new AgoraVideoRender("AgoraSurfaceViewRender");
        mRenderViewType = RenderViewType.SurfaceView;
        mRenderCallback = new WeakReference<>(renderCallback);
        mUserId = uid;
    }

    public AgoraRenderTool(TextureView textureView, String rid, String uid, RtcVendor.RenderCallback renderCallback) {
        OnerLogUtil.i(TAG, hashCode() + " AgoraRenderTool, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        mRoomId = rid;
        mTextureView = textureView;
        mVideoRender = new AgoraVideoRender("AgoraTextureViewRender");
        mRenderViewType = RenderViewType.TextureView;
        mRenderCallback = new WeakReference<>(renderCallback);
        // Starts with an empty weak reference rather than null; both mean no handler.
        mOnerHandlerRef = new WeakReference<>(null);
        mUserId = uid;
    }

    /**
     * Only one init call, of either overload, is accepted per instance, and a second one throws.
     * It must come before onInitialize, which checks mHasEglBase.
     */
    public void init(EglBase.Context eglContext) {
        if (!mHasEglBase.compareAndSet(false, true)) {
            OnerLogUtil.i(TAG, hashCode() + " Already has EglBase.context, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
            throw new IllegalStateException("Already has EglBase.context");
        }

        OnerLogUtil.i(TAG, hashCode() + " init context, rid: " + mRoomId + " , uid: " + mUserId);
        mEglContext = eglContext;
        initRenderView();
    }

    /**
     * The attributes and drawer are used by onInitialize only when both are non-null; otherwise
     * the plain context init is used.
     */
    public void init(EglBase.Context eglContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        if (!mHasEglBase.compareAndSet(false, true)) {
            throw new IllegalStateException("Already has EglBase.context");
        }
        OnerLogUtil.i(TAG, hashCode() + " Already has EglBase.context, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        mEglContext = eglContext;
        mConfigAttributes = configAttributes;
        mDrawer = drawer;
        initRenderView();
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        mVideoRender.setBufferType(bufferType);
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        mVideoRender.setPixelFormat(pixelFormat);
    }

    /**
     * Goes straight to the EGL renderer without taking mRenderLock.
     */
    public void setMirror(boolean enable) {
        mVideoRender.getEglRender().setMirror(enable);
    }

    public void bind2LocalVideo(boolean isBind2LocalVideo) {
        this.isBind2LocalVideo = isBind2LocalVideo;
    }

    public void setJoinChannelTime(long joinChannelTime){
        synchronized (mJoinChannelTimeLock) {
            mJoinChannelTime = joinChannelTime;
        }
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> handlerRef){
        synchronized (mOnerHandlerRefLock) {
            mOnerHandlerRef = handlerRef;
        }
    }

    /**
     * Acts only for a tool bound to local video. The handler is read under its lock, and the
     * first-frame flag is then cleared even when no handler is set, so no report is sent for later
     * frames either.
     */
    public void checkFirstLocalVideoFrame(int videoWidth, int videoHeight) {
        if (!isBind2LocalVideo) {
            return;
        }
        RtcVendorHandler handler = null;
        synchronized(mOnerHandlerRefLock) {
            if (null != mOnerHandlerRef) {
                handler = mOnerHandlerRef.get();
            }
        }
        boolean isFirstFrame = mIsFirstLocalVideoFrameAtomic.compareAndSet(true, false);
        if (isFirstFrame) {
            long currentTime = System.currentTimeMillis();
            int elapsed = 0;
            synchronized (mJoinChannelTimeLock) {
                // Example: joined at 1000 ms and now 1350 ms gives 350. A join time of 0, or one
                // later than now, leaves elapsed at 0. The difference is cast to int.
                if (currentTime >= mJoinChannelTime && mJoinChannelTime > 0){
                    elapsed = (int) (currentTime - mJoinChannelTime);
                }
            }

            if (handler != null){
                handler.onFirstLocalVideoFrame(videoWidth, videoHeight, elapsed);
            }
        }
    }

    /**
     * Mirror of the local check for a tool not bound to local video. It measures from
     * mStartRenderTime instead of the join time and also passes mUserId.
     */
    public void checkFirstRemoteVideoFrame(int videoWidth, int videoHeight){
        if (isBind2LocalVideo) {
            return;
        }

        RtcVendorHandler handler = null;
        synchronized(mOnerHandlerRefLock) {
            if (null != mOnerHandlerRef) {
                handler = mOnerHandlerRef.get();
            }
        }

        boolean isFirstFrame = mIsFirstRemoteVideoFrameAtomic.compareAndSet(true, false);
        if (isFirstFrame) {
            long currentTime = System.currentTimeMillis();
            int elapsed = 0;
            // Example: onStart at 5000 ms and first frame at 5120 ms gives 120. Before onStart the
            // start time is 0, so elapsed stays 0.
            if (currentTime >= mStartRenderTime && mStartRenderTime > 0) {
                elapsed = (int) (currentTime - mStartRenderTime);
            }
            if (handler != null) {
                handler.onFirstRemoteVideoFrame(mUserId, videoWidth, videoHeight, elapsed);
            }
        }
    }

    /**
     * Requires init first. It may run again only after onDispose clears mIsInitAtomic. It picks
     * the renderer init overload by whether attributes and drawer were given.
     */
    @Override
    public boolean onInitialize() {
        OnerLogUtil.i(TAG, hashCode() + " onInitialize");
        if (!mHasEglBase.get()) {
            throw new IllegalStateException("no EglContext, need call init func first");
        }
        if (!mIsInitAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException("Already initialized");
        }
        synchronized (mRenderLock) {
            if (null != mConfigAttributes && null != mDrawer) {
                mVideoRender.init(mEglContext, mConfigAttributes, mDrawer);
            } else {
                mVideoRender.init(mEglContext);
            }
            return true;
        }
    }

    /**
     * Requires onInitialize and may not repeat until onStop. The start time is recorded and the
     * callback notified before the renderer starts. The renderer's start result is returned.
     */
    @Override
    public boolean onStart() {
        OnerLogUtil.i(TAG, hashCode() + " onStart, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        if (!mIsInitAtomic.get()) {
            throw new IllegalStateException("Need call onInitialize before onStart");
        }
        if (!mIsStartAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException("Already started");
        }

        mStartRenderTime = System.currentTimeMillis();
        if (mRenderCallback != null) {
            RtcVendor.RenderCallback callback = mRenderCallback.get();
            if (callback != null) {
                callback.onVideoRenderStart(mRoomId, mUserId, false);
            }
        }

        synchronized (mRenderLock) {
            return mVideoRender.start();
        }
    }

    /**
     * Valid only while started. The flag is cleared before the renderer stops, so a second call
     * throws.
     */
    @Override
    public void onStop() {
        if (!mIsStartAtomic.compareAndSet(true, false)) {
            throw new IllegalStateException("Already stopped or net start yet");
        }
        OnerLogUtil.i(TAG, hashCode() + " onStop, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        synchronized (mRenderLock) {
            mVideoRender.stop();
        }
    }

    /**
     * Clears the init flag, so onInitialize can run again. mHasEglBase stays set, so init can't be
     * called a second time on this instance.
     */
    @Override
    public void onDispose() {
        if (!mIsInitAtomic.compareAndSet(true, false)) {
            throw new IllegalStateException("Try to dispose an not initialized AgoraRenderTool");
        }
        OnerLogUtil.i(TAG, hashCode() + " onDispose, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        synchronized (mRenderLock) {
            mVideoRender.release();
        }
    }

    /**
     * Returns 0 while the renderer has not been initialized.
     */
    @Override
    public long getEGLContextHandle() {
        synchronized (mRenderLock) {
            if (mVideoRender.hasInit()) {
                return mVideoRender.getEGLContextHandle();
            }
            return 0;
        }
    }

    /**
     * The renderer reports -1 when no buffer type was set through setBufferType; that case throws
     * rather than returning the sentinel.
     */
    @Override
    public int getBufferType() {
        int bufferType = mVideoRender.getBufferType();
        if (bufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return bufferType;
    }

    /**
     * Same -1 sentinel check as getBufferType, here for setPixelFormat.
     */
    @Override
    public int getPixelFormat() {
        int pixelFormat = mVideoRender.getPixelFormat();
        if (pixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }
        return pixelFormat;
    }

    /**
     * The order is: first-frame checks, then the per-frame callback, then drawing under
     * mRenderLock. Only one of the two checks can act, since both test isBind2LocalVideo. fps and
     * rorate are not passed on.
     */
    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp,
                                       int fps, int rorate) {
        checkFirstLocalVideoFrame(width, height);
        checkFirstRemoteVideoFrame(width, height);
        if (mRenderCallback != null) {
            RtcVendor.RenderCallback callback = mRenderCallback.get();
            if (callback != null) {
                callback.onVideoFrameRender(mRoomId, mUserId, false);
            }
        }

        synchronized (mRenderLock) {
            mVideoRender.consume(buffer, format, width, height, rotation, timestamp);
        }
    }

    /**
     * Same sequence as the ByteBuffer variant, for a byte array frame.
     */
    @Override
    public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp,
                                      int fps, int rorate) {
        checkFirstLocalVideoFrame(width, height);
        checkFirstRemoteVideoFrame(width, height);
        if (mRenderCallback != null) {
            RtcVendor.RenderCallback callback = mRenderCallback.get();
            if (callback != null) {
                callback.onVideoFrameRender(mRoomId, mUserId, false);
            }
        }

        synchronized (mRenderLock) {
            mVideoRender.consume(data, format, width, height, rotation, timestamp);
        }
    }

    /**
     * Same sequence, passing the texture id and transform matrix to the renderer.
     */
    @Override
    public void consumeTextureFrame(int texId, int format, int width, int height, int rotation, long timestamp,
                                    float[] matrix, int fps, int rorate) {
        checkFirstLocalVideoFrame(width, height);
        checkFirstRemoteVideoFrame(width, height);
        if (mRenderCallback != null) {
            RtcVendor.RenderCallback callback = mRenderCallback.get();
            if (callback != null) {
                callback.onVideoFrameRender(mRoomId, mUserId, false);
            }
        }

        synchronized (mRenderLock) {
            mVideoRender.consume(texId, format, width, height, rotation, timestamp, matrix);
        }
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public RenderViewType getRenderViewType() {
        return mRenderViewType;
    }

    /**
     * Runs onInitialize and then onStart, so it throws if init was not called or the tool is
     * already initialized.
     */
    public void initialize() {
        OnerLogUtil.i(TAG, hashCode() + " initialize, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        onInitialize();
        onStart();
    }

    /**
     * Checks each flag first, so it can run in any lifecycle state. It stops before it disposes,
     * because onDispose does not stop the renderer itself.
     */
    public void release() {
        OnerLogUtil.i(TAG, hashCode() + " release, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        if (mIsStartAtomic.get()) {
            onStop();
        }
        if (mIsInitAtomic.get()) {
            onDispose();
        }
    }

    /**
     * Attaches only the view that matches mRenderViewType, and only when that view is non-null and
     * the renderer has no EGL surface yet. The Surface case uses the one-argument setRenderView.
     */
    private void initRenderView() {
        OnerLogUtil.i(TAG, hashCode() + " initRenderView, rid: " + (mRoomId != null ? mRoomId : "") + " , uid: " + mUserId);
        switch (mRenderViewType) {
            case SurfaceView:
                if (mSurfaceView != null && !mVideoRender.isHasEglSurface()) {
                    mVideoRender.setRenderView(mSurfaceView, null);
                }
                break;
            case TextureView:
                if (mTextureView != null && !mVideoRender.isHasEglSurface()) {
                    mVideoRender.setRenderView(mTextureView, null);
                }
                break;
            case Surface:
                if (mSurface != null && !mVideoRender.isHasEglSurface()) {
                    mVideoRender.setRenderView(mSurface);
                }
                break;
            default:
                // do nothing
        }
    }

    public String getUserId() {
        return mUserId;
    }


    /**
     * Set once by the constructor that was used, and it selects the branch in initRenderView.
     */
    public enum RenderViewType {
        SurfaceView, TextureView, Surface
    }
}
