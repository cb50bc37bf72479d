/*
 * Adapts a pooled RTC SDK proxy to the RtcEngine interface for a classroom viewer: the constructor
 * borrows an engine from RtcEnginePool, reports whether it was preloaded, and sets up a
 * silent-audience role, video encoding and extra parameters. joinChannel stores the channel as
 * roomId, which later calls and the SDK event callbacks use. The private engineHandler receives
 * SDK events through a ProxyOnerEngineHandler and forwards them to the EngineEventListener, the
 * stats tracker and monitors. Remote video is shown by posting to the main thread, which creates a
 * TextureView, binds it via joinRoom and hands it to the callback. destroy ends the pool lifecycle
 * begun in the constructor; many interface methods here have empty bodies or fixed return values.
 */
package com.edu.classroom.rtc.manager.engine.oner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.engine.EngineHandlerSetter;
import com.edu.classroom.base.engine.WrappedEngine;
import com.edu.classroom.base.monitor.ClassroomMonitor;
import com.edu.classroom.base.sdkmonitor.SdkMonitor;
import com.edu.classroom.base.utils.FileUtils2;
import com.edu.classroom.compat.IClassroomOnerEngineHandler;
import com.edu.classroom.compat.IOnerSDKProxy;
import com.edu.classroom.compat.bytertc.BasicOptions;
import com.edu.classroom.compat.oner.ClassroomOnerDefines;
import com.edu.classroom.compat.bytertc.StreamOptions;
import com.edu.classroom.compat.bytertc.VideoCanvas2;
import com.edu.classroom.rtc.api.ClassroomOnerStrategy;
import com.edu.classroom.rtc.api.RtcEnginePool;
import com.edu.classroom.rtc.api.RtcEventListener;
import com.edu.classroom.rtc.api.RtcEventReporter;
import com.edu.classroom.rtc.api.RtcSessionMonitor;
import com.edu.classroom.rtc.api.StateListener;
import com.edu.classroom.rtc.api.UserStream;
import com.edu.classroom.rtc.api.engine.RtcEngine;
import com.edu.classroom.rtc.api.entity.ClientRole;
import com.edu.classroom.rtc.manager.RtcEnumMapper;
import com.edu.classroom.rtc.manager.engine.EngineEventListener;
import com.edu.classroom.rtc.manager.engine.ProxyOnerEngineHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import static com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
import static com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER;
import static com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED;

public class OnerRtcEngine implements RtcEngine {

    /**
     * Null until joinChannel assigns it; callbacks and leaveRoom, bindView and setRemoteVideoMuted
     * use this value rather than the room id carried by each SDK event.
     */
    private String roomId;
    private Context context;
    /**
     * Bound to the main looper so remote TextureViews are created and handed out on the UI thread,
     * whatever thread the SDK raises events on.
     */
    private Handler mainHandler;
    private EngineEventListener callback;
    private String appId;

    /**
     * Holds the pool engine's handler slot; the constructor installs a ProxyOnerEngineHandler in
     * it so SDK events reach engineHandler below.
     */
    private EngineHandlerSetter engineHolder;
    /**
     * Stays null if anything in the constructor before its assignment throws, since that exception
     * is swallowed; most methods check for null before use.
     */
    private IOnerSDKProxy sdkProxy;

    private ClassroomOnerDefines.OnerSubscribeFallbackOptions pullFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED;//初始化为关闭
    /**
     * Nothing in this class changes this value; it is only read when onMessageReceived tags
     * monitor events.
     */
    private ClassroomOnerDefines.OnerPublishFallbackOptions pushFallbackOptions = STREAM_FALLBACK_OPTION_DISABLED;

    /**
     * Receives join start, join success and first local audio and video events; destroy resets it.
     */
    private RtcSessionMonitor statsTracker = new RtcSessionMonitor();

    /**
     * All setup runs inside one try block whose exceptions are ignored, so a failure part-way
     * leaves the engine partly configured.
     */
    public OnerRtcEngine(Context context,
                         boolean notReportPreload,
                         String appId,
                         String token,
                         ExecutorService executorService,
                         EngineEventListener callback,
                         Boolean createInSubThreadEnable) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callback = callback;
        this.appId = appId;
        String uid = ClassroomConfig.requireConfig().getAccountInfo().getUserId().invoke();
        try {
            // The third argument is the negation of getBoe() from the network config.
            WrappedEngine engine = RtcEnginePool.getEngine(context, appId, ClassroomConfig.requireConfig().getNetworkConfig().getBoe() ^ true, false);
            JSONObject onerScene = new JSONObject();
            JSONObject preloadTime = new JSONObject();
            JSONObject metricExtra = new JSONObject();
            JSONObject categoryExtra = new JSONObject();
            metricExtra.put("sence", "live");
            // Example: engine.createTime 10000 and elapsedRealtime 12500 gives an interval and
            // cost_time of 2500 with state 0; an engine that was not preloaded reports only state
            // 1.
            if (!notReportPreload) {
                if (engine.preload) {
                    onerScene.put("rtc_engine_preload_state", 0);
                    preloadTime.put("rtc_engine_preload_interval", SystemClock.elapsedRealtime() - engine.createTime);
                    categoryExtra.put("cost_time", SystemClock.elapsedRealtime() - engine.createTime);
                    categoryExtra.put("state", 0);
                } else {
                    onerScene.put("rtc_engine_preload_state", 1);
                    categoryExtra.put("state", 1);
                }
                ClassroomMonitor.reportServiceAction("classroom", "classroom_rtc_preload", onerScene, preloadTime, metricExtra, categoryExtra);
            }
            this.engineHolder = engine.proxyEngineHandler;
            this.sdkProxy = engine.engine;
            ProxyOnerEngineHandler engineHandler = new ProxyOnerEngineHandler();
            // Routing through a ProxyOnerEngineHandler lets further handlers be added to its list
            // alongside this engine's own.
            engineHandler.getEngineHandlers().add(this.engineHandler);
            this.engineHolder.setHandler(engineHandler);

            // Pairs with onEngineLifeEnd in destroy, so the pool can tell when this engine's
            // lifetime is over.
            RtcEnginePool.onEngineLifeStart();

            sdkProxy.setRoomToken(token);

            // When hardware encoding is enabled this is empty, otherwise it appends an entry
            // turning it off; decEnable does the reverse, adding an entry only when hardware
            // decoding is enabled.
            String hwEnable = ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isHardwareEncodeEnabled() ? "" : ",{\"che.hardware_encoding\": 0}";
            String decEnable = ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isHardwareDecodeEnabled() ? ",{\"che.hardware_decoding\": 1}" : "";
            // The JSON string is assembled from a fixed playout delay and audio codec entry plus
            // the optional encode and decode entries above, and passed to setRemoteUserId.
            sdkProxy.setRemoteUserId("{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}" + hwEnable + decEnable + "] }");
            // roomId has not been assigned yet at this point, because only joinChannel sets it.
            this.sdkProxy.setClientRole(this.roomId, CLIENT_ROLE_AUDIENCE_SILENT);
            sdkProxy.resetState();

            sdkProxy.setVideoEnabled(true);
            sdkProxy.setSpeakerphoneOn(false);
            sdkProxy.setLocalAudioEnabled(false);

            // 设置编码参数
            ClassroomConfig.requireConfig().getSettings();
            Pair<Integer, Integer> resolution = new Pair<>(320, 240);
            // The null strategy is passed on to RtcEnumMapper.toResolutionStrategy inside
            // setVideoEncodeConfig.
            setVideoEncodeConfig(resolution.getFirst(), resolution.getSecond(), 15, 200, null);
            File file = FileUtils2.getLogDir(this.context);
            if (file != null) {
                // The absolute path of the log directory is given to setAppId only when FileUtils2
                // returns a directory.
                sdkProxy.setAppId(file.getAbsolutePath());
            }
            sdkProxy.setLocalVideoSize(300, 3);

            // The reported values repeat the settings above: 300 as in setLocalVideoSize,
            // "320,240", 15 fps and 200 max kbitrate, with the broadcaster role's ordinal.
            RtcEventReporter.INSTANCE.reportStreamConfig(
                    CLIENT_ROLE_BROADCASTER.ordinal(),
                    300,
                    resolution.getFirst() + "," + resolution.getSecond(),
                    15,
                    200);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void startEngine() {
        // Uses the current roomId, so before joinChannel the report and setLogDirectory receive
        // null.
        leaveRoom(this.roomId);
    }

    @Override
    public boolean joinChannel(String accessToken, String channelName, String optionalInfo, String optionalUid) {
        // Assigned before anything else, so later calls and callbacks see this channel even if the
        // reporting below throws.
        this.roomId = channelName;
        try {
            if (sdkProxy != null) {
                // Reported only when the constructor obtained a proxy; any exception is logged and
                // reported, and the method still returns true.
                RtcEventReporter.INSTANCE.onReservedEvent(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RtcEventReporter.INSTANCE.onExceptionError(e.toString());
        }

        statsTracker.onJoinChannelBegin(roomId, -1);
        return true;
    }

    @Override
    public void leaveChannel() {
        // do nothing

    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void setVideoQuality(int mode) {
    }

    @Override
    public void setVideoEnabled(boolean enable) {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Does nothing without a proxy; reporting or SDK failures are swallowed, so callers get no
     * sign of them.
     */
    public void leaveRoom(String roomId) {
        if (sdkProxy != null) {
            try {
                JSONObject onerScene = new JSONObject();
                onerScene.put("scene", "live");
                JSONObject categoryExtra = new JSONObject();
                categoryExtra.put("appId", appId);
                categoryExtra.put("room_id", roomId);
                ClassroomMonitor.reportServiceAction("classroom", "rtc_engine_leavechannel", null, null, onerScene, categoryExtra);
                // Runs after the leave-channel report, and is skipped if building that report
                // throws.
                sdkProxy.setLogDirectory(roomId);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setAutoPublish(boolean autoPublish) {
        if (sdkProxy == null) return;
        sdkProxy.setLocalAudioEnabled(autoPublish);
        // Example: true enables local audio and sets the low-stream subscribe fallback; false
        // disables both; the chosen value is also stored for onMessageReceived to attach to
        // monitor events.
        pullFallbackOptions = autoPublish ? ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW : ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED;
        sdkProxy.setSubscribeFallbackOptions(pullFallbackOptions);
        RtcEventReporter.INSTANCE.enableDualStreamReceive(autoPublish);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    @Override
    public void setLocalAudioMuted(boolean mute) {
    }

    @Override
    public void setRemoteVideoMuted(String streamId, boolean mute) {
        if (sdkProxy != null) {
            if (mute) {
                // Only a mute request changes the role; the two calls below are this class's own
                // setVideoEnabled and setLocalAudioMuted, whose bodies are empty.
                sdkProxy.setClientRole(roomId, CLIENT_ROLE_AUDIENCE_SILENT);
            }
            setVideoEnabled(true);
            setLocalAudioMuted(true);
        }
        // Reported whether or not a proxy exists.
        RtcEventReporter.INSTANCE.onStopPublish();
    }

    @Override
    public void setRemoteAudioMuted(String streamId, boolean mute) {
        if (sdkProxy != null) {
            sdkProxy.muteRemoteAudio(streamId, mute);
            RtcEventReporter.INSTANCE.muteAllAudio(streamId, mute);
        }
    }

    @Override
    public void setVideoEncodeConfig(int width, int height, int fps, int maxKBitrate, ClassroomOnerStrategy strategy) {
        if (sdkProxy != null) {
            sdkProxy.setVideoResolution(width, height, fps, maxKBitrate, RtcEnumMapper.INSTANCE.toResolutionStrategy(strategy));
        }
    }

    @Override
    public void setResolution(int width, int height) {
    }

    @Override
    public void subscribeStream(String uid, String streamId, boolean enable) {
        if (sdkProxy != null) {
            // The reporter receives uid and enable, not the stream id.
            sdkProxy.subscribeStream(uid, streamId, enable);
            RtcEventReporter.INSTANCE.muteAllVideo(uid, enable);
        }
    }

    @Override
    public void publishStream(String uid, String streamId, boolean enable) {
        if (sdkProxy != null) {
            // Forwards to the proxy's unsubscribeStream with the same three arguments.
            sdkProxy.unsubscribeStream(uid, streamId, enable);
        }
    }

    @Override
    public void setRemoteVideoSubscribed(String uid, boolean enable) {
        if (sdkProxy != null) {
            sdkProxy.muteRemoteVideo(uid, enable);
            RtcEventReporter.INSTANCE.muteAllVideo(uid, enable);
        }
    }

    @Override
    public void setListener(StateListener listener) {

    }

    @Override
    public void setEventHandler(RtcEventListener listener) {

    }

    @Override
    public void destroy() {
        // The tracker is reset first, then the pool lifecycle count started in the constructor is
        // ended before the pool is asked to destroy the engine.
        this.statsTracker.reset();
        RtcEnginePool.onEngineLifeEnd();
        RtcEnginePool.tryDestroyEngine(false);
        RtcEventReporter.INSTANCE.onEngineDestroy();
    }

    @Override
    public void setAudioMuted(Boolean mute) {
    }

    @Override
    public void setFrameRate(int frameRate) {
    }

    @Override
    public void setClientRole(String roleType, ClientRole role) {
        if (sdkProxy != null) {
            // roleType goes in as the room argument and role is ignored, so every call sets the
            // silent-audience role.
            sdkProxy.setClientRole(roleType, CLIENT_ROLE_AUDIENCE_SILENT);
        }
    }

    @Override
    public void setRenderRect(int startX, int startY, int witdh, int height) {
        if (sdkProxy == null) return;
        sdkProxy.setVideoRegion(startX, startY, witdh, height);
    }

    @Override
    public void setRemoteUserPriority(String streamId, ClassroomOnerDefines.OnerRemoteUserPriority userPriority) {
        if (sdkProxy == null) return;
        sdkProxy.setRemoteUserPriority(streamId, userPriority);
    }

    @Override
    public void enableLocalAudio(boolean muted) {
        // The argument goes to setVideoCaptureEnabled and the video mute report; this method does
        // not check for a missing proxy.
        sdkProxy.setVideoCaptureEnabled(muted);
        RtcEventReporter.INSTANCE.muteVideo(muted);
    }

    @Override
    public Map<String, UserStream> getRemoteStreams(String channelId) {
        return new HashMap<>();
    }

    @Override
    public BasicOptions getRemoteStream(String streamId) {
        return new BasicOptions();
    }

    @Override
    public void setAudioCaptureEnabled(boolean enable) {
    }


    @Override
    @SuppressLint("CheckResult")
    public boolean setStreamMuted(String streamId, int mode, boolean enable) {
        return true;
    }

    @Override
    public boolean pushStream(String channelId, String stream, int relayedMode) {
        return false;
    }


    @Override
    public boolean isJoined() {
        return false;
    }

    @Override
    public StreamOptions getEngineApi() {
        return sdkProxy.getAudioEffectManager();
    }

    @Override
    public void setAudioProfile(int audioProfile) {
        // do nothing
    }

    @Override
    public TextureView getLocalView() {
        // do nothing
        return null;
    }

    @Override
    public String getSdkVersion() {
        // Returns an empty string when the constructor did not obtain a proxy.
        return this.sdkProxy != null ? this.sdkProxy.getSdkVersion() : "";
    }

    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Wraps the view in a VideoCanvas2 with render value 1 and the stream id, and binds it through
     * joinRoom with the current roomId before reporting playback start.
     */
    private void bindView(IOnerSDKProxy sdkProxy, TextureView surfaceView, String streamId) {
        VideoCanvas2 canvas = new VideoCanvas2(surfaceView, 1, null, streamId);
        sdkProxy.joinRoom(roomId, canvas);
        RtcEventReporter.INSTANCE.startPlayUser(streamId);
    }

    /**
     * Registered in the constructor; each event is passed to callback only when one is set, and
     * several events are forwarded under a different listener method.
     */
    private IClassroomOnerEngineHandler engineHandler = new IClassroomOnerEngineHandler() {

        @Override
        public void onUserLeave(String userRoomId, String uid, int reason) {
            if (callback != null) {
                // Forwards the stored roomId, not userRoomId from the event.
                callback.onUserOffline(roomId, uid, reason);
            }
        }

        @Override
        public void onEngineError(String errorRoomId, String uid, int errorCode) {
            if (callback != null) {
                callback.onError(errorCode);
            }
        }

        @Override
        public void onRemoteVideoStats(String streamId, RemoteVideoStats remoteVideoStats) {
            if (callback != null) {
                // The stream id is dropped and the stored roomId is sent instead.
                callback.onRemoteVideoStats(roomId, remoteVideoStats);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String frameRoomId, String uid, int elapsed) {
            ClassroomMonitor.reportDetailLaunch("first_audio_frame", elapsed);
        }

        @Override
        public void onVideoSourceChanged(String streamId, String streamType, int videoSourceType) {
            if (callback != null) {
                // Source changes are forwarded as onRejoinChannelSuccess with the stream id, type
                // and source type unchanged.
                callback.onRejoinChannelSuccess(streamId, streamType, videoSourceType);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (callback != null) {
                callback.onFirstLocalAudioFrame(elapsed);
            }
            // The stats tracker hears of the frame even when no callback is set.
            statsTracker.onFirstLocalAudio();
        }

        @Override
        public void onMessageReceived(String streamId, JSONObject msgObj) {
            // msgObj is enriched in place; if any put or config lookup throws, the exception is
            // ignored and the event is not sent to SdkMonitor.
            if (msgObj == null) return;
            try {
                msgObj.put("ex_app_role", "student");
                msgObj.put("ex_host_id", ClassroomConfig.requireConfig().getAppProperty().getAid());
                msgObj.put("ex_channel", ClassroomConfig.requireConfig().getAppProperty().getChannel());
                // A fixed version string, not read from the SDK; getSdkVersion returns the proxy's
                // version instead.
                msgObj.put("ex_sdk_version", "6.7.0.1");
                msgObj.put("ex_app_version", ClassroomConfig.requireConfig().getAppProperty().getAppVersion());
                // These are the current fallback values; pull reflects the last setAutoPublish
                // call.
                msgObj.put("ex_send_fallback_option", OnerRtcEngine.this.pushFallbackOptions);
                msgObj.put("ex_pull_fallback_option", OnerRtcEngine.this.pullFallbackOptions);
                SdkMonitor.INSTANCE.monitorEvent(streamId, msgObj);

            } catch (Exception ignored) {
            }
        }

        @Override
        public void onRtcStatsUpdated(String userid, String streamId, IClassroomOnerEngineHandler.RtcStats rtcStats) {
            if (callback != null) {
                // Stats updates reach the listener through onLeaveChannel together with the stored
                // roomId.
                callback.onLeaveChannel(roomId, rtcStats);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            // Only the tracker is told; the size and elapsed time are not forwarded.
            statsTracker.onFirstLocalVideo();
        }

        @Override
        public void onAudioVolumeIndication(IClassroomOnerEngineHandler.UserInfo2[] speakers, int totalVolume) {
            if (callback != null) {
                callback.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onTokenExpired(String roomId, String userId, int elapseSinceLastToken) {
            if (callback != null) {
                // The listener gets only elapseSinceLastToken, as a warning value.
                callback.onWarning(elapseSinceLastToken);
            }
        }

        @Override
        public void onLocalVideoStats(IClassroomOnerEngineHandler.LocalVideoStats localVideoStats) {
            if (callback != null) {
                callback.onLocalVideoStats(localVideoStats);
            }
        }

        @Override
        public void onJoinRoomSuccess(String joinedRoomId, String uid, int elapsed) {
            if (callback != null) {
                // joinedRoomId from the event is forwarded here, unlike most other events, which
                // use the stored roomId.
                callback.onJoinChannelSuccess(joinedRoomId, uid, elapsed);
            }
            // The tracker always gets 0 here; the join time goes only to the callback.
            statsTracker.onJoinChannelSuccess(joinedRoomId, 0);
        }

        @Override
        public void onFirstRemoteVideoFrame(@Nullable String frameRoomId,
                                              @Nullable String uid,
                                              int width,
                                              int height,
                                              int elapsed,
                                              int reserved) {
            // Without a listener, or if it declines this uid, no view is created or bound.
            if (callback == null) {
                return;
            }
            if (!callback.canCreateVideoView(uid)) {
                return;
            }
            // View creation is deferred to the main thread; uid is used as the stream id and
            // reserved as the render mode.
            mainHandler.post(() -> bindRemoteView(uid, reserved));
        }

        private void bindRemoteView(@Nullable String streamId, int renderMode) {
            // The proxy is checked again at run time because this runs later on the main thread;
            // the view is bound to the SDK before it is handed to the listener.
            if (sdkProxy != null) {
                TextureView surfaceView = new TextureView(context);
                bindView(sdkProxy, surfaceView, streamId);
                if (callback != null) {
                    callback.setRemoteRenderView(roomId, streamId, surfaceView, renderMode);
                }
            }
        }

    };
}
