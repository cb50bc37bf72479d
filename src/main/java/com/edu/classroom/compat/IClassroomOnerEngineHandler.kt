/*
 * Defines the callback surface of a real-time audio and video engine together with the value types
 * passed through it. Every callback is open with an empty body, so a subclass overrides only the
 * events it needs and inherits no-ops for the rest. Statistics arrive as mutable holders (remote
 * and local, audio and video, plus room-wide RtcStats) whose fields are assigned after
 * construction. The handler itself keeps no state; each call carries its own room id, user id and
 * payload.
 */
package com.edu.classroom.compat

import com.edu.classroom.compat.bytertc.ByteVideoStreamInfo
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerFallbackOrRecoverReason

import org.json.JSONObject

/**
 * Because this is an open class with default bodies, not an interface, subclasses must extend it,
 * and a callback added here needs no change in existing subclasses.
 */
open class IClassroomOnerEngineHandler {


   /**
    * Most ids in these callbacks are nullable, so overrides must cope with a null roomId or uid.
    */
   open fun onRoomStatusUpdate(roomId: String?, uid: String?, status: Int, reason: Int, elapsed: Int) {
    }

    open fun onRemoteVideoStats(uid: String?, stats: RemoteVideoStats?) {
    }

    /**
     * Per-remote-user video statistics; numeric fields start at zero and uid at null until
     * assigned.
     */
    class RemoteVideoStats {
        var uid: String? = null
        var width = 0
        var height = 0
        var videoLossRate // 下行网络丢包率
                = 0f
        var receivedKBitrate = 0f // 下行带宽
        var decoderOutputFrameRate = 0
        var rendererOutputFrameRate = 0
        var stallCount // 卡顿次数
                = 0
        var stallDuration // 卡顿时间 毫秒
                = 0
        /**
         * Held as Long, unlike stallDuration and the other Int timing fields.
         */
        var e2eDelay // 延迟
                : Long = 0
        var isScreen = false
        var rtt = 0
        fun setReserved(reserved: Int) {}
        /**
         * One-line dump for logging in which every value, numbers included, is wrapped in single
         * quotes, for example width='1280'.
         */
        override fun toString(): String {
            return """RemoteVideoStats{uid='$uid', width='$width', height='$height', videoLossRate='$videoLossRate', receivedKBitrate='$receivedKBitrate', decoderOutputFrameRate='$decoderOutputFrameRate', rendererOutputFrameRate='$rendererOutputFrameRate', stallCount='$stallCount', stallDuration='$stallDuration', e2eDelay='$e2eDelay', isScreen='$isScreen', rtt='$rtt'}"""
        }
    }

    /**
     * Room-wide statistics; onRtcStatsUpdated below also names the uid the stats belong to.
     */
    open fun onRtcStats(roomId: String?, stats: RtcStats?) {
    }

    open fun onRtcStatsUpdated(roomId: String?, uid: String?, stats: RtcStats?) {
    }

    /**
     * onStreamAdd and onStreamRemove receive the same stream-info type, and either may get null.
     */
    open fun onStreamAdd(streamInfo: ByteVideoStreamInfo?) {
    }

    open fun onStreamRemove(streamInfo: ByteVideoStreamInfo?) {
    }

    open fun onAudioMuted(uid: String?, mute: Boolean) {
    }

    open fun onVideoMuted(roomId: String?, uid: String?, mute: Boolean) {
    }

    open fun onUserJoined(roomId: String?, uid: String?, elapsed: Int) {
    }

    open fun onAudioPublishChanged(roomId: String?, uid: String?, publish: Boolean) {
    }

    open fun onVideoPublishChanged(roomId: String?, uid: String?, publish: Boolean) {
    }

    open fun onUserLeave(roomId: String?, uid: String?, reason: Int) {
    }

    open fun onNetworkTypeChanged(roomId: String?, uid: String?, subuid: Int, prev: Int, type: Int) {
    }

    open fun onTokenExpired(roomId: String?, uid: String?, elapsedSeconds: Int) {
    }

    open fun onConnected() {
    }

    open fun onConnectionState(state: Int) {
    }

    /**
     * infoList may be null, so iterate it only after a null check.
     */
    open fun onAudioVolumeIndication(infoList: Array<UserInfo2>?, totalVolume: Int) {
    }

    /**
     * Carries an error code with the join, whereas onJoinRoomSuccess further down carries none.
     */
    open fun onRoomJoined(roomId: String?, uid: String?, elapsed: Int, error: Int) {
    }

    open fun onEngineError(roomId: String?, uid: String?, error: Int) {
    }

    open fun onFirstLocalAudioFrame(elapsed: Int) {
    }

    open fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {}
    open fun onAudioSubscribed(roomId: String?, uid: String?, error: Int) {}
    open fun onFirstRemoteAudioFrame(roomId: String?, uid: String?, elapsed: Int) {}
    open fun onFirstRemoteVideoFrame(roomId: String?, uid: String?, width: Int, height: Int, elapsed: Int, reserved: Int) {}
    open fun onJoinRoomSuccess(roomId: String?, uid: String?, elapsed: Int) {}

    /**
     * Room-wide statistics; toString lists the fields in a fixed order and quotes only roomId.
     */
    class RtcStats {
        override fun toString(): String {
            return ("RtcStats(roomId='" + roomId + '\'' + ", totalDuration=" + totalDuration
                    + ", txBytes=" + txBytes + ", rxBytes=" + rxBytes + ", txKBitRate=" + txKBitRate
                    + ", rxKBitRate=" + rxKBitRate + ", txAudioKBitRate=" + txAudioKBitRate
                    + ", rxAudioKBitRate=" + rxAudioKBitRate + ", txVideoKBitRate=" + txVideoKBitRate
                    + ", rxVideoKBitRate=" + rxVideoKBitRate + ", users=" + users + ", rtt=" + rtt
                    + ", cpuTotalUsage=" + cpuTotalUsage + ", cpuAppUsage=" + cpuAppUsage
                    + ", lastmileDelay=" + lastmileDelay + ", txPacketLossRate=" + txPacketLossRate
                    + ", rxPacketLossRate=" + rxPacketLossRate + ", cpuTotalUsageRatio=" + cpuTotalUsageRatio
                    + ", cpuAppUsageRatio=" + cpuAppUsageRatio + ", memoryAppUsageRatio=" + memoryAppUsageRatio
                    + ", memoryTotalUsageRatio=" + memoryTotalUsageRatio + ", memoryAppUsage=" + memoryAppUsage
                    + ")")
        }

        var roomId: String = ""
        /**
         * Fields from totalDuration through rxPacketLossRate start at -1, while cpuTotalUsage,
         * cpuAppUsage and lastmileDelay start at 0, so for those three an unset value reads the
         * same as a measured zero.
         */
        var totalDuration = -1
        var txBytes = -1L
        var rxBytes = -1L
        var txKBitRate = -1
        var rxKBitRate = -1
        var txAudioKBitRate = -1
        var rxAudioKBitRate = -1
        var txVideoKBitRate = -1
        var rxVideoKBitRate = -1
        var users = -1
        var rtt = -1
        var txPacketLossRate = -1f
        var rxPacketLossRate = -1f
        var cpuTotalUsage = 0.0

        /**
         * CPU 使用率
         */
        var cpuAppUsage = 0.0
        var lastmileDelay = 0
        /**
         * The ratio and memory fields below also start at -1.0.
         */
        var cpuTotalUsageRatio = -1.0

        /**
         * 本地用户 SDK 所在 App 的 CPU 使用占比。
         */
        var cpuAppUsageRatio = -1.0

        /**
         * 本地用户设备所在 App 的内存使用占比。
         */
        var memoryAppUsageRatio = -1.0

        /**
         * 本地用户设备所在系统的内存使用占比。
         */
        var memoryTotalUsageRatio = -1.0

        /**
         * 本地用户设备所在 App 的内存使用量，单位：KB。
         */
        var memoryAppUsage = -1.0
    }

    /**
     * Ordinals run from 0 for TRACE to 4 for ERROR; any mapping done by ordinal depends on this
     * declaration order.
     */
    enum class RtcLogLevel {
        RTC_LOG_LEVEL_TRACE,
        RTC_LOG_LEVEL_DEBUG,
        RTC_LOG_LEVEL_INFO,
        RTC_LOG_LEVEL_WARNING,
        RTC_LOG_LEVEL_ERROR
    }

    open fun onCameraFailed(error: Int, reqId: Int) {
    }

    /**
     * Called for both falling back and recovering, told apart by isFallback; reason may be null.
     */
    open fun onFallbackChanged(roomId: String?, uid: String?, isFallback: Boolean, reason: OnerFallbackOrRecoverReason?) {

    }

    open fun onRemoteAudioStats(uid: String?, stats: RemoteAudioStats?) {}

    open fun onLocalVideoStats(stats: LocalVideoStats?) {

    }

    /**
     * The frozen callbacks carry no room or user id, only integer state and reason codes.
     */
    open fun onRemoteVideoFrozen(state: Int, reason: Int) {

    }

    open fun onRemoteAudioFrozen(state: Int, reason: Int) {

    }

    open fun onLocalAudioStats(stats: LocalAudioStats?) {

    }

    open fun onNetworkQualityChanged(localQuality: Int, remoteQuality: Int) {

    }

    /**
     * The message arrives already parsed as a JSONObject and may be null.
     */
    open fun onMessageReceived(uid: String?, message: JSONObject?) {}

    open fun onSubtitleReceived(uid: String?, text: String?) {}

    /**
     * Remote audio counterpart of RemoteVideoStats, with the same zero defaults and the same
     * quoted toString format.
     */
    class RemoteAudioStats {
        var uid: String? = null
        var audioLossRate = 0f
        var receivedKBitrate = 0f
        var stallCount = 0
        var stallDuration = 0
        var e2eDelay: Long = 0
        var rtt = 0
        fun setReserved(reserved: Int) {}
        override fun toString(): String {
            return """RemoteAudioStats{uid='$uid', audioLossRate='$audioLossRate', receivedKBitrate='$receivedKBitrate', stallCount='$stallCount', stallDuration='$stallDuration', e2eDelay='$e2eDelay', rtt='$rtt'}"""
        }
    }

    /**
     * Local audio send statistics; all three fields start at zero.
     */
    class LocalAudioStats {
        var audioLossRate: Float = 0F
        var sendKBitrate: Float = 0F
        var rtt = 0
        fun setReserved(reserved: Int) {}
        override fun toString(): String {
            return """LocalAudioStats{audioLossRate='$audioLossRate', sendKBitrate='$sendKBitrate', rtt='$rtt'}"""
        }
    }

    /**
     * Sent values sit beside target values, so an override can compare actual with target, for
     * example sentKBitrate 800f against targetKBitrate 1000.
     */
    class LocalVideoStats {
        var sentKBitrate = 0f
        var sentFrameRate = 0
        var encoderOutputFrameRate = 0
        var rendererOutputFrameRate = 0
        var targetKBitrate = 0
        var targetFrameRate = 0
        var videoLossRate = 0f
        var rtt = 0
        fun setReserved(reserved: Int) {}
        override fun toString(): String {
            return """LocalVideoStats{sentKBitrate='$sentKBitrate', sentFrameRate='$sentFrameRate', encoderOutputFrameRate='$encoderOutputFrameRate', rendererOutputFrameRate='$rendererOutputFrameRate', targetKBitrate='$targetKBitrate', targetFrameRate='$targetFrameRate', videoLossRate='$videoLossRate', rtt='$rtt'}"""
        }
    }

    open fun onSyncTimeChanged(baseTimeStamp: Long, extendInfo: Int) {

    }

    open fun onWarning(warn: Int) {

    }

    /**
     * type is an integer code for the video source now used by that user in that room.
     */
    open fun onVideoSourceChanged(roomId: String?, uid: String?, type: Int) {


    }

    /**
     * Element of the onAudioVolumeIndication array; the internal constructor limits creation to
     * this module, while uid and role stay mutable afterwards.
     */
    class UserInfo2 @JvmOverloads internal constructor(
            var uid: String,
            var role: Int
    )
}
