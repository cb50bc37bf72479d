/*
 * Adapts one Agora RtcChannel to the RtcRoomAdapter interface: each call checks that the weakly
 * held channel still exists, forwards to it, and then reports the result through OnerReport,
 * returning -1 when the channel is gone. String user accounts are turned into Agora int uids, and
 * back, through the AgoraRtcEngineWrapper. The calls share state: joinChannel sets mUserId and the
 * in-room flag, and the mute setters change mChannelMediaOptions, which a later joinChannel passes
 * to the channel. Channel events go to a closure over this object, registered in the constructor.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import android.text.TextUtils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.multiengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Agora.video.render.AgoraRenderTool;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.models.ChannelMediaOptions;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AgoraRtcRoomWrapper implements RtcRoomAdapter {
    private static final String TAG = "AgoraRtcRoomWrapper";

    /**
     * Held weakly, so this wrapper does not keep the caller's room handler alive; it is replaced
     * each time setRtcRoomEventHandler runs.
     */
    WeakReference<OnerRtcRoomEventHandler> mHandler = null;
    /**
     * Stays null until setRtcRoomEventHandler runs, so renderers built earlier by setupRemoteVideo
     * receive a null handler reference.
     */
    private WeakReference<RtcVendorHandler> mRenderHandler = null;

    /**
     * Empty until joinChannel; it is the user passed to every report and the fallback in
     * getOnerStringUid.
     */
    String mUserId = "";
    private boolean mIsInRoom = false;

    /**
     * Passed to joinChannelWithUserAccount, so mute calls made before joining decide
     * auto-subscription. For example, muteAllRemoteVideoStreams(true) sets autoSubscribeVideo to
     * false, and the next join starts without subscribing to remote video.
     */
    private ChannelMediaOptions mChannelMediaOptions = new ChannelMediaOptions();
    Map<String, RemoteAudioStats> mRemoteAudioStatsMap = new ConcurrentHashMap<>();

    /**
     * When the referent is collected or destroy sets this to null, every forwarding method returns
     * -1, channelId returns "" and setupRemoteVideo returns 0.
     */
    private WeakReference<RtcChannel> mRtcChannel;
    private AgoraRtcEngineWrapper mRtcEngine;

    /**
     * The channel is dereferenced at once, so rtcChannel must not be null. mRtcChannelEventHandler
     * is already set here, because Java runs field initializers before the constructor body, even
     * those written further down.
     */
    public AgoraRtcRoomWrapper(AgoraRtcEngineWrapper engine, RtcChannel rtcChannel) {
        mRtcEngine = engine;
        mRtcChannel = new WeakReference<>(rtcChannel);
        mRtcChannel.get().setRtcChannelEventHandler(mRtcChannelEventHandler);
    }

    public String channelId() {
        return mRtcChannel != null && mRtcChannel.get() != null ? mRtcChannel.get().channelId() : "";
    }

    public void setRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        OnerLogUtil.d(TAG, "setRtcRoomEventHandler");
        // The weak reference wraps this object's own rtcVendorHandler closure, not the handler
        // argument, so the render path and the room event path get different callbacks.
        mRenderHandler = new WeakReference<RtcVendorHandler>(rtcVendorHandler);
        mHandler = new WeakReference<>(handler);
    }

    /**
     * Leaves the channel only if joinChannel or a prior state marked it in-room, then destroys it.
     * The report is sent before mRtcChannel is nulled, so channelId() still gives the real id.
     * After this, every channel call returns -1.
     */
    public int destroy() {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "destroy");
            if(mIsInRoom) {
                mRtcChannel.get().leaveChannel();
            }
            mIsInRoom = false;
            ret = mRtcChannel.get().destroy();
            OnerReport.sdkRtcAPICall(ret, "", "destroy", channelId(), mUserId);
            mRtcChannel = null;
        }
        return ret;
    }

    /**
     * mUserId is stored before the channel check, so later reports carry this account even if the
     * join never reached the channel.
     */
    public int joinChannel(String token, String userAccount) {
        mUserId = userAccount;
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "joinChannel uid : " + userAccount);
            // The in-room flag is set before the join call and is not cleared when it returns an
            // error, so destroy will still call leaveChannel in that case.
            mIsInRoom = true;
            ret = mRtcChannel.get().joinChannelWithUserAccount(token, userAccount, mChannelMediaOptions);
            // the token itself is a credential and is not reported
            OnerReport.sdkRtcAPICallDirect(ret, String.format(Locale.getDefault(), "{token:%s, uid:%s}",
                    TextUtils.isEmpty(token) ? "" : "***", userAccount), "joinChannel", channelId(),userAccount);
        }
        return ret;
    }

    public int leaveChannel() {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "leaveChannel");
            mIsInRoom = false;
            ret = mRtcChannel.get().leaveChannel();
            OnerReport.sdkRtcAPICall(ret, "", "leaveChannel", channelId(), mUserId);
        }
        return ret;
    }

    /**
     * Returns 0 without touching the channel, so callers see success whatever the arguments.
     */
    public int enableAudioVolumeIndication(int interval, int smooth){
        return 0;
    }

    /**
     * Takes no options; what is sent depends on the client role and mute state already applied.
     */
    public int publish() {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "publish");
            ret = mRtcChannel.get().publish();
            OnerReport.sdkRtcAPICall(ret, "", "publish", channelId(), mUserId);
        }
        return ret;
    }

    public int unpublish() {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "unpublish");
            ret = mRtcChannel.get().unpublish();
            OnerReport.sdkRtcAPICall(ret, "", "unpublish", channelId(), mUserId);
        }
        return ret;
    }

    /**
     * Like enableAudioVolumeIndication, this reports success without a channel call.
     */
    public int setChannelProfile(OnerDefines.ChannelProfile channelProfile){
        return 0;
    }

    /**
     * The report is sent even when the channel is missing, with ret of -1.
     */
    public int setClientRole(OnerDefines.ClientRole role) {
        OnerLogUtil.d(TAG, "setClientRole : " + role);
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            switch (role) {
                case CLIENT_ROLE_BROADCASTER:
                    // Becoming a broadcaster re-applies the global local audio and video mute
                    // flags from OnerEngineData through the engine, so a switch of role keeps the
                    // user's earlier mute choice.
                    ret = mRtcChannel.get().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                    if(mRtcEngine != null) {
                        mRtcEngine.muteLocalAudioStream(OnerEngineData.instance().muteLocalAudio);
                        mRtcEngine.muteLocalVideoStream(OnerEngineData.instance().muteLocalVideo);
                    }
                    break;
                case CLIENT_ROLE_AUDIENCE:
                // Both audience variants map to the single Agora audience role.
                case CLIENT_ROLE_AUDIENCE_SILENT:
                    ret = mRtcChannel.get().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                    break;
                default:
                    break;
            }
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{role:%s}", role),
                "setClientRole", channelId(), mUserId);
        return ret;
    }

    public int setRemoteRenderMode(String userAccount, int renderMode) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            // An account unknown to the engine, or a null engine, becomes uid 0 via
            // getAgoraIntUid.
            int uid = getAgoraIntUid(userAccount);
            ret = mRtcChannel.get().setRemoteRenderMode(uid, renderMode);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{uid:%s, mode:%d}", userAccount, renderMode),
                "setRemoteRenderMode", channelId(), mUserId);
        return ret;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        // The option flag changes before the channel check, so it takes effect at the next join
        // even when no channel call is made.
        mChannelMediaOptions.autoSubscribeAudio = !mute;
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG,"setDefaultMuteAllRemoteAudioStreams : " + mute);
            ret = mRtcChannel.get().setDefaultMuteAllRemoteAudioStreams(mute);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{muted:%b}", mute),
                "setDefaultMuteAllRemoteAudioStreams", channelId(), mUserId);
        return ret;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        mChannelMediaOptions.autoSubscribeVideo = !mute;
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams : " + mute);
            ret = mRtcChannel.get().setDefaultMuteAllRemoteVideoStreams(mute);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{muted:%b}", mute),
                "setDefaultMuteAllRemoteVideoStreams", channelId(), mUserId);
        return ret;
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        // Writes the same autoSubscribeAudio flag as setDefaultMuteAllRemoteAudioStreams, so
        // whichever of the two runs last decides the value used at join.
        mChannelMediaOptions.autoSubscribeAudio = !mute;
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG,"muteAllRemoteAudioStreams : " + mute);
            ret = mRtcChannel.get().muteAllRemoteAudioStreams(mute);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{muted:%b}", mute),
                "muteAllRemoteAudioStreams", channelId(), mUserId);
        return ret;
    }

    public int muteRemoteAudioStream(String userAccount, boolean mute) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            int uid = getAgoraIntUid(userAccount);
            ret = mRtcChannel.get().muteRemoteAudioStream(uid, mute);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", userAccount, mute),
                "muteRemoteAudioStream", channelId(), mUserId);
        return ret;
    }

    public int muteAllRemoteVideoStreams(boolean mute) {
        // Shares autoSubscribeVideo with setDefaultMuteAllRemoteVideoStreams; the later call wins
        // for the next join.
        mChannelMediaOptions.autoSubscribeVideo = !mute;
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams : " + mute);
            ret = mRtcChannel.get().muteAllRemoteVideoStreams(mute);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{muted:%b}", mute),
                "muteAllRemoteVideoStreams", channelId(), mUserId);
        return ret;
    }

    public int muteRemoteVideoStream(String userAccount, boolean mute) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            int uid = getAgoraIntUid(userAccount);
            ret = mRtcChannel.get().muteRemoteVideoStream(uid, mute);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", userAccount, mute),
                "muteRemoteVideoStream", channelId(), mUserId);
        return ret;
    }

    public int setRemoteVideoStreamType(String userAccount, int streamType) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            int uid = getAgoraIntUid(userAccount);
            ret = mRtcChannel.get().setRemoteVideoStreamType(uid, streamType);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{uid:%s, streamType:%d}", userAccount, streamType),
                "setRemoteVideoStreamType", channelId(), mUserId);
        return ret;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            ret = mRtcChannel.get().setRemoteDefaultVideoStreamType(streamType);
        }
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{streamType:%d}", streamType),
                "setRemoteDefaultVideoStreamType", channelId(), mUserId);
        return ret;
    }

    /**
     * Unlike the mute and role calls, this one and removePublishStreamUrl send no report.
     */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            ret = mRtcChannel.get().addPublishStreamUrl(url, transcodingEnabled);
        }
        return ret;
    }

    public int removePublishStreamUrl(String url) {
        int ret = -1;
        if(mRtcChannel != null && mRtcChannel.get() != null) {
            ret = mRtcChannel.get().removePublishStreamUrl(url);
        }
        return ret;
    }

    /**
     * Returns 0 without configuring the channel.
     */
    public int setLiveTranscoding(OnerLiveTranscoding transcoding) {
        return 0;
    }

    // 设置canvas中接收到的远端视频数据类型byte或者texture
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        // ret starts at 0, so a missing channel, or a canvas with no surfaceView, textureView or
        // surface, returns 0 rather than -1.
        int ret = 0;
        int uid = getAgoraIntUid(canvas.uid);
        if(mRtcChannel != null) {
            RtcChannel rtcChannel = mRtcChannel.get();
            if(rtcChannel != null) {
                // Any existing renderer for this uid is detached first, so a canvas with no view
                // leaves that user with no custom renderer.
                rtcChannel.setRemoteVideoRenderer(uid, null);
                // surfaceView wins over textureView, which wins over surface; only the first
                // non-null one is used.
                if (canvas.surfaceView != null) {
                    // Each renderer takes the engine's shared EGL context and render callback, so
                    // mRtcEngine must be set before remote video is set up.
                    AgoraRenderTool remoteRenderTool = new AgoraRenderTool(canvas.surfaceView, canvas.channelId, canvas.uid, mRtcEngine.mRenderCallback);
                    remoteRenderTool.init(mRtcEngine.mAgoraEglBase.getEglBaseContext());
                    remoteRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
                    remoteRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
                    remoteRenderTool.setMirror(false);
                    remoteRenderTool.setOnerHandlerRef(mRenderHandler);
                    ret = rtcChannel.setRemoteVideoRenderer(uid, remoteRenderTool);
                    // The render mode is applied after the renderer is attached; its return value
                    // is dropped, so ret reflects only the attach.
                    rtcChannel.setRemoteRenderMode(uid, canvas.renderMode);
                } else if (canvas.textureView != null) {
                    AgoraRenderTool remoteRenderTool = new AgoraRenderTool(canvas.textureView, canvas.channelId, canvas.uid, mRtcEngine.mRenderCallback);
                    remoteRenderTool.init(mRtcEngine.mAgoraEglBase.getEglBaseContext());
                    remoteRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
                    remoteRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
                    remoteRenderTool.setMirror(false);
                    remoteRenderTool.setOnerHandlerRef(mRenderHandler);
                    // The textureView and surface branches also call bind2LocalVideo(false); the
                    // surfaceView branch leaves it at its default.
                    remoteRenderTool.bind2LocalVideo(false);
                    ret = rtcChannel.setRemoteVideoRenderer(uid, remoteRenderTool);
                    rtcChannel.setRemoteRenderMode(uid, canvas.renderMode);
                } else if (canvas.surface != null) {
                    AgoraRenderTool remoteRenderTool = new AgoraRenderTool(canvas.surface, canvas.channelId, canvas.uid, mRtcEngine.mRenderCallback);
                    remoteRenderTool.init(mRtcEngine.mAgoraEglBase.getEglBaseContext());
                    remoteRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
                    remoteRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
                    remoteRenderTool.setMirror(false);
                    remoteRenderTool.setOnerHandlerRef(mRenderHandler);
                    remoteRenderTool.bind2LocalVideo(false);
                    ret = rtcChannel.setRemoteVideoRenderer(uid, remoteRenderTool);
                    rtcChannel.setRemoteRenderMode(uid, canvas.renderMode);
                }
            }
        }

        return ret;
    }

    /**
     * 事件回调处理
     */
    private IRtcChannelEventHandler mRtcChannelEventHandler = new AgoraRtcRoomWrapperClosure(this);

    /**
     * Returns 0 when there is no engine, so calls then target uid 0.
     */
    private int getAgoraIntUid(String onerUid) {
        AgoraRtcEngineWrapper engine = mRtcEngine;
        return engine != null ? engine.getAgoraIntUid(onerUid) : 0;
    }

    /**
     * If the engine has no mapping for agoraUid, the local mUserId is returned. For example, an
     * unmapped uid after joining as "alice" yields "alice". An empty string comes back when the
     * engine is null, or when the mapping is empty before any join.
     */
    final String getOnerStringUid(int agoraUid) {
        String onerUid = "";
        AgoraRtcEngineWrapper engine = mRtcEngine;
        if(engine != null) {
            onerUid = engine.getOnerStringUid(agoraUid);
            if(TextUtils.isEmpty(onerUid)) {
                onerUid = mUserId;
            }
        }
        return onerUid;
    }

    /**
     * This strong field is what keeps the render closure reachable, since setRtcRoomEventHandler
     * hands it out only through a WeakReference.
     */
    private RtcVendorHandler rtcVendorHandler = new AgoraRtcRoomWrapperClosure2(this);

}
