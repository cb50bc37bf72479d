/*
 * Acts as a fixed engine event handler that relays every callback it overrides to one replaceable
 * delegate set through setHandler. Each override reads the delegate into a local, checks it for
 * null and, if present, calls the same method with the same arguments unchanged. With no delegate
 * the event is dropped, not stored, so events fired before setHandler or after setHandler(null)
 * are lost. Three callbacks also write a debug line under the LiveCore tag before relaying. The
 * delegate field is the only state, shared between the thread calling setHandler and the threads
 * delivering engine events.
 */
package com.edu.classroom.base.engine;

import com.bytedance.common.utility.Logger;
import com.edu.classroom.compat.IClassroomOnerEngineHandler;
import com.edu.classroom.compat.bytertc.ByteVideoStreamInfo;
import com.edu.classroom.compat.oner.ClassroomOnerDefines;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 将所有事件转发给设置的Handler
 */
public final class ForwardingEngineHandler extends IClassroomOnerEngineHandler implements EngineHandlerSetter {
    /**
     * Current receiver of relayed events; while it is null every callback does nothing. In this
     * class only setHandler writes it, and each callback reads it once.
     */
    @Nullable
    private IClassroomOnerEngineHandler delegate;

    /**
     * Only the delegate is checked; roomId, roomStr and the three ints reach the handler exactly
     * as received, nulls included.
     */
    @Override
    public void onRoomStatusUpdate(@Nullable String roomId, @Nullable String roomStr, int playback, int value, int extra) {
        // Copying the field to a local makes the null check and the call use the same reference,
        // so a setHandler(null) landing between them cannot cause a NullPointerException here; the
        // event goes to whichever handler was set at the moment of the read.
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onRoomStatusUpdate(roomId, roomStr, playback, value, extra);
    }

    @Override
    public void onRemoteVideoStats(@Nullable String roomId, @Nullable RemoteVideoStats remoteVideoStats) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onRemoteVideoStats(roomId, remoteVideoStats);
    }

    @Override
    public void onRtcStats(@Nullable String roomId, @Nullable RtcStats stats) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onRtcStats(roomId, stats);
    }

    /**
     * Stream add and remove are relayed as separate events, and this class keeps no list of
     * streams, so any per-stream bookkeeping lives in the delegate.
     */
    @Override
    public void onStreamAdd(@Nullable ByteVideoStreamInfo userInfo) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onStreamAdd(userInfo);
    }

    @Override
    public void onStreamRemove(@Nullable ByteVideoStreamInfo userInfo) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onStreamRemove(userInfo);
    }

    @Override
    public void onAudioMuted(@Nullable String uid, boolean muted) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onAudioMuted(uid, muted);
    }

    @Override
    public void onVideoMuted(@Nullable String roomId, @Nullable String uid, boolean muted) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onVideoMuted(roomId, uid, muted);
    }

    @Override
    public void onUserJoined(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onUserJoined(roomId, uid, code);
    }

    @Override
    public void onAudioPublishChanged(@Nullable String roomId, @Nullable String uid, boolean published) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onAudioPublishChanged(roomId, uid, published);
    }

    @Override
    public void onVideoPublishChanged(@Nullable String roomId, @Nullable String uid, boolean published) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onVideoPublishChanged(roomId, uid, published);
    }

    @Override
    public void onUserLeave(@Nullable String roomId, @Nullable String uid, int value) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onUserLeave(roomId, uid, value);
    }

    @Override
    public void onNetworkTypeChanged(@Nullable String roomId, @Nullable String uid, int value, int detail, int extra) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onNetworkTypeChanged(roomId, uid, value, detail, extra);
    }

    @Override
    public void onTokenExpired(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onTokenExpired(roomId, uid, code);
    }

    /**
     * Replaces the delegate outright with no chaining, so only the last handler set receives
     * events. Passing null detaches it, and later callbacks are discarded. Setting the same
     * handler twice changes nothing.
     */
    @Override
    public void setHandler(@Nullable IClassroomOnerEngineHandler handlerImpl) {
        this.delegate = handlerImpl;
    }

    @Override
    public void onConnected() {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onConnected();
    }

    /**
     * The raw state int is relayed as is and not recorded, so the last connection state cannot be
     * read back from this class.
     */
    @Override
    public void onConnectionState(int state) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onConnectionState(state);
    }

    /**
     * The users array and count are forwarded without checking count against the array length; the
     * delegate gets the same array reference, so changes it makes to the array are visible to the
     * caller.
     */
    @Override
    public void onAudioVolumeIndication(@Nullable UserInfo2[] users, int count) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onAudioVolumeIndication(users, count);
    }

    @Override
    public void onRoomJoined(@Nullable String roomId, @Nullable String uid, int value, int extra) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onRoomJoined(roomId, uid, value, extra);
    }

    @Override
    public void onEngineError(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onEngineError(roomId, uid, code);
    }

    @Override
    public void onFirstLocalAudioFrame(int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onFirstLocalAudioFrame(code);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int extra) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) {
            // Logs only when a delegate exists, so with no handler this frame event leaves no log
            // line.
            Logger.d("LiveCore", "======onFirstLocalVideoFrame=========");
            handler.onFirstLocalVideoFrame(width, height, extra);
        }
    }

    @Override
    public void onAudioSubscribed(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onAudioSubscribed(roomId, uid, code);
    }

    @Override
    public void onFirstRemoteAudioFrame(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onFirstRemoteAudioFrame(roomId, uid, code);
    }

    @Override
    public void onFirstRemoteVideoFrame(@Nullable String roomId, @Nullable String uid, int state, int reason, int value, int extra) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null)
            handler.onFirstRemoteVideoFrame(roomId, uid, state, reason, value, extra);
    }

    @Override
    public void onJoinRoomSuccess(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) {
            // As in onFirstLocalVideoFrame, the debug line is written only when the event will
            // actually be relayed.
            Logger.d("LiveCore", "======onJoinChannelSuccess=========");
            handler.onJoinRoomSuccess(roomId, uid, code);
        }
    }

    @Override
    public void onRtcStatsUpdated(@Nullable String roomId, @Nullable String uid, @Nullable RtcStats stats) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) {
            // Logs under the same tag before relaying the stats update; nothing is logged when the
            // event is dropped.
            Logger.d("LiveCore", "======onLeaveChannel=========");
            handler.onRtcStatsUpdated(roomId, uid, stats);
        }
    }

    @Override
    public void onLocalAudioStats(@Nullable LocalAudioStats localAudioStats) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onLocalAudioStats(localAudioStats);
    }

    @Override
    public void onRemoteVideoFrozen(int value, int extra) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onRemoteVideoFrozen(value, extra);
    }

    @Override
    public void onLocalVideoStats(@Nullable LocalVideoStats localVideoStats) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onLocalVideoStats(localVideoStats);
    }

    /**
     * The JSONObject body is passed by reference, not copied, so the delegate sees the caller's
     * object and may change it.
     */
    @Override
    public void onMessageReceived(@Nullable String message, @Nullable JSONObject body) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onMessageReceived(message, body);
    }

    @Override
    public void onWarning(int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onWarning(code);
    }

    @Override
    public void onVideoSourceChanged(@Nullable String roomId, @Nullable String uid, int code) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onVideoSourceChanged(roomId, uid, code);
    }

    @Override
    public void onRemoteAudioStats(@Nullable String roomId, @Nullable RemoteAudioStats remoteAudioStats) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onRemoteAudioStats(roomId, remoteAudioStats);
    }

    /**
     * code and extra are relayed as raw ints; this class does not interpret them.
     */
    @Override
    public void onCameraFailed(int code, int extra) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onCameraFailed(code, extra);
    }

    /**
     * fallback and reason travel together unchanged, and a null reason is relayed as null rather
     * than replaced with a default.
     */
    @Override
    public void onFallbackChanged(@Nullable String roomId, @Nullable String uid, boolean fallback, @Nullable ClassroomOnerDefines.OnerFallbackOrRecoverReason reason) {
        IClassroomOnerEngineHandler handler = delegate;
        if (handler != null) handler.onFallbackChanged(roomId, uid, fallback, reason);
    }
}
