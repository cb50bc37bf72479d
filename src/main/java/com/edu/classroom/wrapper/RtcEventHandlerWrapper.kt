/*
 * Adapts ByteRTC engine callbacks to the classroom engine handler. It returns an anonymous
 * IRTCEngineEventHandler that forwards each event to the receiver handler, turning engine types
 * into classroom types through the imported to… conversion functions. Some engine reports are
 * split into two handler calls, and paired engine callbacks are folded into one handler method
 * with a flag. Nothing is kept between calls.
 */
package com.edu.classroom.wrapper

import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.toByteRtcStream
import com.edu.classroom.toFallbackOrRecoverReason
import com.edu.classroom.toLocalAudioStats
import com.edu.classroom.toLocalVideoStats
import com.edu.classroom.toRemoteAudioStats
import com.edu.classroom.toRemoteVideoStats
import com.edu.classroom.toRtcRoomStats
import com.edu.classroom.toSpeakerVolumeInfos
import com.ss.bytertc.engine.RTCStream
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler

/**
 * Hands the ByteRTC engine's events on to the classroom handler (AbsClassroomRTCEngine, ClassroomRtcEngine,
 * RtcEngineManager listen on it). The main engine's events name no room: null stands for the room joined.
 */
fun IClassroomOnerEngineHandler.toRtcEventHandler(): IRTCEngineEventHandler {
    // Captured as a local because inside the object expression below, this refers to the new
    // IRTCEngineEventHandler, not to the classroom handler.
    val handler = this
    return object : IRTCEngineEventHandler() {
        override fun onJoinRoomResult(roomId: String?, uid: String?, errorCode: Int, joinType: Int, elapsed: Int) {
            // Only an error code of 0 counts as a successful join. Any other code goes to
            // onEngineError with the room and user, and joinType is not forwarded.
            if (errorCode == 0) {
                handler.onJoinRoomSuccess(roomId, uid, elapsed)
            } else {
                handler.onEngineError(roomId, uid, errorCode)
            }
        }

        override fun onLeaveRoom(stats: RTCRoomStats?) {
            // The stats given on leaving go to onRtcStats, while the periodic ones from
            // onRoomStats go to onRtcStatsUpdated. Null stats are forwarded as null.
            handler.onRtcStats(null, stats?.toRtcRoomStats())
        }

        override fun onUserJoined(userInfo: UserInfo?, elapsed: Int) {
            handler.onUserJoined(null, userInfo?.uid, elapsed)
        }

        override fun onUserLeave(uid: String?, reason: Int) {
            handler.onUserLeave(null, uid, reason)
        }

        override fun onStreamAdd(stream: RTCStream?) {
            handler.onStreamAdd(stream?.toByteRtcStream())
        }

        override fun onStreamRemove(stream: RTCStream?, reason: Int) {
            handler.onStreamRemove(stream?.toByteRtcStream())
        }

        override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
            handler.onFirstLocalVideoFrame(width, height, elapsed)
        }

        override fun onFirstLocalAudioFrame(elapsed: Int) {
            handler.onFirstLocalAudioFrame(elapsed)
        }

        override fun onFirstRemoteVideoFrame(uid: String?, width: Int, height: Int, elapsed: Int) {
            handler.onFirstRemoteVideoFrame(null, uid, width, height, elapsed, 0)
        }

        override fun onFirstRemoteAudioFrame(uid: String?, elapsed: Int) {
            handler.onFirstRemoteAudioFrame(null, uid, elapsed)
        }

        override fun onUserStartVideoCapture(uid: String?) {
            // Capture start and stop are both reported as a publish change, with true for start
            // and false for stop. The audio pair below does the same.
            handler.onVideoPublishChanged(null, uid, true)
        }

        override fun onUserStopVideoCapture(uid: String?) {
            handler.onVideoPublishChanged(null, uid, false)
        }

        override fun onUserStartAudioCapture(uid: String?) {
            handler.onAudioPublishChanged(null, uid, true)
        }

        override fun onUserStopAudioCapture(uid: String?) {
            handler.onAudioPublishChanged(null, uid, false)
        }

        override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
            // speakers is passed on even when it is null, so the conversion function itself
            // decides what a missing array becomes.
            handler.onAudioVolumeIndication(speakers.toSpeakerVolumeInfos(), totalVolume)
        }

        override fun onRoomStats(stats: RTCRoomStats?) {
            handler.onRtcStatsUpdated(null, null, stats?.toRtcRoomStats())
        }

        override fun onLocalStreamStats(stats: LocalStreamStats?) {
            // A null stats object forwards nothing. Otherwise the one engine report is split into
            // a video stats call and an audio stats call, and onRemoteStreamStats below does the
            // same.
            stats ?: return
            handler.onLocalVideoStats(stats.toLocalVideoStats())
            handler.onLocalAudioStats(stats.toLocalAudioStats())
        }

        override fun onRemoteStreamStats(stats: RemoteStreamStats?) {
            stats ?: return
            handler.onRemoteVideoStats(null, stats.toRemoteVideoStats())
            handler.onRemoteAudioStats(null, stats.toRemoteAudioStats())
        }

        override fun onSimulcastSubscribeFallback(uid: String?, isFallback: Boolean, reason: FallbackOrRecoverReason?) {
            handler.onFallbackChanged(null, uid, isFallback, reason.toFallbackOrRecoverReason())
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            handler.onConnectionState(state)
        }

        override fun onWarning(warn: Int) {
            handler.onWarning(warn)
        }

        override fun onError(err: Int) {
            handler.onEngineError(null, null, err)
        }
    }
}
