/*
 * Forwards Agora video frames to an AgoraRenderTool and keeps that tool bound to the EGL context
 * the frames carry. For each frame, renderVideoFrame reports the first frame once per channel
 * join, rebinds the tool whenever the EGL context object changes, and then sends the data down a
 * byte-array path or a texture path depending on format. setVideoRender and renderVideoFrame share
 * this object's monitor, so the tool cannot be swapped in the middle of a frame.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.video.render;

import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.AgoraVideoFrame;

import java.lang.ref.WeakReference;

public class AgoraVideoRenderWrapper {
    private static final String TAG = "AgoraVideoRenderWrapper";
    /**
     * Held weakly so this wrapper does not keep the handler alive. It must be set before the first
     * frame arrives, because renderVideoFrame dereferences it without a null check.
     */
    private WeakReference<RtcVendorHandler> mOnerHandler;
    private AgoraRenderTool mAgoraRenderTool;

    /**
     * Holds either an EGL10 or an EGL14 context and is compared by identity; null means the
     * current tool has not yet been bound to any context.
     */
    private Object mEglContext = null;

    // first frame
    private boolean isFirstFrame = true;
    /**
     * Join timestamp in milliseconds, used to measure the time until the first frame.
     */
    private long mJoinChannelTime;

    public AgoraVideoRenderWrapper() {
        OnerLogUtil.i(TAG, " AgoraVideoRenderWrapper init");
    }

    /**
     * Releases the previous tool and clears mEglContext, so the next frame that carries a context
     * initialises the new tool.
     */
    public synchronized void setVideoRender(AgoraRenderTool render) {
        OnerLogUtil.i(TAG, " setVideoRender");
        if (mAgoraRenderTool != null) {
            OnerLogUtil.i(TAG, " setVideoRender release old");
            mAgoraRenderTool.release();
        }
        mAgoraRenderTool = render;
        OnerLogUtil.i(TAG, " setVideoRender set new");

        mEglContext = null;
    }

    public synchronized void renderVideoFrame(AgoraVideoFrame agoraVideoFrame) {
        if (mAgoraRenderTool == null) {
            return;
        }

        RtcVendorHandler onerHandler = mOnerHandler.get();
        // isFirstFrame is cleared only when a handler is present, so the report is retried on
        // later frames until one is. The reported width is the frame's stride.
        if (isFirstFrame && onerHandler != null) {
            isFirstFrame = false;
            long now = System.currentTimeMillis();
            int firstCost = 0;
            // The cost stays 0 if the clock reads at or before the join time; for example, a join
            // at 1000 and a frame at 1350 give 350.
            if (mJoinChannelTime < now) {
                firstCost = (int) (now - mJoinChannelTime);
            }
            onerHandler.onFirstLocalVideoFrame(agoraVideoFrame.stride, agoraVideoFrame.height, firstCost);
        }

        // When a frame carries both contexts, the EGL10 context is used.
        if (agoraVideoFrame.eglContext11 != null) {
            updateEglContext(agoraVideoFrame.eglContext11);
        } else if (agoraVideoFrame.eglContext14 != null) {
            updateEglContext(agoraVideoFrame.eglContext14);
        }

        // Formats 1, 4 and 3 go down the byte-array path and formats 10 and 11 down the texture
        // path; any other format is not rendered.
        if (agoraVideoFrame.format == 1 ||
                agoraVideoFrame.format == 4 ||
                agoraVideoFrame.format == 3) {
            mAgoraRenderTool.consumeByteArrayFrame(agoraVideoFrame.buf, agoraVideoFrame.format, agoraVideoFrame.stride,
                    agoraVideoFrame.height, agoraVideoFrame.rotation, agoraVideoFrame.timeStamp,
                    agoraVideoFrame.videoFullRange, agoraVideoFrame.colourPrimaries);
        } else if (agoraVideoFrame.format == 11
                || agoraVideoFrame.format == 10) {
            mAgoraRenderTool.consumeTextureFrame(agoraVideoFrame.textureID, agoraVideoFrame.format,
                    agoraVideoFrame.stride, agoraVideoFrame.height, agoraVideoFrame.rotation, agoraVideoFrame.timeStamp,
                    agoraVideoFrame.transform, agoraVideoFrame.videoFullRange, agoraVideoFrame.colourPrimaries);
        }
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> onerHandler) {
        this.mOnerHandler = onerHandler;
    }

    public void setJoinChannelTime(long time) {
        this.mJoinChannelTime = time;
    }

    /**
     * Re-arms the first-frame report for the next channel join.
     */
    public void onLeaveChannel() {
        isFirstFrame = true;
    }

    /**
     * On the first context, sets up the tool (init, TEXTURE buffer type, OES pixel format,
     * initialize). When a different context object arrives, it releases the tool and runs the same
     * setup. Repeated frames with the same context do nothing.
     */
    private void updateEglContext(javax.microedition.khronos.egl.EGLContext eglContext) {
        if (mEglContext == null) {
            OnerLogUtil.i(TAG, " updateEglContext null set new ");
            io.agora.rtc.gl.EglBase10.Context context = new io.agora.rtc.gl.EglBase10.Context(eglContext);
            mAgoraRenderTool.init(context);
            mAgoraRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mAgoraRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mAgoraRenderTool.initialize();
            mEglContext = eglContext;
        } else if (mEglContext != eglContext) {
            OnerLogUtil.i(TAG, " updateEglContext release old set new ");
            mEglContext = eglContext;
            mAgoraRenderTool.release();

            io.agora.rtc.gl.EglBase10.Context context = new io.agora.rtc.gl.EglBase10.Context(eglContext);
            mAgoraRenderTool.init(context);
            mAgoraRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mAgoraRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mAgoraRenderTool.initialize();
            mEglContext = eglContext;

        }
    }

    /**
     * Does the same for EGL14 contexts, wrapping the context in an EglBase14.Context instead of an
     * EglBase10 one.
     */
    private void updateEglContext(android.opengl.EGLContext eglContext) {
        if (mEglContext == null) {
            OnerLogUtil.i(TAG, " updateEglContext null set new ");
            io.agora.rtc.gl.EglBase14.Context context = new io.agora.rtc.gl.EglBase14.Context(eglContext);

            mAgoraRenderTool.init(context);
            mAgoraRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mAgoraRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mAgoraRenderTool.initialize();
            mEglContext = eglContext;
            OnerLogUtil.i(TAG, "create egl14 texture helper");
        } else if (mEglContext != eglContext) {
            OnerLogUtil.i(TAG, " updateEglContext release old set new ");
            mAgoraRenderTool.release();

            io.agora.rtc.gl.EglBase14.Context context = new io.agora.rtc.gl.EglBase14.Context(eglContext);
            mAgoraRenderTool.init(context);
            mAgoraRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mAgoraRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mAgoraRenderTool.initialize();
            mEglContext = eglContext;
        }
    }
}
