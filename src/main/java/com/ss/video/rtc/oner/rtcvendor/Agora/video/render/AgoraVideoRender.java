/*
 * Renders video frames onto one Android output (a SurfaceView, a TextureView, a raw Surface or a
 * SurfaceTexture) through an Agora EglRenderer. A caller first calls init with an EGL context,
 * binds exactly one output with setRenderView or setRenderSurface, and then calls start. start
 * registers this object for surface and layout callbacks on the main thread. Frames arrive through
 * the consume overloads as textures, I420 data or RGBA data, are wrapped as VideoFrame objects and
 * are drawn only while the renderer is initialised, started and has an EGL surface. mRenderLock
 * serialises the render calls, EGL context access and release.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.video.render;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.render.VideoFrameConverter;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.EglRenderer;
import io.agora.rtc.gl.GlRectDrawer;
import io.agora.rtc.gl.JavaI420Buffer;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.gl.RgbaBuffer;
import io.agora.rtc.gl.TextureBufferImpl;
import io.agora.rtc.gl.VideoFrame;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.utils.ThreadUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class AgoraVideoRender implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener,
    View.OnLayoutChangeListener {

    private static final String TAG = "AgoraVideoRender";
    /**
     * Message used when a second output is bound, because each instance accepts one render target
     * only.
     */
    private static final String ERROR_EGL = "Only one egl surface allowed";
    /**
     * Bound passed to awaitUninterruptibly in release, so teardown does not block forever waiting
     * for the EGL surface to be freed.
     */
    private static final long TIME_WAIT = 100;

    /**
     * Does all GL work for this object: it is created in the constructor and shared by every
     * render, surface callback and release path.
     */
    private final EglRenderer eglRenderer;
    /**
     * Guards eglRenderer calls from the frame producer thread against init, release and context
     * queries coming from other threads.
     */
    private final Object mRenderLock;
    /**
     * These three flags hold the lifecycle as compare-and-set guards, so a repeated init, start or
     * render-target bind throws instead of running twice.
     */
    private final AtomicBoolean mHasInitAtomic = new AtomicBoolean(false);
    private final AtomicBoolean mHasStartAtomic = new AtomicBoolean(false);
    private final AtomicBoolean mHasRenderViewAtomic = new AtomicBoolean(false);
    private SurfaceView mSurfaceView;
    private SurfaceHolder.Callback mSurfaceViewListener;
    private TextureView mTextureView;
    private TextureView.SurfaceTextureListener mSurfaceTextureListener;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * Volatile because it is written by main-thread surface callbacks and read by frame producer
     * threads; while it is false, every incoming frame is dropped.
     */
    private volatile boolean mHasEglSurface = false;
    /**
     * The value -1 means "not set", so getBufferType and getPixelFormat throw until the matching
     * setter has run.
     */
    private int mBufferType = -1;
    private int mPixelFormat = -1;
    private VideoFrameConverter frameConverter;

    /**
     * Passes the tag straight to the EglRenderer; no GL resources exist until init is called.
     */
    public AgoraVideoRender(String eglRenderTag) {
        eglRenderer = new EglRenderer(eglRenderTag);
        mRenderLock = new Object();
    }

    public EglRenderer getEglRender() {
        return eglRenderer;
    }

    /**
     * Reads the EGL context under the render lock so the handle is not read while init or release
     * is changing it.
     */
    public long getEGLContextHandle() {
        synchronized (mRenderLock) {
            io.agora.rtc.gl.EglBase.Context context = eglRenderer.getEglContext();

            return context.getNativeEglContext();
        }
    }

    public boolean hasInit() {
        return mHasInitAtomic.get();
    }

    public void init(final io.agora.rtc.gl.EglBase.Context context) {
        init(context, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    /**
     * Only the first call after construction or after a release succeeds; the flag is flipped
     * before eglRenderer.init, so a concurrent second call throws rather than initialising twice.
     */
    public void init(
        final io.agora.rtc.gl.EglBase.Context context,
        final int[] configAttributes,
        RendererCommon.GlDrawer drawer
    ) {
        OnerLogUtil.i(TAG, "render init");
        if (!mHasInitAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException("AgoraVideoRender: Already initialized");
        }

        synchronized (mRenderLock) {
            eglRenderer.init(context, configAttributes, drawer);
        }
    }

    /**
     * The EGL surface is created later by surfaceCreated, once start has registered this object as
     * the holder callback; the caller's callback is kept so events can be forwarded to it.
     */
    public void setRenderView(SurfaceView surfaceView, SurfaceHolder.Callback callback) {
        if (!mHasRenderViewAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException(ERROR_EGL);
        }

        mHasEglSurface = true;
        this.mSurfaceView = surfaceView;
        this.mSurfaceViewListener = callback;
    }

    /**
     * mHasEglSurface stays false here, and start or onSurfaceTextureAvailable sets it once a
     * SurfaceTexture exists.
     */
    public void setRenderView(TextureView textureView, TextureView.SurfaceTextureListener listener) {
        if (!mHasRenderViewAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException(ERROR_EGL);
        }
        this.mTextureView = textureView;
        this.mSurfaceTextureListener = listener;
    }

    /**
     * Unlike the view variants, the EGL surface is created at once, since a raw Surface has no
     * lifecycle callbacks to wait for.
     */
    public void setRenderView(Surface surface) {
        if (!mHasRenderViewAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mHasEglSurface = true;
        this.mSurface = surface;
        eglRenderer.createEglSurface(surface);
    }

    /**
     * Same as the Surface variant: the SurfaceTexture is used directly, so frames can render as
     * soon as start is called.
     */
    public void setRenderSurface(SurfaceTexture surfaceTexture) {
        if (!mHasRenderViewAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mHasEglSurface = true;
        this.mSurfaceTexture = surfaceTexture;
        eglRenderer.createEglSurface(surfaceTexture);
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        mBufferType = bufferType.intValue();
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        mPixelFormat = pixelFormat.intValue();
    }

    /**
     * Only the first call after a successful init succeeds; any later call throws before touching
     * EGL.
     */
    public void release() {
        if (!mHasInitAtomic.compareAndSet(true, false)) {
            throw new IllegalStateException("AgoraVideoRender: Already released");
        }
        try {
            OnerLogUtil.i(TAG, "release releaseEglSurface start");
            synchronized (mRenderLock) {
                eglRenderer.release();
                OnerLogUtil.i(TAG, "release releaseEglSurface start 0");
                // Renders into a null surface before the release request, then waits on a latch
                // for the release callback.
                eglRenderer.createEglSurface((Surface) null);
                OnerLogUtil.i(TAG, "release releaseEglSurface start 1");
                CountDownLatch countDownLatch = new CountDownLatch(1);
                eglRenderer.releaseEglSurface(countDownLatch::countDown);
                OnerLogUtil.i(TAG, "release releaseEglSurface start 2");
                // Waits only a bounded time, so a stalled render thread cannot hang the caller
                // indefinitely.
                io.agora.rtc.utils.ThreadUtils.awaitUninterruptibly(countDownLatch, TIME_WAIT);
                OnerLogUtil.i(TAG, "release releaseEglSurface start 3");
            }

            OnerLogUtil.i(TAG, "release end");

            // Unhooks whichever view start registered with, so no further surface or layout
            // callbacks reach this object after release.
            if (mSurfaceView != null) {
                mSurfaceView.getHolder().removeCallback(this);
                mSurfaceView.removeOnLayoutChangeListener(this);
            } else if (mTextureView != null) {
                mTextureView.setSurfaceTextureListener(null);
                mTextureView.removeOnLayoutChangeListener(this);
            }
        } catch (Exception e) {
            reportError("release : " + e.toString());
        }
    }

    /**
     * Creates a fresh frame converter for the I420 paths, then does the view registration on the
     * main looper, because the surface callbacks assert that they run on the main thread.
     */
    public boolean start() {
        frameConverter = new VideoFrameConverter();
        OnerLogUtil.i(TAG, "render start");

        if (!mHasStartAtomic.compareAndSet(false, true)) {
            throw new IllegalStateException("AgoraVideoRender: Already started");
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(
            () -> {
                if (mSurfaceView != null) {
                    SurfaceHolder holder = mSurfaceView.getHolder();
                    // Registering a callback does not replay surfaceCreated for a surface that
                    // already exists, so a valid existing surface is attached by hand first.
                    if (holder.getSurface() != null && holder.getSurface().isValid()) {
                        surfaceCreated(holder);
                    }
                    holder.addCallback(this);
                    mSurfaceView.addOnLayoutChangeListener(this);

                    // Seeds the aspect ratio from the current view size; for example, 1080 by 1920
                    // gives 0.5625. After that, onLayoutChange keeps it up to date.
                    eglRenderer.setLayoutAspectRatio(
                        (1.0f * mSurfaceView.getWidth() / mSurfaceView.getHeight()));
                } else if (mTextureView != null) {
                    // For a TextureView whose texture is already available, the EGL surface is
                    // created here, because onSurfaceTextureAvailable will not fire for it.
                    if (mTextureView.getSurfaceTexture() != null) {
                        eglRenderer.createEglSurface(mTextureView.getSurfaceTexture());
                        mHasEglSurface = true;
                    }
                    mTextureView.setSurfaceTextureListener(this);
                    mTextureView.addOnLayoutChangeListener(this);

                    eglRenderer.setLayoutAspectRatio(
                        (1.0f * mTextureView.getWidth() / mTextureView.getHeight()));
                }
            });

        return true;
    }

    /**
     * Dropping the converter makes the I420 paths return early even if a frame slips past the
     * started check.
     */
    public void stop() {
        OnerLogUtil.i(TAG, "render stop");
        if (!mHasStartAtomic.compareAndSet(true, false)) {
            throw new IllegalStateException("AgoraVideoRender: render did not start yet.");
        }

        frameConverter = null;
    }

    /**
     * Only format 11 (drawn as OES) and format 10 (drawn as RGB) are rendered; any other format
     * value is ignored without error.
     */
    public void consume(
        int texId, int format, int width, int height, int rotation, long timeStamp, float[] transformMatrix) {
        VideoFrame.TextureBuffer.Type type;
        if (format == 11) {
            type = VideoFrame.TextureBuffer.Type.OES;
        } else if (format == 10) {
            type = VideoFrame.TextureBuffer.Type.RGB;
        } else {
            return;
        }
        rendTextureFrame(texId, type, width, height, rotation, timeStamp, transformMatrix);
    }

    /**
     * Format 1 goes to the I420 path and format 4 to the RGBA path; other values are dropped. The
     * byte[] overload below follows the same mapping.
     */
    public void consume(ByteBuffer buffer, int format, int width, int height, int rotation, long timeStamp) {
        if (format == 1) {
            rendI420Frame(buffer, format, width, height, rotation, timeStamp);
        } else if (format == 4) {
            rendRGBAFrame(buffer, format, width, height, rotation, timeStamp);
        }
    }

    public void consume(byte[] data, int format, int width, int height, int rotation, long timeStamp) {
        if (format == 1) {
            rendI420Frame(data, format, width, height, rotation, timeStamp);
        } else if (format == 4) {
            rendRGBAFrame(data, format, width, height, rotation, timeStamp);
        }
    }

    /**
     * Throws until setBufferType has been called; the same rule holds for getPixelFormat.
     */
    public int getBufferType() {
        if (mBufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }

        return mBufferType;
    }

    public int getPixelFormat() {
        if (mPixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }

        return mPixelFormat;
    }

    /**
     * Wraps an existing GL texture without copying it. The transform matrix is converted to an
     * android.graphics.Matrix for the texture buffer.
     */
    private void rendTextureFrame(
        int texId, VideoFrame.TextureBuffer.Type type, int width, int height, int rotation, long timeStamp,
        float[] transformMatrix) {
        synchronized (mRenderLock) {
            // The same gate appears in each render path: the frame is dropped unless init, start
            // and an EGL surface are all in place.
            if (!mHasInitAtomic.get() || !mHasStartAtomic.get() || !mHasEglSurface) {
                return;
            }

            Matrix matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix);
            // The release callback is empty, so releasing this frame never deletes the caller's
            // texture.
            TextureBufferImpl textureBuffer =
                new TextureBufferImpl(width, height, type, texId, matrix, null, () -> {
                });

            VideoFrame videoFrame = new VideoFrame(textureBuffer, rotation, timeStamp);

            synchronized (mRenderLock) {
                eglRenderer.renderFrame(videoFrame);
            }

            // Releasing after renderFrame drops this method's own reference to the frame.
            videoFrame.release();
        }
    }

    /**
     * Converts the incoming ByteBuffer to I420 planes with the converter that start created, then
     * hands the result to renderFrame.
     */
    private void rendI420Frame(ByteBuffer buffer, int format, int width, int height, int rotation, long timeStamp) {
        synchronized (mRenderLock) {
            if (!mHasInitAtomic.get() || !mHasStartAtomic.get() || !mHasEglSurface) {
                return;
            }

            // A local copy is taken because stop clears frameConverter without taking mRenderLock,
            // so the field could become null between the check and its use.
            VideoFrameConverter converter = frameConverter;
            if (buffer == null || converter == null) {
                return;
            }
            VideoFrameConverter.I420BufferEntity i420BufferEntity = converter.convertToI420Buffer(buffer, width, height);
            renderFrame(i420BufferEntity, rotation, timeStamp);
        }
    }

    private void rendI420Frame(byte[] data, int format, int width, int height, int rotation, long timeStamp) {
        synchronized (mRenderLock) {
            if (!mHasInitAtomic.get() || !mHasStartAtomic.get() || !mHasEglSurface) {
                return;
            }

            VideoFrameConverter converter = frameConverter;
            if (data == null || data.length == 0 || converter == null) {
                return;
            }
            VideoFrameConverter.I420BufferEntity i420BufferEntity = converter.convertToI420Buffer(data, width, height);
            renderFrame(i420BufferEntity, rotation, timeStamp);
        }
    }

    /**
     * Builds a JavaI420Buffer over the converter's planes and strides. The entity's
     * releaseCallback is passed on so it runs when the wrapped buffer is released.
     */
    private void renderFrame(VideoFrameConverter.I420BufferEntity i420BufferEntity, int rotation, long timeStamp) {
        synchronized (mRenderLock) {
            if (i420BufferEntity == null) {
                return;
            }
            JavaI420Buffer i420Buffer = JavaI420Buffer.wrap(
                i420BufferEntity.width,
                i420BufferEntity.height,
                i420BufferEntity.dataY,
                i420BufferEntity.strideY,
                i420BufferEntity.dataU,
                i420BufferEntity.strideU,
                i420BufferEntity.dataV,
                i420BufferEntity.strideV,
                i420BufferEntity.releaseCallback);
            VideoFrame videoFrame = new VideoFrame(i420Buffer, rotation, timeStamp);
            eglRenderer.renderFrame(videoFrame);
            videoFrame.release();
        }
    }

    /**
     * Renders RGBA data directly from the caller's buffer, with no conversion step; a null buffer
     * is skipped.
     */
    private void rendRGBAFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timeStamp) {
        synchronized (mRenderLock) {
            if (!mHasInitAtomic.get() || !mHasStartAtomic.get() || !mHasEglSurface) {
                return;
            }

            if (buffer != null) {
                RgbaBuffer rgbaBuffer = new RgbaBuffer(
                    buffer, width, height, () -> releaseBuffer(buffer));
                VideoFrame videoFrame = new VideoFrame(rgbaBuffer, rotation, timeStamp);

                eglRenderer.renderFrame(videoFrame);
                videoFrame.release();
            }
        }
    }

    private void rendRGBAFrame(byte[] data, int format, int width, int height, int rotation, long timeStamp) {
        synchronized (mRenderLock) {
            if (!mHasInitAtomic.get() || !mHasStartAtomic.get() || !mHasEglSurface) {
                return;
            }

            if (data == null || data.length == 0) {
                return;
            }
            // ByteBuffer.wrap shares the array rather than copying it, so the caller must not
            // reuse data until renderFrame returns.
            ByteBuffer buffer = ByteBuffer.wrap(data);
            RgbaBuffer rgbaBuffer = new RgbaBuffer(buffer, width, height, () -> releaseBuffer(buffer));

            VideoFrame videoFrame = new VideoFrame(rgbaBuffer, rotation, timeStamp);

            eglRenderer.renderFrame(videoFrame);
            videoFrame.release();
        }
    }

    private void releaseBuffer(ByteBuffer buffer) {
    }

    private void updateSurfaceSize() {
    }

    // ********************************************
    //  SurfaceHolder.Callback
    // ********************************************
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Sets mHasEglSurface only after the EGL surface exists, so the render paths never see the
        // flag set without a surface. The caller's listener is notified afterwards.
        ThreadUtils.checkIsOnMainThread();

        eglRenderer.createEglSurface(surfaceHolder.getSurface());
        mHasEglSurface = true;

        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        OnerLogUtil.i(TAG, "surfaceChanged: format: " + format + " size: " + width + "x" + height);
        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceChanged(surfaceHolder, format, width, height);
        }
    }

    /**
     * Clears mHasEglSurface first so the render paths stop drawing. It then blocks until the EGL
     * surface is freed, because the Android surface is no longer valid once this callback returns.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        ThreadUtils.checkIsOnMainThread();
        try {
            mHasEglSurface = false;
            final CountDownLatch completionLatch = new CountDownLatch(1);
            eglRenderer.releaseEglSurface(completionLatch::countDown);
            // This wait has no timeout, unlike the one in release; failures are reported instead
            // of thrown.
            io.agora.rtc.utils.ThreadUtils.awaitUninterruptibly(completionLatch);
            if (mSurfaceViewListener != null) {
                mSurfaceViewListener.surfaceDestroyed(surfaceHolder);
            }
        } catch (Exception e) {
            reportError("surfaceDestroyed : " + e.toString());
        }
    }

    // ********************************************
    //  TextureView.SurfaceTextureListener
    // ********************************************
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Mirrors surfaceCreated for the TextureView case: the EGL surface is created from the new
        // SurfaceTexture, and then the caller's listener is notified.
        ThreadUtils.checkIsOnMainThread();
        eglRenderer.createEglSurface(surface);
        mHasEglSurface = true;

        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        OnerLogUtil.e(TAG, "onSurfaceTextureSizeChanged: width- " + width + ", height: " + height);

        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    /**
     * Follows the same teardown order as surfaceDestroyed: stop rendering, free the EGL surface
     * synchronously, then notify the caller's listener.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ThreadUtils.checkIsOnMainThread();
        try {
            mHasEglSurface = false;
            final CountDownLatch completionLatch = new CountDownLatch(1);
            eglRenderer.releaseEglSurface(completionLatch::countDown);
            io.agora.rtc.utils.ThreadUtils.awaitUninterruptibly(completionLatch);
            if (mSurfaceTextureListener != null) {
                mSurfaceTextureListener.onSurfaceTextureDestroyed(surface);
            }
        } catch (Exception e) {
            reportError("onSurfaceTextureDestroyed : " + e.toString());
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself once this
        // callback ends.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureUpdated(surface);
        }
    }

    /**
     * Recomputes the aspect ratio from the new bounds; for example, left 0, right 720, top 0 and
     * bottom 1280 give 720 / 1280 = 0.5625.
     */
    @Override
    public void onLayoutChange(
        View view,
        int left,
        int top,
        int right,
        int bottom,
        int oldLeft,
        int oldTop,
        int oldRight,
        int oldBottom
    ) {
        ThreadUtils.checkIsOnMainThread();
        eglRenderer.setLayoutAspectRatio((1.0f * (right - left)) / (bottom - top));
        updateSurfaceSize();
    }

    public boolean isHasEglSurface() {
        return mHasEglSurface;
    }

    /**
     * Reports the error with code 1000 and tags it with the current room and user ids, using empty
     * strings when no engine exists.
     */
    private void reportError(String msg) {
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        OnerReport.error(
            1000,
            msg,
            "",
            engine == null ? "" : engine.getRoomId(),
            engine == null ? "" : engine.getUserId());
    }
}
