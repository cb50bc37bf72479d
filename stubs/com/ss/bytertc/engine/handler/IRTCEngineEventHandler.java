// Stand-in for the ByteRTC engine SDK (outside code): the events the engine reports to the app. Every event has
// an empty default, so a handler overrides only those it needs. The stand-in engine (RTCEngine) delivers them on
// the thread that caused them.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.UserInfo;

public abstract class IRTCEngineEventHandler {

    public void onJoinRoomResult(String roomId, String uid, int errorCode, int joinType, int elapsed) {
    }

    public void onLeaveRoom(RTCRoomStats stats) {
    }

    /** A remote user became visible: it joined as a broadcaster or turned broadcaster. */
    public void onUserJoined(UserInfo userInfo, int elapsed) {
    }

    /** A visible remote user left, or turned silent audience (reason 1). */
    public void onUserLeave(String uid, int reason) {
    }

    public void onStreamAdd(RTCStream stream) {
    }

    public void onStreamRemove(RTCStream stream, int reason) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(String uid, int elapsed) {
    }

    public void onUserStartVideoCapture(String uid) {
    }

    public void onUserStopVideoCapture(String uid) {
    }

    public void onUserStartAudioCapture(String uid) {
    }

    public void onUserStopAudioCapture(String uid) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRoomStats(RTCRoomStats stats) {
    }

    public void onLocalStreamStats(LocalStreamStats stats) {
    }

    public void onRemoteStreamStats(RemoteStreamStats stats) {
    }

    public void onSimulcastSubscribeFallback(String uid, boolean isFallback, FallbackOrRecoverReason reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;

        public AudioVolumeInfo(String uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }
    }

    public static class RTCRoomStats {
        public int totalDuration;
        public long txBytes;
        public long rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int users;
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public float txLostrate;
        public float rxLostrate;
    }

    public static class LocalAudioStats {
        public float audioLossRate;
        public float sendKBitrate;
        public int rtt;
        public int statsInterval;
    }

    public static class LocalVideoStats {
        public float sentKBitrate;
        public int sentFrameRate;
        public int encoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int targetKBitrate;
        public int targetFrameRate;
        public float videoLossRate;
        public int rtt;
        public int statsInterval;
    }

    public static class LocalStreamStats {
        public LocalAudioStats audioStats = new LocalAudioStats();
        public LocalVideoStats videoStats = new LocalVideoStats();
    }

    public static class RemoteAudioStats {
        public float audioLossRate;
        public float receivedKBitrate;
        public int stallCount;
        public int stallDuration;
        public long e2eDelay;
        public int statsInterval;
    }

    public static class RemoteVideoStats {
        public int width;
        public int height;
        public float videoLossRate;
        public float receivedKBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int stallCount;
        public long e2eDelay;
        public boolean isScreen;
        public int statsInterval;
    }

    public static class RemoteStreamStats {
        public String uid;
        public RemoteAudioStats audioStats = new RemoteAudioStats();
        public RemoteVideoStats videoStats = new RemoteVideoStats();
    }

    public enum FallbackOrRecoverReason {
        FALLBACK_OR_RECOVER_REASON_UNKNOWN,
        FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_FALLBACK_BY_BANDWIDTH,
        FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_FALLBACK_BY_PERFORMANCE,
        FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_RECOVER_BY_BANDWIDTH,
        FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_RECOVER_BY_PERFORMANCE,
        FALLBACK_OR_RECOVER_REASON_PUBLISH_FALLBACK_BY_BANDWIDTH,
        FALLBACK_OR_RECOVER_REASON_PUBLISH_FALLBACK_BY_PERFORMANCE,
        FALLBACK_OR_RECOVER_REASON_PUBLISH_RECOVER_BY_BANDWIDTH,
        FALLBACK_OR_RECOVER_REASON_PUBLISH_RECOVER_BY_PERFORMANCE
    }
}
