/*
 * Routes the Agora SDK's log output to the wrapper's vendor handler as debug-level messages,
 * encoding the raw bytes as single-line Base64 with a fixed prefix.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import android.util.Base64;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;

import io.agora.rtc.ILogWriter;

class AgoraRtcEngineWrapperClosure2 implements ILogWriter {

    AgoraRtcEngineWrapperClosure2(AgoraRtcEngineWrapper engineWrapper) {
        this.wrapper= engineWrapper;
    }

    final AgoraRtcEngineWrapper wrapper;

    @Override
    public int writeLog(byte[] bytes, long size) {
        if (wrapper.mOnerHandler != null) {
            RtcVendorHandler handler = wrapper.mOnerHandler.get();
            // Only size is checked against zero, and the whole bytes array is encoded; nothing is
            // sent when the handler reference is unset or yields null.
            if (bytes != null && size > 0) {
                String content = Base64.encodeToString(bytes, Base64.NO_WRAP);
                if (handler != null) {
                    handler.onLoggerMessage(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG, "[agora_sdk_log]: " + content, null);
                }
            }
        }
        return 0;
    }

}
