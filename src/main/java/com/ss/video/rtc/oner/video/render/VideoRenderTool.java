/*
 * Draws video frames onto one Surface, SurfaceView or TextureView by handing each frame to a
 * VideoRender while holding a shared lock. A caller first passes an EGL context through one of the
 * init overloads, which also attaches the view. The caller then drives the sink lifecycle:
 * onInitialize, onStart, onStop and onDispose, or the initialize and release shortcuts. Atomic
 * flags enforce that order and throw IllegalStateException when a step is repeated or skipped.
 * Before each consumed frame is drawn, the code may report the first local frame to a weakly held
 * vendor handler, and it notifies a weakly held render callback.
 */
package com.ss.video.rtc.oner.video.render;

import android.opengl.EGLContext;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.IOnerVideoSink;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The constructor picks the view kind, and only the matching view field is filled; the other two
 * stay null.
 */
public class VideoRenderTool implements IOnerVideoSink {
    private static final String TAG = "VideoRenderTool";

    private String mUserId = "";
    private String mRoomId;
    /**
     * Volatile so that frame threads see changes from bind2LocalVideo without locking. While it is
     * false, first-frame reporting is skipped entirely.
     */
    private volatile boolean isBind2LocalVideo;
    /**
     * Wall-clock milliseconds compared against System.currentTimeMillis. It is guarded by
     * mJoinChannelTimeLock because frame threads read it.
     */
    private long mJoinChannelTime;

    private RenderViewType mRenderViewType;
    private VideoRender mVideoRender;
    private TextureView mTextureView;
    private SurfaceView mSurfaceView;
    private Surface mSurface;
    /**
     * Held weakly so the callback's owner can be collected; every use checks for a cleared
     * reference before calling.
     */
    private WeakReference<RtcVendor.RenderCallback> mRenderCallback;
    /**
     * Used in onInitialize only when both this field and mDrawer are non-null; otherwise the
     * single-argument init is used.
     */
    private int[] mConfigAttributes;
    private EglBase.Context mEglContext;
    private RendererCommon.GlDrawer mDrawer;

    /**
     * Serializes every call into mVideoRender that the lifecycle methods and frame consumers make,
     * so drawing never overlaps init, start, stop or release.
     */
    private final Object mRenderLock = new Object();
    private final Object mOnerHandlerRefLock = new Object();
    private final Object mJoinChannelTimeLock = new Object();

    /**
     * Starts true and is cleared by the first frame seen while bound to local video, so at most
     * one first-frame report is made per instance.
     */
    private final AtomicBoolean mIsFirstLocalVideoFrameAtomic = new AtomicBoolean(true);
    private final AtomicBoolean mIsInitAtomic = new AtomicBoolean(false);
    private final AtomicBoolean mIsStartAtomic = new AtomicBoolean(false);
    /**
     * Set by whichever init overload runs first; onInitialize refuses to run without it, and
     * nothing in this class clears it.
     */
    private final AtomicBoolean mHasEglBase = new AtomicBoolean(false);

    // protected by mOnerHandlerRefLock
    private WeakReference<RtcVendorHandler> mOnerHandlerRef;

    public VideoRenderTool(Surface surface, String roomId, String uid, RtcVendor.RenderCallback callback) {
        OnerLogUtil.i(TAG, "VideoRenderTool create for surface");
        this.mSurface = surface;
        this.mRoomId = roomId;
        this.mVideoRender = new VideoRender("OnerSurfaceRender");
        this.mRenderViewType = RenderViewType.Surface;
        this.mRenderCallback = new WeakReference<>(callback);

        this.mUserId = uid;
    }

    public VideoRenderTool(SurfaceView surfaceView, String roomId, String uid, RtcVendor.RenderCallback callback) {
        OnerLogUtil.i(TAG, "VideoRenderTool create for surfaceView");
        this.mSurfaceView = surfaceView;
        this.mRoomId = roomId;
        this.mVideoRender = new VideoRender("OnerSurfaceViewRender");
        this.mRenderViewType = RenderViewType.SurfaceView;
        this.mRenderCallback = new WeakReference<>(callback);

        this.mUserId = uid;
    }

    public VideoRenderTool(TextureView textureView, String roomId, String uid, RtcVendor.RenderCallback callback) {
        OnerLogUtil.i(TAG, "VideoRenderTool create for textureView");
        this.mRoomId = roomId;
        this.mTextureView = textureView;
        this.mVideoRender = new VideoRender("OnerTextureViewRender");
        this.mRenderViewType = RenderViewType.TextureView;
        this.mRenderCallback = new WeakReference<>(callback);
        // Only this constructor starts with an empty weak reference; the others leave the field
        // null, and checkFirstLocalVideoFrame handles both cases.
        this.mOnerHandlerRef = new WeakReference<>(null);

        this.mUserId = uid;
    }

    public void init(EglBase.Context eglBase) {
        OnerLogUtil.i(TAG, hashCode() + " init, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        // compareAndSet lets exactly one init call store a context; a second call, even from
        // another thread, throws.
        if (!mHasEglBase.compareAndSet(false, true)) {
            throw new IllegalStateException("Already has EglBase.context");
        }

        OnerLogUtil.i(TAG, hashCode() + " init context");
        this.mEglContext = eglBase;
        // Runs right after the context is stored, so the view is attached before onInitialize
        // builds the renderer.
        initRenderView();
    }

    /**
     * Also stores custom EGL config attributes and a drawer; onInitialize uses them only when both
     * are non-null.
     */
    public void init(EglBase.Context eglContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        OnerLogUtil.i(TAG, hashCode() + " init, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        if (!mHasEglBase.compareAndSet(false, true)) {
            throw new IllegalStateException("Already has EglBase.context");
        }

        this.mEglContext = eglContext;
        this.mConfigAttributes = configAttributes;
        this.mDrawer = drawer;
        initRenderView();
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        mVideoRender.setBufferType(bufferType);
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        mVideoRender.setPixelFormat(pixelFormat);
    }

    public void setMirror(boolean isMirror) {
        // Goes straight to the EGL renderer without taking mRenderLock.
        mVideoRender.getEglRender().setMirror(isMirror);
    }

    public void setRenderMode(OnerDefines.RenderMode
                                      renderMode) {
        // Maps the enum onto the renderer's integer model: HIDDEN to 1, FIT to 2, ADAPTIVE to 3.
        // Any other constant keeps the default of 1.
        int mode = 1;
        switch (renderMode) {
            case RENDER_MODE_HIDDEN:
                mode = 1;
                break;
            case RENDER_MODE_FIT:
                mode = 2;
                break;
            case RENDER_MODE_ADAPTIVE:
                mode = 3;
                break;
        }
        mVideoRender.getEglRender().setRenderModel(mode);
    }

    public void bind2LocalVideo(boolean isBind2LocalVideo) {
        this.isBind2LocalVideo = isBind2LocalVideo;
    }

    public void setJoinChannelTime(long joinChannelTime) {
        synchronized (mJoinChannelTimeLock) {
            this.mJoinChannelTime = joinChannelTime;
        }
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> handlerRef) {
        synchronized (mOnerHandlerRefLock) {
            mOnerHandlerRef = handlerRef;
        }
    }

    /**
     * Reports the first frame rendered while bound to local video, once per instance, with the
     * frame size and the milliseconds since the join time.
     */
    public void checkFirstLocalVideoFrame(int width, int height) {
        if (!isBind2LocalVideo) {
            return;
        }
        RtcVendorHandler onerHandler = null;
        // The reference is read under its lock so that a concurrent setOnerHandlerRef cannot swap
        // it mid-read; a null field or a cleared referent leaves onerHandler null.
        synchronized (mOnerHandlerRefLock) {
            if (mOnerHandlerRef != null) {
                onerHandler = mOnerHandlerRef.get();
            }
        }
        // compareAndSet runs before the null check, so the first bound frame clears the flag even
        // when no handler is available, and later frames then report nothing.
        if (mIsFirstLocalVideoFrameAtomic.compareAndSet(true, false) && onerHandler != null) {
            long curTime = System.currentTimeMillis();
            int elapsedTime = 0;
            synchronized (mJoinChannelTimeLock) {
                // Example: a join at 5000 ms with now at 5320 ms gives 320. A join time of 0, or
                // one later than now, leaves 0.
                if (curTime >= mJoinChannelTime && mJoinChannelTime > 0) {
                    elapsedTime = (int) (curTime - mJoinChannelTime);
                }
            }
            if (onerHandler != null) {
                onerHandler.onFirstLocalVideoFrame(width, height, elapsedTime);
            }
        }
    }

    /**
     * lifecycle methods for video render.
     */
    @Override
    public boolean onInitialize() {
        OnerLogUtil.i(TAG, hashCode() + " onInitialize, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        // init must have supplied a context before the renderer can be built.
        if (!mHasEglBase.get()) {
            throw new IllegalStateException("no EglContext, need call init func first");
        }

        // A second call throws until onDispose clears the flag again.
        if (!mIsInitAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException("Already initialized");
        }
        synchronized (mRenderLock) {
            // Custom attributes and drawer are used only as a pair; if either is null, the
            // renderer gets the plain context.
            if (mConfigAttributes != null && mDrawer != null) {
                mVideoRender.init(mEglContext, mConfigAttributes, mDrawer);
            } else {
                mVideoRender.init(mEglContext);
            }
            return true;
        }
    }

    @Override
    public boolean onStart() {
        OnerLogUtil.i(TAG, hashCode() + " onStart, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        if (!mIsInitAtomic.get()) {
            throw new IllegalStateException("Need call onInitialize before onStart");
        }
        if (!mIsStartAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException("Already started");
        }
        // The callback is told before the renderer starts, and it is notified even if start then
        // returns false.
        if (mRenderCallback != null) {
            RtcVendor.RenderCallback renderCallback = mRenderCallback.get();
            if (renderCallback != null) {
                renderCallback.onVideoRenderStart(mRoomId, mUserId, false);
            }
        }
        synchronized (mRenderLock) {
            return mVideoRender.start();
        }
    }

    @Override
    public void onStop() {
        OnerLogUtil.i(TAG, hashCode() + " onStop, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        // Only a started tool may stop. The flag is cleared before the renderer stops, so a
        // concurrent second onStop throws instead of stopping twice.
        if (!mIsStartAtomic.compareAndSet(true, false)) {
            throw new IllegalStateException("Already stopped or net start yet");
        }

        OnerLogUtil.i(TAG, hashCode() + " onStop");
        synchronized (mRenderLock) {
            mVideoRender.stop();
        }
    }

    @Override
    public void onDispose() {
        OnerLogUtil.i(TAG, hashCode() + " onDispose, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        // Clears the init flag so onInitialize can run again; mHasEglBase is not cleared here.
        if (!mIsInitAtomic.compareAndSet(true, false)) {
            throw new IllegalStateException("Try to dispose an not initialized VideoRenderTool");
        }

        OnerLogUtil.i(TAG, hashCode() + "onDispose");
        synchronized (mRenderLock) {
            mVideoRender.release();
        }
    }

    @Override
    public int getBufferType() {
        int bufferType = mVideoRender.getBufferType();
        // VideoRender reports -1 for an unset value, and this is raised as an exception rather
        // than returned to the caller.
        if (bufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return bufferType;
    }

    @Override
    public int getPixelFormat() {
        int pixelFormat = mVideoRender.getPixelFormat();
        if (pixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }
        return pixelFormat;
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buf, ByteBuffer manufacture, int format, int width,
                                       int height, int rotation, long timestamp) {
        // Every frame path runs in the same order: first-frame check, render callback, then the
        // draw under mRenderLock. The manufacture buffer is not passed on.
        checkFirstLocalVideoFrame(width, height);

        if (mRenderCallback != null) {
            RtcVendor.RenderCallback renderCallback = mRenderCallback.get();
            if (renderCallback != null) {
                renderCallback.onVideoFrameRender(mRoomId, mUserId, false);
            }
        }
        synchronized (mRenderLock) {
            mVideoRender.consume(buf, format, width, height, rotation, timestamp);
        }
    }

    @Override
    public void consumeByteArrayFrame(byte[] buffer, ByteBuffer manufacture, int format, int width,
                                      int height, int rotation, long timestamp) {
        checkFirstLocalVideoFrame(width, height);

        if (mRenderCallback != null) {
            RtcVendor.RenderCallback renderCallback = mRenderCallback.get();
            if (renderCallback != null) {
                renderCallback.onVideoFrameRender(mRoomId, mUserId, false);
            }
        }
        synchronized (mRenderLock) {
            mVideoRender.consume(buffer, format, width, height, rotation, timestamp);
        }
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] bufY, byte[] bufU, byte[] bufV, int strideY,
                                         int strideU, int strideV, int width, int height,
                                         int rotation, long ts, ByteBuffer extra) {
    }

    @Override
    public void consumeTextureFrame(int textureID, ByteBuffer manufacture, int format, int width,
                                    int height, int rotation, long timestamp, float[] matrix) {
        checkFirstLocalVideoFrame(width, height);

        if (mRenderCallback != null) {
            RtcVendor.RenderCallback renderCallback = mRenderCallback.get();
            if (renderCallback != null) {
                renderCallback.onVideoFrameRender(mRoomId, mUserId, false);
            }
        }
        synchronized (mRenderLock) {
            // Texture frames also pass their transform matrix through to the renderer.
            mVideoRender.consume(textureID, format, width, height, rotation,
                    timestamp, matrix);
        }
    }

    @Override
    public EGLContext getEGLContextHandle() {
        return null;
    }

    @Override
    public long getEGLContextHandleNative() {
        return 0;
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
     * Runs onInitialize and then onStart. It throws if init has not supplied a context yet, or if
     * the tool is already initialized or started.
     */
    public void initialize() {
        OnerLogUtil.i(TAG, hashCode() + " initialize, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        OnerLogUtil.i(TAG, hashCode() + " VideoRenderTool initialize");
        this.onInitialize();
        this.onStart();
    }

    public void release() {
        OnerLogUtil.i(TAG, hashCode() + " release, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        OnerLogUtil.i(TAG, hashCode() + " VideoRenderTool releaase");
        // Both steps check their flags first, so release on a tool that was never started or
        // initialized skips them; calling onStop or onDispose directly would throw instead.
        if (mIsStartAtomic.get()) {
            this.onStop();
        }

        if (mIsInitAtomic.get()) {
            this.onDispose();
        }
    }

    /**
     * Attaches only the view that matches the constructor's type, and only when that view is
     * non-null and VideoRender has no EGL surface yet, so a repeated call does not reattach.
     */
    private void initRenderView() {
        OnerLogUtil.i(TAG, hashCode() + " initRenderView, rid: " + (this.mRoomId == null ? "" : this.mRoomId)
                + " , uid: " + this.mUserId);
        switch (mRenderViewType) {
            case SurfaceView:
                if (mSurfaceView != null && !mVideoRender.isHasEglSurface()) {
                    mVideoRender.setRenderView(mSurfaceView, null);
                }
                break;
            case TextureView: {
                if (mTextureView != null && !mVideoRender.isHasEglSurface()) {
                    mVideoRender.setRenderView(mTextureView, null);
                }
                break;
            }
            case Surface:
                if (mSurface != null && !mVideoRender.isHasEglSurface()) {
                    // A raw Surface uses the single-argument setRenderView overload.
                    mVideoRender.setRenderView(mSurface);
                }
                break;
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public enum RenderViewType {
        SurfaceView,
        TextureView,
        Surface
    }

}
