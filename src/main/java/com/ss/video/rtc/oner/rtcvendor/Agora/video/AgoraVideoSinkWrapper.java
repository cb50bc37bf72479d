/*
 * Adapts Agora's IVideoSink callbacks onto an IOnerVideoSink, forwarding every frame and lifecycle
 * call to it. For each frame it looks up per-user external data through the engine wrapper,
 * converts the millisecond timestamp to nanoseconds, hands the frame to the sink and then reports
 * the render to the callback with the stored channel and user ids. All three collaborators are
 * held weakly, so each call checks them first and skips that step when one is gone. When the sink
 * is gone, the query methods fall back to false or 0.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.video;

import com.ss.video.rtc.oner.rtcvendor.Agora.AgoraRtcEngineWrapper;
import com.ss.video.rtc.oner.rtcvendor.Agora.utils.AgoraAttributeConvertUtils;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.video.IOnerVideoSink;

import io.agora.rtc.mediaio.IVideoSink;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class AgoraVideoSinkWrapper implements IVideoSink {

    /**
     * Weak, so holding this wrapper does not keep the sink alive; once it is collected, frames and
     * lifecycle calls to the sink are silently skipped.
     */
    private WeakReference<IOnerVideoSink> mOnerVideoSinkWeakReference = null;
    private WeakReference<AgoraRtcEngineWrapper> mAgoraRtcEngineWrapper = null;
    private WeakReference<RtcVendor.RenderCallback> mRenderCallBackWeakReference = null;
    /**
     * Empty until the five-argument constructor sets it; used both as the key for external-data
     * lookup and as the id reported to the render callback.
     */
    private String mUserId = "";
    private String mChannelId = "";

    /**
     * Leaves the engine and callback references null, so frames carry null external data and no
     * render start, stop or frame events are reported.
     */
    public AgoraVideoSinkWrapper(IOnerVideoSink onerVideoSink) {
        mOnerVideoSinkWeakReference = new WeakReference<>(onerVideoSink);
    }

    public AgoraVideoSinkWrapper(IOnerVideoSink onerVideoSink, AgoraRtcEngineWrapper agoraRtcEngineWrapper, RtcVendor.RenderCallback renderCallback, String userId, String channelId) {
        mOnerVideoSinkWeakReference = new WeakReference<>(onerVideoSink);
        mAgoraRtcEngineWrapper = new WeakReference<>(agoraRtcEngineWrapper);
        mRenderCallBackWeakReference = new WeakReference<>(renderCallback);
        this.mUserId = userId;
        this.mChannelId = channelId;
    }

    /**
     * 用于消费 agora byteBuffer video frame
     * @param yuvFrame YUV 数据
     * @param format Frame Format
     * @param width width
     * @param height height
     * @param rotation rotation
     * @param renderTimeMs render timestamp
     * @param yStride y stride
     * @param uvStride uv stride
     */
    @Override
    public void consumeByteBufferFrame(ByteBuffer yuvFrame, int format, int width, int height, int rotation, long renderTimeMs, int yStride, int uvStride) {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            // The external data comes from the helper below, which yields null when the engine
            // wrapper is absent; the stride arguments are not forwarded.
            mOnerVideoSinkWeakReference.get().consumeByteBufferFrame(yuvFrame, getExternalDate(mUserId), format, width, height, rotation, convertTimeUnitToNanos(renderTimeMs));
        }

        if (null != mRenderCallBackWeakReference && null != mRenderCallBackWeakReference.get()) {
            // Runs after the sink branch and independently of it, so a frame is reported as
            // rendered even when the sink has been collected.
            mRenderCallBackWeakReference.get().onVideoFrameRender(mChannelId, mUserId, false);
        }
    }

    /**
     * 用于消费 agora byteArray video frame
     * @param data YUV 数据
     * @param format Frame Format
     * @param width width
     * @param height height
     * @param rotation rotation
     * @param renderTimeMs render timestamp
     * @param yStride y stride
     * @param uvStride uv stride
     */
    @Override
    public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long renderTimeMs, int yStride, int uvStride) {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {

            // Same engine check as the getExternalDate helper, written inline, so a missing engine
            // passes null rather than skipping the frame.
            if (mAgoraRtcEngineWrapper != null && mAgoraRtcEngineWrapper.get() != null) {
                mOnerVideoSinkWeakReference.get().consumeByteArrayFrame(data, mAgoraRtcEngineWrapper.get().getExternalDate(mUserId), format, width, height, rotation, convertTimeUnitToNanos(renderTimeMs));
            } else {
                mOnerVideoSinkWeakReference.get().consumeByteArrayFrame(data, null, format, width, height, rotation, convertTimeUnitToNanos(renderTimeMs));
            }

        }
        if (null != mRenderCallBackWeakReference && null != mRenderCallBackWeakReference.get()) {
            mRenderCallBackWeakReference.get().onVideoFrameRender(mChannelId, mUserId, false);
        }
    }


    @Override
    public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix, int transformId, int offset) {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            if (mAgoraRtcEngineWrapper == null || mAgoraRtcEngineWrapper.get() == null) {
                // Without an engine the frame still reaches the sink with null external data; the
                // sink's final argument is always null here.
                mOnerVideoSinkWeakReference.get().consumeTextureFrame(textureId, null, format, width, height, rotation, convertTimeUnitToNanos(timestamp), null);
            } else {
                mOnerVideoSinkWeakReference.get().consumeTextureFrame(textureId, mAgoraRtcEngineWrapper.get().getExternalDate(mUserId), format, width, height, rotation, convertTimeUnitToNanos(timestamp), null);
            }
        }
        if (null != mRenderCallBackWeakReference && null != mRenderCallBackWeakReference.get()) {
            mRenderCallBackWeakReference.get().onVideoFrameRender(mChannelId, mUserId, false);
        }
    }

    @Override
    public boolean onInitialize() {

        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            return mOnerVideoSinkWeakReference.get().onInitialize();
        }
        return false;
    }

    @Override
    public boolean onStart() {
        // The render-start event is sent before the sink starts and is sent even when the sink is
        // gone and false is returned.
        if ( null != mRenderCallBackWeakReference && null != mRenderCallBackWeakReference.get()) {
            mRenderCallBackWeakReference.get().onVideoRenderStart(mChannelId, mUserId, false);
        }

        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            return mOnerVideoSinkWeakReference.get().onStart();
        }
        return false;
    }

    @Override
    public void onStop() {

        // Stop is reported to the callback before the sink is stopped, mirroring the order in
        // onStart.
        if (null != mRenderCallBackWeakReference && null != mRenderCallBackWeakReference.get()) {
            mRenderCallBackWeakReference.get().onVideoRenderStop(mChannelId, mUserId, false);
        }

        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            mOnerVideoSinkWeakReference.get().onStop();
        }
    }

    /**
     * Unlike start and stop, disposal sends no render callback event.
     */
    @Override
    public void onDispose() {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            mOnerVideoSinkWeakReference.get().onDispose();
        }
    }

    @Override
    public long getEGLContextHandle() {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            return mOnerVideoSinkWeakReference.get().getEGLContextHandleNative();
        }
        // 0 is returned when no sink is reachable.
        return 0;
    }

    @Override
    public int getBufferType() {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            // The sink's own buffer-type value is mapped to Agora's numbering; 0 is returned when
            // no sink is reachable.
            return AgoraAttributeConvertUtils.convertToAgoraBufferType(mOnerVideoSinkWeakReference.get().getBufferType());
        }
        return 0;
    }

    @Override
    public int getPixelFormat() {
        if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
            return AgoraAttributeConvertUtils.convertToAgoraPixelFormat(mOnerVideoSinkWeakReference.get().getPixelFormat());
        }
        return 0;
    }

    private long convertTimeUnitToNanos(long msUnit) {
        // Multiplies by one million, so 16 ms becomes 16,000,000 ns; inputs above about 9.2
        // trillion ms overflow the long product.
        return msUnit * TimeUnit.MILLISECONDS.toNanos(1);
    }

    /**
     * Returns null when the engine wrapper was never given or has been collected.
     */
    private ByteBuffer getExternalDate(String uid) {
        if (mAgoraRtcEngineWrapper != null && null != mAgoraRtcEngineWrapper.get()) {
            return mAgoraRtcEngineWrapper.get().getExternalDate(uid);
        }
        return null;
    }
}
