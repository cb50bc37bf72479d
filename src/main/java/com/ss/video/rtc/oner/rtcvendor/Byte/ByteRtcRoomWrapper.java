/*
 * Adapts one vendor IRtcRoom to the RtcRoomAdapter interface so that callers drive a room through
 * a single surface. Most calls check that the room still exists, forward to it, write a debug log
 * and send a report tagged with the room id and user id. Returns are mostly a fixed 0; only
 * setupRemoteVideo and setChannelProfile can give another code. The room reference is shared
 * state: destroy clears it, and every null-checking method then does nothing. joinChannel records
 * the user id that later reports carry, so reports sent before joining carry an empty user id.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.IRtcRoom;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.engine.handler.IRtcRoomEventHandler;
import com.ss.video.rtc.engine.live.LiveTranscoding;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.multiengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Byte.utils.ByteAttributeConvertUtils;
import com.ss.video.rtc.oner.rtcvendor.Byte.video.ByteVideoSink;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ByteRtcRoomWrapper implements RtcRoomAdapter {
    private static final String TAG = "ByteRtcRoomWrapper";

    /**
     * Fixed at construction and returned by channelId; every report carries it.
     */
    String                                  mRoomId        = "";
    /**
     * Stays empty until joinChannel stores the caller's id, so reports sent earlier carry "".
     */
    String                                  mUserId        = "";
    /**
     * Set to null by destroy, after which every method that checks it skips the vendor call and
     * its report.
     */
    IRtcRoom                                mRtcRoom       = null;
    /**
     * Held weakly, so the wrapper does not keep the caller's handler alive; the caller must keep
     * its own reference for the handler to stay reachable.
     */
    WeakReference<OnerRtcRoomEventHandler>  mHandler       = null;
    ByteRtcEngineWrapper                    mEngine        = null;

    ByteRtcRoomWrapper(ByteRtcEngineWrapper engine,String roomId, IRtcRoom room) {
        mRoomId = roomId;
        mRtcRoom = room;
        mEngine = engine;
    }
    /**
     * Runs before the constructor body, as Java runs field initializers first, so the closure is
     * built with this wrapper before the room fields are assigned.
     */
    private IRtcRoomEventHandler mByteRtcRoomEventHandler = new ByteRtcRoomWrapperClosure(this);

    @Override
    public String channelId(){
        return mRoomId;
    }

    @Override
    public void setRtcRoomEventHandler(OnerRtcRoomEventHandler
                                               handler) {
        OnerLogUtil.d(TAG, "setRtcRoomEventHandler");
        // Replacing the weak reference drops any earlier handler; the vendor room always gets the
        // same closure object, not the caller's handler.
        mHandler = new WeakReference<OnerRtcRoomEventHandler>(handler);
        mRtcRoom.setRTCRoomEventHandler(mByteRtcRoomEventHandler);
    }

    @Override
    public int destroy(){
       if (mRtcRoom != null)
       {
           OnerLogUtil.d(TAG, "destroy");
           mRtcRoom.destroy();
           OnerReport.sdkRtcAPICall(0, "", "destroy", mRoomId, mUserId);
           // Clearing the reference makes a second destroy a no-op that still returns 0.
           mRtcRoom = null;
       }
       return 0;
    }

    @Override
    public int joinChannel(String token, String userId) {
        // Stored before the null check, so later reports use this id even when no room exists.
        mUserId = userId;
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "joinChannel uid : " + userId);
            mRtcRoom.joinRoom(token, null, userId);
            // the token itself is masked in the report
            OnerReport.sdkRtcAPICallDirect(0, String.format(Locale.getDefault(),
                    "{token:%s, uid:%s}", token == null || token.isEmpty() ? "" : "***", userId), "joinChannel", mRoomId, mUserId);
        }
        return 0;
    }

    @Override
    public int leaveChannel(){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "leaveChannel");
            // The room reference is kept, so the room can be joined again; only destroy releases
            // it.
            mRtcRoom.leaveRoom();
            OnerReport.sdkRtcAPICall(0, "", "leaveChannel", mRoomId, mUserId);
        }
        return 0;
    }

    @Override
    public int publish() {
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "publish");
            mRtcRoom.publish();
            OnerReport.sdkRtcAPICall(0, "", "publish", mRoomId, mUserId);
        }
        return 0;
    }

    @Override
    public int unpublish(){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "unpublish");
            mRtcRoom.unpublish();
            OnerReport.sdkRtcAPICall(0, "", "unpublish", mRoomId, mUserId);
        }
        return 0;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "setClientRole");
            // Both audience roles map to the vendor's silent-audience role, so the two cannot be
            // told apart once set. Any other role makes no vendor call but is still reported.
            switch (role) {
                case CLIENT_ROLE_BROADCASTER:
                    mRtcRoom.setClientRole(RtcEngine.CLIENT_ROLE_TYPE.CLIENT_ROLE_BROADCASTER);
                    break;

                case CLIENT_ROLE_AUDIENCE:
                case CLIENT_ROLE_AUDIENCE_SILENT:
                    mRtcRoom.setClientRole(RtcEngine.CLIENT_ROLE_TYPE.CLIENT_ROLE_SILENT_AUDIENCE);
                    break;
            }
            // %s prints the enum constant's name, e.g. "{role:CLIENT_ROLE_BROADCASTER}".
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{role:%s}", role), "setClientRole", mRoomId, mUserId);
        }
        return 0;
    }
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteAudioStreams");
            mRtcRoom.setDefaultMuteAllRemoteAudioStreams(muted);
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "setDefaultMuteAllRemoteAudioStreams", mRoomId, mUserId);
        }
        return 0;
    }
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams");
            mRtcRoom.setDefaultMuteAllRemoteVideoStreams(muted);
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "setDefaultMuteAllRemoteVideoStreams", mRoomId, mUserId);
        }
        return 0;
    }
    public int muteAllRemoteAudioStreams(boolean muted){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "muteAllRemoteAudioStreams");
            // The single flag picks one of two vendor calls; muted=false unmutes every remote
            // audio stream rather than leaving them as they were.
            if (muted)
                mRtcRoom.muteAllRemoteAudioStreams();
            else
                mRtcRoom.unmuteAllRemoteAudioStreams();

            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "muteAllRemoteAudioStreams", mRoomId, mUserId);
        }
        return 0;
    }
    public int muteRemoteAudioStream(String uid, boolean muted){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "muteRemoteAudioStream");
            // Same split per user: true mutes and false unmutes the stream of uid alone.
            if (muted)
                mRtcRoom.muteRemoteAudioStream(uid);
            else
                mRtcRoom.unmuteRemoteAudioStream(uid);
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, muted), "muteRemoteAudioStream", mRoomId, mUserId);
        }
        return 0;
    }
    public int muteAllRemoteVideoStreams(boolean muted){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams");
            // true mutes and false unmutes every remote video stream.
            if (muted)
                mRtcRoom.muteAllRemoteVideoStreams();
            else
                mRtcRoom.unmuteAllRemoteVideoStreams();

            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "muteAllRemoteVideoStreams", mRoomId, mUserId);
        }
        return 0;
    }
    public int muteRemoteVideoStream(String uid, boolean muted){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "muteRemoteVideoStream");
            // Per-user counterpart for video; the report records both uid and flag.
            if (muted)
                mRtcRoom.muteRemoteVideoStream(uid);
            else
                mRtcRoom.unmuteRemoteVideoStream(uid);
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, muted), "muteRemoteVideoStream", mRoomId, mUserId);
        }
        return 0;
    }
    @Override
    public int setRemoteDefaultVideoStreamType(int streamType)
    {
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int streamType)
    {
        return 0;
    }

    public int setLiveTranscoding(OnerLiveTranscoding transcoding){
        if (mRtcRoom != null)
        {
            OnerLogUtil.d(TAG, "setLiveTranscoding");
            // Converts the library's transcoding settings to the vendor type before enabling them.
            // Unlike the mute calls, this path sends no report.
            LiveTranscoding rtcTranscoding = ByteAttributeConvertUtils.convertOnerLiveTranscoding(transcoding);
            mRtcRoom.enableLiveTranscoding(rtcTranscoding);
        }
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled)
    {
        return 0;
    }

    public int removePublishStreamUrl(String url)
    {
        return 0;
    }
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        // This method and setChannelProfile are the only ones that can return -1. This one also
        // needs the engine, which supplies the render callback for the sink.
        if (mRtcRoom != null && mEngine != null) {
            ByteVideoSink remoteVideoSink = new ByteVideoSink(null, canvas.channelId, canvas.uid, false, false, mEngine.getRenderCallback());
            // Only one view is attached, checked in the order surfaceView, textureView, surface.
            // If all three are null, the sink is registered with no render view.
            if (canvas.surfaceView != null) {
                remoteVideoSink.setRenderView(canvas.surfaceView);
            } else if (canvas.textureView != null) {
                remoteVideoSink.setRenderView(canvas.textureView);
            } else if (canvas.surface != null) {
                remoteVideoSink.setRenderView(canvas.surface);
            }
            // The vendor's own return code is passed back to the caller unchanged.
            return mRtcRoom.setupRemoteVideoRender(remoteVideoSink, canvas.uid);
        }
        return -1;
    }
    public int setRemoteRenderMode(String uid, int renderMode)
    {
        return  0;
    }
    public int enableAudioVolumeIndication(int interval, int smooth)
    {
        if (mRtcRoom != null)
        {
            // Passed through unchanged with no log or report; the result is always 0 whatever the
            // room does.
            mRtcRoom.enableAudioVolumeIndication(interval, smooth);
        }
        return 0;
    }

    public int setChannelProfile(OnerDefines.ChannelProfile profile)
    {
        // Starts as success and becomes -1 either for an unmapped profile or for a destroyed room.
        int code = 0;
        if (mRtcRoom != null) {
            switch (profile)
            {
                case CHANNEL_PROFILE_COMMUNICATION:
                    mRtcRoom.setChannelProfile(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_COMMUNICATION);
                    break;
                case CHANNEL_PROFILE_LIVE_BROADCASTING:
                    mRtcRoom.setChannelProfile(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_LIVE_BROADCASTING);
                    break;
                case CHANNEL_PROFILE_GAME:
                    mRtcRoom.setChannelProfile(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_GAME);
                    break;
                case CHANNEL_PROFILE_CLOUD_GAME:
                    mRtcRoom.setChannelProfile(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_CLOUD_GAME);
                    break;
                // Any ChannelProfile constant not listed here also yields -1, with no vendor call.
                default:
                    code = -1;
                    break;
            }
        } else {
            code = -1;
        }
        // Only failures are reported here, as errors, e.g. after destroy a call gives code -1 and
        // an error report with message "Provider setChannelProfile return error".
        if (code != 0) {
            String msg = "Provider setChannelProfile return error";
            OnerReport.error(code, msg, "", mRoomId, mUserId);
        }
        return code;
    }
}
