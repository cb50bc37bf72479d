/*
 * Bridges the vendor engine's event callbacks into the Oner layer on behalf of one
 * RtcEngineWrapper. Most callbacks follow the same steps on the calling thread. First they look up
 * the current OnerEngineHandlerProxy through wrapper.mOnerHandler and forward the event if one is
 * found. Then many of them log it through OnerReport, tagged with the wrapper's room id and user
 * id. Membership, media-state, volume and statistics events also post a task to the report thread,
 * which updates OnerStreamStasticsReport and VideoRenderManager. Audio input and output stream
 * requests are handed back to the wrapper on the worker thread, so the vendor callback does not
 * block on them.
 */
package com.ss.video.rtc.oner.engine;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerStreamStasticsReport;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.stream.OnerStreamInfo;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.VideoRenderManager;

import java.nio.ByteBuffer;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Keeps no handler of its own and resolves it again on every callback. Replacing or clearing
 * wrapper.mOnerHandler therefore takes effect at the next event without rebuilding this object.
 */
class RtcEngineWrapperClosure2 extends RtcVendorHandler {
    /**
     * Back-reference that supplies the handler reference, mRoomId, mUid, mEnableExVideo and the
     * byte audio stream methods. It is final, so one instance always serves the same wrapper.
     */
    final RtcEngineWrapper wrapper;

    RtcEngineWrapperClosure2(RtcEngineWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Starts as the empty string, so it is never null before the first join. Join and rejoin
     * overwrite it with the vendor's channel name, and leaving does not reset it.
     */
    private String mChannel = "";

    @Override
    public void onJoinChannelSuccess(String channel, String userId, int elapsed) {
        mChannel = channel;
        // Either a null reference or a null result of get() skips forwarding. The report line and
        // the posted task below still run, because reporting does not depend on a handler being
        // present.
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler != null ? wrapper.mOnerHandler.get() : null;
        if (handler != null) {
            handler.onJoinChannelSuccess(channel, userId, elapsed);
        }

        // For channel "r1", user "u1" and elapsed 350 this logs "{room_id:r1, user_id:u1,
        // elapsed:350}". The default locale decides which digits %d prints. Only this callback
        // uses sdkRtcAPICallbackDirect; every other report here goes through sdkRtcAPICallback.
        OnerReport.sdkRtcAPICallbackDirect(0, String.format(Locale.getDefault(),"{room_id:%s, user_id:%s, elapsed:%d}", channel, userId, elapsed), "onJoinChannelSuccess", wrapper.mRoomId, wrapper.mUid);
        // Posted after the handler call and the log line, so the stream report starts
        // asynchronously, possibly after this callback has returned. Rejoin does not post this
        // again.
        OnerThreadpool.postToReport(() ->
                OnerStreamStasticsReport.getStreamReport().startReport());
    }

    @Override
    public void onRejoinChannelSuccess(String channel, String userId, int elapsed) {
        // A rejoin updates mChannel in the same way as a first join, so later code sees the
        // channel reported most recently.
        mChannel = channel;
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler != null ? wrapper.mOnerHandler.get() : null;
        if (handler != null) {
            handler.onRejoinChannelSuccess(channel, userId, elapsed);
        }

        // Unlike the join report, this one uses the key "channel" and leaves out elapsed.
        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{channel:%s, user_id:%s}", channel, userId), "onRejoinChannelSuccess", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onLeaveChannel(RtcStats rtcStats) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler != null ? wrapper.mOnerHandler.get() : null;
        if (handler != null) {
            handler.onLeaveChannel(null);
        }

        // A leave is logged with an empty detail string, and none of the incoming RtcStats values
        // reach the report.
        OnerReport.sdkRtcAPICallback(0, "", "onLeaveChannel", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onUserJoined(String userId, int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler != null ? wrapper.mOnerHandler.get() : null;
        if (handler != null) {
            handler.onUserJoined(userId, elapsed);
        }

        // With user "u7" and elapsed 120 this logs "{uid:u7, elapsed:120}".
        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{uid:%s, elapsed:%d}",userId, elapsed),  "onUserJoined", wrapper.mRoomId, wrapper.mUid);
        // The lambda reads wrapper.mRoomId when the task runs on the report thread, not when the
        // callback fires. The third argument is false here, while onScreenStreamAdd passes true
        // for the same user id.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().addUser(wrapper.mRoomId, userId, false));
    }

    @Override
    public void onUserOffline(String userId, int reason) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler != null ? wrapper.mOnerHandler.get() : null;
        if (handler != null) {
            handler.onUserOffline(userId, reason);
        }

        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{uid:%s, reason:%d}", userId, reason), "onUserOffline", wrapper.mRoomId, wrapper.mUid);
        // Both removals share one task, so they run back to back: stream statistics first, then
        // the render manager. They run for every offline reason; the reason is only forwarded and
        // logged.
        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().removeUser(wrapper.mRoomId, userId);
            VideoRenderManager.getVideoRenderManager().removeUser(wrapper.mRoomId, userId);
        });
     }

    @Override
    public void onClientRoleChanged( int oldRole,  int newRole) {
        // Same lookup as above with the ternary written the other way round; the result is
        // identical.
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onClientRoleChanged(oldRole, newRole);
        }
        OnerReport.sdkRtcAPICallback(0,  String.format(Locale.getDefault(),"{old_role:%d, new_role:%d}", oldRole, newRole), "onClientRoleChanged", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onFirstLocalVideoFrame(width, height, elapsed);
        }
        // Every OnerReport call in this class passes 0 as its first argument, whatever the event
        // carries.
        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{width:%d, height:%d, elapsed:%d}", width, height, elapsed), "onFirstLocalVideoFrame", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height, int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onFirstRemoteVideoFrame(userId, width, height, elapsed);
        }
        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{user_id:%s, width:%d, height:%d, elapsed:%d}", userId, width, height, elapsed), "onFirstRemoteVideoFrame", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onFirstRemoteVideoDecoded(String userId, int width, int height, int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onFirstRemoteVideoDecoded(userId, width, height, elapsed);
        }
        // Logged in the same format as onFirstRemoteVideoFrame. Only the callback name tag tells
        // the two apart in the report.
        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{user_id:%s, width:%d, height:%d, elapsed:%d}", userId, width, height, elapsed), "onFirstRemoteVideoDecoded", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onVideoSizeChanged(String userId, int width, int height, int rotation) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onVideoSizeChanged(userId, width, height, rotation);
        }
        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{user_id:%s, width:%d, height:%d, rotation:%d}", userId, width, height, rotation), "onVideoSizeChanged", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onUserEnableVideo(String userId, boolean enabled) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserEnableVideo(userId, enabled);
        }
        // No Locale is passed here. Only %s with a String and lowercase %b are used, so the output
        // does not depend on the locale.
        OnerReport.sdkRtcAPICallback(0, String.format("{user_id:%s, enabled:%b}", userId, enabled), "onUserEnableVideo", wrapper.mRoomId, wrapper.mUid);
        // One task updates the render manager first and then the stream statistics, keyed by the
        // room id read when the task runs.
        OnerThreadpool.postToReport(() ->  {
                VideoRenderManager.getVideoRenderManager().setUserEnableVideo(wrapper.mRoomId, userId, enabled);
                OnerStreamStasticsReport.getStreamReport().setRemoteEnableVideo(wrapper.mRoomId, userId, enabled);
        });
    }


    @Override
    public void onUserEnableLocalVideo(String userId, boolean enabled) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserEnableLocalVideo(userId, enabled);
        }

        OnerReport.sdkRtcAPICallback(0,  String.format("{user_id:%s, enabled:%b}", userId, enabled), "onUserEnableLocalVideo", wrapper.mRoomId, wrapper.mUid);
        OnerThreadpool.postToReport(() ->  {
            // Calls the same stats setter as onUserEnableVideo. What differs between the two
            // callbacks is the render-manager method, which runs second here.
            OnerStreamStasticsReport.getStreamReport().setRemoteEnableVideo(wrapper.mRoomId, userId, enabled);
            VideoRenderManager.getVideoRenderManager().setUserEnableLocalVideo(wrapper.mRoomId, userId, enabled);
        });
    }

    @Override
    public void onRemoteVideoStateChanged(String  userId, int state) {
        // Keeps RtcVendorHandler's own behaviour for this overload. Nothing is forwarded to the
        // Oner handler or reported from this class.
        super.onRemoteVideoStateChanged(userId, state);
    }

    @Override
    public void onRemoteVideoStateChanged(String  userId, int state,  int reason,  int elapsed) {

    }

    @Override
    public void onUserMuteVideo(String userId, boolean muted) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserMuteVideo(userId, muted);
        }

        OnerReport.sdkRtcAPICallback(0, String.format("{user_id:%s, muted:%b}", userId, muted), "onUserMuteVideo", wrapper.mRoomId, wrapper.mUid);
        // The muted flag goes to both the stream statistics and the render manager in one
        // report-thread task.
        OnerThreadpool.postToReport(() ->  {
                OnerStreamStasticsReport.getStreamReport().setRemoteMuteLocalVideo(wrapper.mRoomId, userId, muted);
                VideoRenderManager.getVideoRenderManager().setUserMuteSelfVideo(wrapper.mRoomId, userId, muted);
        });
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onFirstLocalAudioFrame(elapsed);
        }

        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(),"{elapsed:%d}", elapsed), "onFirstLocalAudioFrame", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onFirstRemoteAudioFrame(String userId, int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onFirstRemoteAudioFrame(userId, elapsed);
        }

        OnerReport.sdkRtcAPICallback(0,  String.format(Locale.getDefault(),"{user_id:%s, elapsed:%d}", userId, elapsed), "onFirstRemoteAudioFrame", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onFirstRemoteAudioFrameDecoded(String userId, int elapsed) {
        // Falls back to the base class, so the decoded-audio event is neither forwarded nor logged
        // here.
        super.onFirstRemoteAudioFrameDecoded(userId, elapsed);
    }

    @Override
    public void onUserEnableAudio(String userId, boolean enabled) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserEnableAudio(userId, enabled);
        }

        // Enabling or disabling audio is only forwarded and logged. Stream statistics change only
        // through onUserEnableLocalAudio below.
        OnerReport.sdkRtcAPICallback(0,  String.format("{user_id:%s, enabled:%b}", userId, enabled), "onUserEnableAudio", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onUserEnableLocalAudio(String userId, boolean enabled) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserEnableLocalAudio(userId, enabled);
        }

        OnerReport.sdkRtcAPICallback(0, String.format("{user_id:%s, enabled:%b}", userId, enabled), "onUserEnableLocalAudio", wrapper.mRoomId, wrapper.mUid);
        // Records the flag against this user in the wrapper's current room on the report thread.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().setRemoteEnableAudio(wrapper.mRoomId, userId, enabled));
    }

    @Override
    public void onUserMuteAudio(String userId, boolean muted) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserMuteAudio(userId, muted);
        }

        OnerReport.sdkRtcAPICallback(0,  String.format("{user_id:%s, muted:%b}", userId, muted), "onUserMuteAudio", wrapper.mRoomId, wrapper.mUid);
        // The audio mute state is kept in statistics only; no render-manager call is made for
        // audio.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().setRemoteMuteLocalAudio(wrapper.mRoomId, userId, muted));
    }

    @Override
    public void onWarning(int originWarning, int newWarning) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Both warning codes are passed through unchanged, and both appear in the log line.
            handler.onWarning(originWarning, newWarning);
        }

        OnerReport.sdkRtcAPICallback(0,  String.format(Locale.getDefault(),"{origin_warning:%d, new_warning:%d}",originWarning, newWarning), "onWarning", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onError(int originError, int newError) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onError(originError, newError);
        }

        // The error codes are carried only in the detail string, since the first report argument
        // stays 0.
        OnerReport.sdkRtcAPICallback(0,  String.format(Locale.getDefault(),"{origin_error:%d, new_error:%d}",originError, newError), "onError", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onAudioVolumeIndication(speakers, totalVolume);
        }

        // Volume updates produce no OnerReport line. The task captures the same speakers array the
        // handler received and reads it when it runs, so it sees the array's contents at that
        // later time.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().updateAudioVolume(wrapper.mRoomId, speakers, totalVolume));
    }

    @Override
    public void onAudioMixingFinished() {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Only forwarded; nothing is logged or posted.
            handler.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onAudioRouteChanged(routing);
        }

        OnerReport.sdkRtcAPICallback(0,   String.format(Locale.getDefault(),"{routing:%d}",routing), "onAudioRouteChanged", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onConnectionStateChanged(state, reason);
        }

        // Built by concatenation instead of String.format, so the numbers always print with ASCII
        // digits. For example, state 3 and reason 0 give "{state:3, reason:0}".
        OnerReport.sdkRtcAPICallback(0,  "{state:"+ state + ", reason:" + reason + "}", "onConnectionStateChanged", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Only forwarded; local audio state changes are not logged.
            handler.onLocalAudioStateChanged(state, error);
        }
    }

    @Override
    public void onLocalVideoStateChanged( int state,  int error) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        // The event is withheld from the handler while wrapper.mEnableExVideo is true. The flag is
        // read on every callback, so changing it applies to the next event.
        if(!wrapper.mEnableExVideo && handler != null){
            handler.onLocalVideoStateChanged(state, error);
        }
    }

    @Override
    public void onRemoteAudioStateChanged( String userId,  int state,  int reason,  int elapsed) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRemoteAudioStateChanged(userId, state, reason, elapsed);
        }
    }


    @Override
    public void onLastmileQuality(int quality) {
        // Keeps the base class behaviour; the last-mile quality is not forwarded.
        super.onLastmileQuality(quality);
    }

    @Override
    public void onNetworkQuality( String userId,  int txQuality,  int rxQuality) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Quality values are forwarded as received, with no logging or statistics update.
            handler.onNetworkQuality(userId, txQuality, rxQuality);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // The handler and the posted task receive the same RtcStats object. The task reads it
            // later on the report thread.
            handler.onRtcStats(stats);
        }

        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().updateRtcStats(wrapper.mRoomId, stats));
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onLocalVideoStats(stats);
        }

        // Local stats are recorded without a room id, unlike the remote stats updates below, which
        // pass wrapper.mRoomId.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().updateLocalVideoStats(stats));
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRemoteVideoStats(stats);
        }

        // Remote video stats are keyed by the room id read when the task runs.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().updateRemoteVideoStats(wrapper.mRoomId, stats));
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onLocalAudioStats(stats);
        }

        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().updateLocalAudioStats(stats));
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRemoteAudioStats(stats);
        }

        // Remote audio stats go through updateRemoteAudio with the wrapper's current room id.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().updateRemoteAudio(wrapper.mRoomId, stats));
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onNetworkTypeChanged(type);
        }

        // Concatenation again, so type 2 is logged as "{type:2}" whatever the default locale is.
        OnerReport.sdkRtcAPICallback(0,   "{type:" + type + "}", "onNetworkTypeChanged", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onStreamPublished(String url, int errorCode) {
        // This nested null check behaves the same as the ternary lookup used elsewhere.
        if(wrapper.mOnerHandler != null) {
            OnerEngineHandlerProxy handler = wrapper.mOnerHandler.get();
            if (handler != null) {
                handler.onStreamPublished(url, errorCode);
            }
        }
    }

    @Override
    public void onLogReport( String logType, JSONObject log) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // The JSONObject is handed over as received. No OnerReport line is added for log
            // reports.
            handler.onLogReport(logType, log);
        }
    }

    @Override
    public void onUserMessageReceived(String userId, String message) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onUserMessageReceived(userId, message);
        }
    }

    @Override
    public void onUserBinaryMessageReceived(String userId, ByteBuffer message) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // The handler receives the engine's own ByteBuffer, so relative reads in the handler
            // advance that buffer's position.
            handler.onUserBinaryMessageReceived(userId, message);
        }
    }

    @Override
    public void onUserMessageSendResult(long messageId, int error) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Send results for user and room messages are only forwarded, with the message id and
            // error code unchanged.
            handler.onUserMessageSendResult(messageId, error);
        }
    }

    @Override
    public void onRoomMessageSendResult(long messageId, int error) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRoomMessageSendResult(messageId, error);
        }
    }

    @Override
    public void onRoomMessageReceived(String userId, String message) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRoomMessageReceived(userId, message);
        }
    }

    @Override
    public void onRoomBinaryMessageReceived(String userId, ByteBuffer message) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Room binary messages share their ByteBuffer with the handler in the same way as user
            // binary messages.
            handler.onRoomBinaryMessageReceived(userId, message);
        }
    }

    @Override
    public void onStreamPublishSucceed(String userId, boolean isScreen) {
        // Publish success is only forwarded. The isScreen flag is not recorded in statistics here.
        if(wrapper.mOnerHandler != null) {
            OnerEngineHandlerProxy handler = wrapper.mOnerHandler.get();
            if (handler != null) {
                handler.onStreamPublishSucceed(userId, isScreen);
            }
        }
    }

    @Override
    public void onPerformanceAlarms( int mode, SourceWantedData data) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onPerformanceAlarms(mode, data);
        }
    }

    @Override
    public void onLoginCompletion( int errorCode, OnerStreamInfo[] streams) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // The streams array is passed through by reference, with no copy and no logging.
            handler.onLoginCompletion(errorCode, streams);
        }
    }

    @Override
    public void onRemoteStreamSwitch(OnerRemoteStreamSwitch streamSwitch) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // streamSwitch must be non-null. Its fields are read for the report after the handler
            // call, so a null value would throw there. Unlike the other details, this one has no
            // surrounding braces.
            handler.onRemoteStreamSwitch(streamSwitch);
        }

        OnerReport.sdkRtcAPICallback(0,   String.format(Locale.getDefault(),"user_id:%s, before_video_index:%d, after_video_index:%d, before_enable:%b, after_enable:%b, reason:%s", streamSwitch.userId, streamSwitch.beforeVideoIndex, streamSwitch.afterVideoIndex, streamSwitch.beforeVideoEnable, streamSwitch.afterVideoEnable, streamSwitch.reason), "onRemoteStreamSwitch", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly( String userId,  boolean isFallbackOrRecover,  OnerDefines.OnerFallbackOrRecoverReason reason) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRemoteSubscribeFallbackToAudioOnly(userId, isFallbackOrRecover, reason);
        }

        // The reason enum is printed through %s, which uses its toString().
        OnerReport.sdkRtcAPICallback(0, String.format("{user_id:%s, isFallbackOrRecover:%b, reason:%s}", userId, isFallbackOrRecover, reason), "onRemoteSubscribeFallbackToAudioOnly", wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onRemoteSubscribeFallbackToLowStream( String userId,  boolean isFallbackOrRecover,  OnerDefines.OnerFallbackOrRecoverReason reason) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onRemoteSubscribeFallbackToLowStream(userId, isFallbackOrRecover, reason);
        }

        // Fallback to low stream is logged with the same keys as the audio-only fallback above,
        // but under its own callback name.
        OnerReport.sdkRtcAPICallback(0, String.format("{user_id:%s, isFallbackOrRecover:%b, reason:%s}",userId, isFallbackOrRecover, reason), "onRemoteSubscribeFallbackToLowStream" , wrapper.mRoomId, wrapper.mUid);
    }

    @Override
    public void onLoggerMessage( OnerDefines.OnerRtcLogLevel level,  String message,  Throwable throwable) {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // Logger messages are only forwarded and are not turned into OnerReport lines.
            handler.onLoggerMessage(level, message, throwable);
        }
    }

    @Override
    public void onFirstLocalScreenFrame( int width,  int height,  int elapsed) {
        if(wrapper.mOnerHandler != null){
            OnerEngineHandlerProxy handler = wrapper.mOnerHandler.get();
            if(handler != null){
                handler.onFirstLocalScreenFrame(width, height, elapsed);
            }
        }

        // Screen frames are logged with the same keys as camera frames and are told apart only by
        // the callback name.
        OnerReport.sdkRtcAPICallback(0,   String.format(Locale.getDefault(), "{width:%d, height:%d, elapsed:%d}", width, height, elapsed), "onFirstLocalScreenFrame", wrapper.mRoomId, wrapper.mUid);



    }

    @Override
    public void onFirstRemoteScreenFrame( String userId,  int width,  int height,  int elapsed) {
        if(wrapper.mOnerHandler != null){
            OnerEngineHandlerProxy handler = wrapper.mOnerHandler.get();
            if(handler != null){
                handler.onFirstRemoteScreenFrame(userId, width, height, elapsed);
            }
        }

        OnerReport.sdkRtcAPICallback(0, String.format(Locale.getDefault(), "{user_id:%s, width:%d, height:%d, elapsed:%d}", userId, width, height, elapsed), "onFirstRemoteScreenFrame", wrapper.mRoomId, wrapper.mUid);

    }

    @Override
    public void onScreenStreamAdd( String userId) {
        // A new screen stream is not forwarded to the handler. It only adds a statistics entry,
        // with true as the third argument.
        OnerThreadpool.postToReport(() -> OnerStreamStasticsReport.getStreamReport().addUser(wrapper.mRoomId, userId, true));
    }

    @Override
    public void onScreenStreamRemove( String userId,  OnerDefines.OnerRtcStreamRemoveReason reason) {
        if(wrapper.mOnerHandler != null){
            OnerEngineHandlerProxy handler = wrapper.mOnerHandler.get();
            if(handler != null){
                handler.onScreenStreamRemove(userId, reason);
            }
        }

        // The reason is checked inside the task, so reasons other than Unpublish leave the screen
        // entry in place. This removeUser takes a third argument, unlike the two-argument call in
        // onUserOffline.
        OnerThreadpool.postToReport(() -> {
            if(reason == OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonUnpublish){
                OnerStreamStasticsReport.getStreamReport().removeUser(wrapper.mRoomId, userId, true);
            }
        });



    }

    @Override
    public void onConnectionInterrupted() {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            // The connection interrupted, banned and lost events below are only forwarded, with no
            // report line.
            handler.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionBanned() {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onConnectionBanned();
        }

    }

    @Override
    public void onConnectionLost() {
        OnerEngineHandlerProxy handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if(handler != null){
            handler.onConnectionLost();
        }
    }

    @Override
    public void startAudioInputStream(String streamId) {
        // The wrapper starts the input stream on the worker thread, so this callback returns
        // before the stream has started.
        OnerThreadpool.postToWorker(() -> {
            wrapper.startByteAudioInputStream(streamId);
        });
    }

    @Override
    public void startAudioOutputStream(String streamId) {
        // Output streams are started in the same way, with the requested stream id captured by the
        // task.
        OnerThreadpool.postToWorker(() -> {
            wrapper.startByteAudioOutputStream(streamId);
        });
    }

    @Override
    public void stopAudioOutputStream() {
        OnerThreadpool.postToWorker(() -> {
            // Stopping takes no stream id and is also deferred to the worker thread.
            wrapper.stopByteAudioOutputStream();
        });
    }
}
