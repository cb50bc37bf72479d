/*
 * Relays each incoming IClassroomOnerEngineHandler callback to every handler in a shared set. For
 * a subset of events (connection, user join and leave, publish changes, first frames, errors,
 * token expiry, join success and video source changes), it then passes a reduced form of the event
 * to RtcEventReporter. Each override loops over the set synchronously on the calling thread and
 * reports only after the loop ends, so handlers always see an event before it is reported. The
 * handler set is the only mutable state, and setHandler leaves it untouched.
 */
package com.edu.classroom.rtc.manager.engine

import com.edu.classroom.base.engine.EngineHandlerSetter
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.bytertc.ByteVideoStreamInfo
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerFallbackOrRecoverReason
import com.edu.classroom.rtc.api.RtcEventReporter
import org.json.JSONObject

/**
 * Fans every engine callback out to each registered handler in engineHandlers; some callbacks also
 * forward to RtcEventReporter after the fan-out.
 */
class ProxyOnerEngineHandler : IClassroomOnerEngineHandler(), EngineHandlerSetter {

    /**
     * A handler is held at most once however often it is added, going by its equals and hashCode.
     * HashSet gives no call order, so handlers must not rely on running before or after one
     * another. The private setter only blocks reassignment; the returned set is itself mutable, so
     * outside code can add or remove handlers through it.
     */
    var engineHandlers: HashSet<IClassroomOnerEngineHandler> = HashSet()
        private set

    /**
     * Read from ClassroomSettingsManager on first access and cached for this object's lifetime, so
     * a later settings change is not seen here.
     */
    private val printToALog by lazy {
        ClassroomSettingsManager.getClassroomCoreSettings().rtcSettings().printToALog
    }


    /**
     * With an empty handler set this does nothing, as does every override below that has no
     * reporter call.
     */
    override fun onRoomStatusUpdate(roomId: String?, uid: String?, state: Int, duration: Int, reason: Int) {
        // onEach returns the set and the result is dropped, so it acts as forEach. The iterator is
        // fail-fast, so a handler that adds or removes handlers during a callback triggers a
        // ConcurrentModificationException.
        engineHandlers.onEach {
            it.onRoomStatusUpdate(roomId, uid, state, duration, reason)
        }
    }


    override fun onRemoteVideoStats(uid: String?, stats: RemoteVideoStats?) {
        engineHandlers.onEach {
            it.onRemoteVideoStats(uid, stats)
        }
    }


    override fun onRtcStats(uid: String?, stats: RtcStats?) {
        engineHandlers.onEach {
            it.onRtcStats(uid, stats)
        }
    }


    override fun onStreamAdd(info: ByteVideoStreamInfo?) {
        engineHandlers.onEach {
            it.onStreamAdd(info)
        }
    }

    override fun onStreamRemove(info: ByteVideoStreamInfo?) {
        engineHandlers.onEach {
            it.onStreamRemove(info)
        }
    }

    override fun onAudioMuted(streamID: String?, muteState: Boolean) {
        engineHandlers.onEach {
            it.onAudioMuted(streamID, muteState)
        }
    }

    override fun onVideoMuted(roomId: String?, uid: String?, muted: Boolean) {
        engineHandlers.onEach {
            it.onVideoMuted(roomId, uid, muted)
        }
    }

    override fun onUserJoined(roomId: String?, uid: String?, elapsed: Int) {
        engineHandlers.onEach {
            it.onUserJoined(roomId, uid, elapsed)
        }
        // Runs only after every handler has returned. A handler that throws skips this
        // RtcEventReporter call.
        RtcEventReporter.onUserJoin(roomId, uid ?: "")
    }

    override fun onAudioPublishChanged(roomId: String?, uid: String?, state: Boolean) {
        engineHandlers.onEach {
            it.onAudioPublishChanged(roomId, uid, state)
        }
        // A null uid is passed on as an empty string, so RtcEventReporter never receives null here.
        RtcEventReporter.muteUserAudio(uid ?: "", state)
    }

    override fun onVideoPublishChanged(roomId: String?, uid: String?, state: Boolean) {
        engineHandlers.onEach {
            it.onVideoPublishChanged(roomId, uid, state)
        }
        // As in the audio case, a null uid becomes an empty string and state is passed on
        // unchanged.
        RtcEventReporter.muteUserVideo(uid ?: "", state)
    }

    override fun onUserLeave(roomId: String?, uid: String?, reason: Int) {
        engineHandlers.onEach {
            it.onUserLeave(roomId, uid, reason)
        }
        // roomId is passed as given and may be null, while uid is defaulted and reason is
        // forwarded untouched; a leave with uid null and reason 1 reports (roomId, "", 1).
        RtcEventReporter.onUserOffline(roomId, uid ?: "", reason)
    }



    override fun onNetworkTypeChanged(
        roomId: String?,
        uid: String?,
        state: Int,
        networkType: Int,
        networkTypeDetail: Int
    ) {
        engineHandlers.onEach {
            it.onNetworkTypeChanged(roomId, uid, state, networkType, networkTypeDetail)
        }
    }


    override fun onTokenExpired(channelId: String?, uid: String?, expiredReason: Int) {
        engineHandlers.onEach {
            it.onTokenExpired(channelId, uid, expiredReason)
        }
        // Only expiredReason reaches RtcEventReporter; channelId and uid go to the handlers alone.
        RtcEventReporter.onEngineWarning(expiredReason)
    }



    override fun setHandler(handler: IClassroomOnerEngineHandler?) {

    }


    override fun onConnected() {
        engineHandlers.onEach {
            it.onConnected()
        }
        // The RtcEventReporter call takes no arguments, so nothing from the connection event is
        // forwarded.
        RtcEventReporter.onConnected()
    }

    override fun onConnectionState(state: Int) {
        engineHandlers.onEach {
            it.onConnectionState(state)
        }
        // The connection state integer is forwarded unchanged to RtcEventReporter.
        RtcEventReporter.onConnectionState(state)
    }

    override fun onAudioVolumeIndication(users: Array<UserInfo2>?, totalVolume: Int) {
        // The same users array instance goes to every handler, so a handler that changes its
        // entries changes what later handlers see.
        engineHandlers.onEach {
            it.onAudioVolumeIndication(users, totalVolume)
        }
    }

    override fun onRoomJoined(roomId: String?, uid: String?, state: Int, duration: Int) {
        engineHandlers.onEach {
            it.onRoomJoined(roomId, uid, state, duration)
        }
    }

    override fun onEngineError(roomId: String?, uid: String?, code: Int) {
        engineHandlers.onEach {
            it.onEngineError(roomId, uid, code)
        }
        // Only the error code is reported; roomId and uid reach the handlers alone.
        RtcEventReporter.onEngineError(code)
    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
        engineHandlers.onEach {
            it.onFirstLocalAudioFrame(elapsed)
        }
        // This forward takes no arguments, so elapsed reaches only the handlers.
        RtcEventReporter.onFirstLocalAudio()
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        engineHandlers.onEach {
            it.onFirstLocalVideoFrame(width, height, elapsed)
        }
        // width, height and elapsed stay with the handlers; the reporter only learns that a first
        // local video frame arrived.
        RtcEventReporter.onFirstLocalVideo()
    }

    override fun onAudioSubscribed(uid: String?, state: String?, code: Int) {
        engineHandlers.onEach {
            it.onAudioSubscribed(uid, state, code)
        }
    }

    override fun onFirstRemoteAudioFrame(roomId: String?, uid: String?, elapsed: Int) {
        engineHandlers.onEach {
            it.onFirstRemoteAudioFrame(roomId, uid, elapsed)
        }
        // A null uid throws NullPointerException here, but only after all handlers have run.
        RtcEventReporter.onFirstRemoteAudio(uid!!)
    }

    override fun onFirstRemoteVideoFrame(
        roomId: String?,
        uid: String?,
        width: Int,
        height: Int,
        elapsed: Int,
        reserved: Int
    ) {
        engineHandlers.onEach {
            it.onFirstRemoteVideoFrame(roomId, uid, width, height, elapsed, reserved)
        }
        // Unlike onFirstRemoteAudioFrame, a null uid becomes an empty string here, so this path
        // does not throw on null.
        RtcEventReporter.onFirstRemoteVideo(uid ?: "")
    }

    override fun onJoinRoomSuccess(roomId: String?, uid: String?, elapsed: Int) {
        engineHandlers.onEach {
            it.onJoinRoomSuccess(roomId, uid, elapsed)
        }
        // No event data is passed; this reporter call runs once per join success, after all
        // handlers return.
        RtcEventReporter.onReservedNoop()
    }

    override fun onRtcStatsUpdated(channelId: String?, uid: String?, stats: RtcStats?) {
        engineHandlers.onEach {
            it.onRtcStatsUpdated(channelId, uid, stats)
        }
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
        engineHandlers.onEach {
            it.onLocalAudioStats(stats)
        }
    }


    override fun onRemoteVideoFrozen(streamUserId: Int, index: Int) {
        engineHandlers.onEach {
            it.onRemoteVideoFrozen(streamUserId, index)
        }
    }

    override fun onRemoteAudioFrozen(streamUserId: Int, index: Int) {
        engineHandlers.onEach {
            it.onRemoteAudioFrozen(streamUserId, index)
        }
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        engineHandlers.onEach {
            it.onLocalVideoStats(stats)
        }
    }

    override fun onMessageReceived(uid: String?, message: JSONObject?) {
        // Every handler receives the same JSONObject instance, so changes one handler makes to it
        // are visible to the handlers that run after it.
        engineHandlers.onEach {
            it.onMessageReceived(uid, message)
        }
    }

    override fun onWarning(code: Int) {
        engineHandlers.onEach {
            it.onWarning(code)
        }
    }

    override fun onVideoSourceChanged(roomId: String?, uid: String?, status: Int) {
        engineHandlers.onEach {
            it.onVideoSourceChanged(roomId, uid, status)
        }
        // This reporter call runs on every video source change whatever the status, and status
        // reaches only the handlers.
        RtcEventReporter.onRejoinChannelSuccess()
    }

    override fun onRemoteAudioStats(uid: String?, stats: RemoteAudioStats?) {
        engineHandlers.onEach {
            it.onRemoteAudioStats(uid, stats)
        }
    }


    override fun onCameraFailed(streamUserId: Int, index: Int) {
        engineHandlers.onEach {
            it.onCameraFailed(streamUserId, index)
        }
    }

    override fun onFallbackChanged(uid: String?, roomId: String?, state: Boolean, reason: OnerFallbackOrRecoverReason?) {
        // reason may be null and is passed to the handlers as is; this event is not reported.
        engineHandlers.onEach {
            it.onFallbackChanged(uid, roomId, state, reason)
        }
    }

}
