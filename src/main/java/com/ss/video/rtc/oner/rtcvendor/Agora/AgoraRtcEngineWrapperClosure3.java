/*
 * Relays the three video render events (start, per-frame and stop) to the wrapper's internal event
 * handler, passing the engine id, string uid and remote flag through unchanged.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;

class AgoraRtcEngineWrapperClosure3 implements RtcVendor.RenderCallback {
    AgoraRtcEngineWrapperClosure3(AgoraRtcEngineWrapper engineWrapper) {
        this.wrapper= engineWrapper;
    }

    final AgoraRtcEngineWrapper wrapper;

    @Override
    public void onVideoRenderStart(String engineId, String uid, boolean remote) {
        // The event is dropped when the handler reference is unset or yields null, and the two
        // methods below apply the same check. The reference's contents are cast to
        // RtcVendorInternalEventHandler, so whatever it holds must implement that type.
        if (wrapper.mOnerInternalEventHandler != null && wrapper.mOnerInternalEventHandler.get() != null) {
            ((RtcVendorInternalEventHandler) wrapper.mOnerInternalEventHandler.get()).onVideoRenderStart(engineId, uid, remote);
        }
    }

    @Override
    public void onVideoFrameRender(String engineId, String uid, boolean remote) {
        if (wrapper.mOnerInternalEventHandler != null && wrapper.mOnerInternalEventHandler.get() != null) {
            ((RtcVendorInternalEventHandler) wrapper.mOnerInternalEventHandler.get()).onVideoFrameRender(engineId, uid, remote);
        }
    }

    @Override
    public void onVideoRenderStop(String engineId, String uid, boolean remote) {
        if (wrapper.mOnerInternalEventHandler != null && wrapper.mOnerInternalEventHandler.get() != null) {
            ((RtcVendorInternalEventHandler) wrapper.mOnerInternalEventHandler.get()).onVideoRenderStop(engineId, uid, remote);
        }
    }
}
