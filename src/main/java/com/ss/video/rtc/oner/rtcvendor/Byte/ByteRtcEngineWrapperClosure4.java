/*
 * Forwards the three video render events (start, each rendered frame, and stop) to the wrapper's
 * internal event handler. The stream key, remote user id and screen-stream flag are passed through
 * unchanged. An event is dropped if the handler reference is unset or empty.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.oner.rtcvendor.RtcVendor;

class ByteRtcEngineWrapperClosure4 implements RtcVendor.RenderCallback {

    final ByteRtcEngineWrapper owner;

    ByteRtcEngineWrapperClosure4(ByteRtcEngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoRenderStart(String streamKey, String remoteUid, boolean isScreenStream) {
        if (owner.mOnerInternalEventHandler != null && owner.mOnerInternalEventHandler.get() != null) {
            owner.mOnerInternalEventHandler.get().onVideoRenderStart(streamKey, remoteUid, isScreenStream);
        }
    }

    @Override
    public void onVideoFrameRender(String streamKey, String remoteUid, boolean isScreenStream) {
        // This uses the same guard and arguments as the start event; only the target method
        // differs.
        if (owner.mOnerInternalEventHandler != null && owner.mOnerInternalEventHandler.get() != null) {
            owner.mOnerInternalEventHandler.get().onVideoFrameRender(streamKey, remoteUid, isScreenStream);
        }
    }

    @Override
    public void onVideoRenderStop(String streamKey, String remoteUid, boolean isScreenStream) {
        if (owner.mOnerInternalEventHandler != null && owner.mOnerInternalEventHandler.get() != null) {
            owner.mOnerInternalEventHandler.get().onVideoRenderStop(streamKey, remoteUid, isScreenStream);
        }
    }
}
