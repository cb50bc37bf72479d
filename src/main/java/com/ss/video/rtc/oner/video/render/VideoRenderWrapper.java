/*
 * Routes OnerVideoFrame objects into one VideoRenderTool and reinitializes that tool whenever a
 * frame carries a different EGL context object. renderVideoFrame, synchronized with
 * setVideoRender, first reports the first frame to a weakly held vendor handler. It then picks the
 * frame's eglContext11 over eglContext14 and dispatches by format to the tool's byte-array or
 * texture consumer. Each time a new context is applied, the tool is set to texture buffers with
 * OES pixel format.
 */
package com.ss.video.rtc.oner.video.render;

import android.opengl.EGLContext;

import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import java.lang.ref.WeakReference;

public class VideoRenderWrapper {

    private static final String TAG = "VideoRenderWrapper";

    private VideoRenderTool mRenderTool;
    /**
     * The raw context the tool was last set up with, typed Object so that either EGL binding fits
     * and compared by identity. null means the next context-bearing frame triggers first-time
     * setup.
     */
    private Object mEglContext = null;

    private WeakReference<RtcVendorHandler> mOnerHandler;
    private long mJoinChannelTime;
    /**
     * Read and written inside synchronized renderVideoFrame; onLeaveChannel sets it back to true
     * without the lock.
     */
    private boolean isFirstFrame = true;

    public synchronized void setVideoRender(VideoRenderTool renderTool) {
        OnerLogUtil.i(TAG, "setVideoRender");

        if (mRenderTool != null) {
            OnerLogUtil.i(TAG, "setVideoRender release old");
            // The old tool is stopped and disposed, and mEglContext is cleared so that the next
            // context-bearing frame initializes the new tool.
            mRenderTool.release();
        }
        mRenderTool = renderTool;
        mEglContext = null;
    }

    public synchronized void renderVideoFrame(OnerVideoFrame frame) {
        if (mRenderTool == null) {
            return;
        }
        if (mOnerHandler != null) {
            RtcVendorHandler onerHandler = mOnerHandler.get();
            if (isFirstFrame && onerHandler != null) {
                isFirstFrame = false;
                long curTime = System.currentTimeMillis();
                int elapsedTime = 0;
                // Example: a join at 1000 ms with now at 1250 ms gives 250; a join time not
                // earlier than now gives 0. The width reported is frame.stride.
                if (mJoinChannelTime < curTime) {
                    elapsedTime = (int) (curTime - mJoinChannelTime);
                }
                onerHandler.onFirstLocalVideoFrame(frame.stride, frame.height, elapsedTime);
            }
        }
        // If a frame carries both contexts, eglContext11 wins. A frame with neither keeps the
        // current setup.
        if (frame.eglContext11 != null) {
            updateEglContext(frame.eglContext11);
        } else if (frame.eglContext14 != null) {
            updateEglContext(frame.eglContext14);
        }
        // Formats other than 1, 3, 4, 10 and 11 are dropped silently. In every case frame.stride
        // is passed as the width.
        switch (frame.format) {
            // byte array formats
            case 1:
            case 3:
            case 4:
                mRenderTool.consumeByteArrayFrame(frame.buf, null, frame.format,
                        frame.stride, frame.height, frame.rotation, frame.timeStamp);
                break;
            // texture formats
            case 10:
            case 11:
                mRenderTool.consumeTextureFrame(frame.textureID, null, frame.format, frame.stride,
                        frame.height, frame.rotation, frame.timeStamp, frame.transform);
                break;
            default:
                break;
        }

    }

    public void release() {
        // Only forgets the context; the tool itself is not released, and the next frame with a
        // context goes through the first-time branch.
        mEglContext = null;
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> handlerRef) {
        this.mOnerHandler = handlerRef;
    }

    public void setJoinChannelTime(long joinChannelTime) {
        this.mJoinChannelTime = joinChannelTime;
    }

    /**
     * Re-arms first-frame reporting so that the next channel's first frame is reported again.
     */
    public void onLeaveChannel() {
        isFirstFrame = true;
    }

    private void updateEglContext(EGLContext eglContext) {
        // First context: wraps it, calls init, sets the texture buffer type and OES format, then
        // calls initialize, which runs onInitialize and onStart.
        if (mEglContext == null) {
            OnerLogUtil.i(TAG, "updateEglContext null set new");
            EglBase14.Context renderContext = new EglBase14.Context(eglContext);
            mRenderTool.init(renderContext);
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();
            mEglContext = eglContext;
            OnerLogUtil.i(TAG, "create egl14 texture helper");
        } else if (mEglContext != eglContext) {
            OnerLogUtil.i(TAG, "updateEglContext old release set new");
            mRenderTool.release();
            EglBase14.Context renderContext = new EglBase14.Context(eglContext);
            mRenderTool.init(renderContext);
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();
            mEglContext = eglContext;
        }
    }

    /**
     * Same steps as the overload above, except that the context is wrapped in EglBase10.Context.
     */
    private void updateEglContext(javax.microedition.khronos.egl.EGLContext eglContext) {
        if (mEglContext == null) {
            OnerLogUtil.i(TAG, "updateEglContext null set new");
            EglBase10.Context renderContext = new EglBase10.Context(eglContext);
            mRenderTool.init(renderContext);
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();
            mEglContext = eglContext;
            OnerLogUtil.i(TAG, "create egl10 texture helper");
        } else if (mEglContext != eglContext) {
            OnerLogUtil.i(TAG, "updateEglContext old release set new");
            mRenderTool.release();
            EglBase10.Context renderContext = new EglBase10.Context(eglContext);
            mRenderTool.init(renderContext);
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();
            mEglContext = eglContext;
        }
    }

}
