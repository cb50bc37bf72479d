/*
 * Adapts a pooled RTC engine proxy to the classroom RtcEngine interface for a participant who
 * mostly receives. The constructor borrows an engine from RtcEnginePool, installs a
 * ProxyOnerEngineHandler that wraps the anonymous engineHandler, and pushes the initial audio,
 * video and role settings. SDK callbacks then pass through engineHandler to the
 * EngineEventListener, and remote video views are built on the main thread. joinChannel stores the
 * room id that role changes, remote view binding and leave reporting read later, so it has to run
 * before them. Many methods skip their work when sdkProxy is null, and several are empty or return
 * fixed values.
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
import com.edu.classroom.livecore.SurfaceCallback;
import com.edu.classroom.livecore.TextureVideoPlayer;
import com.edu.classroom.rtc.api.ClassroomOnerStrategy;
import com.edu.classroom.rtc.api.RtcSessionMonitor;
import com.edu.classroom.rtc.api.RtcEventReporter;
import com.edu.classroom.rtc.api.ResolutionParams;
import com.edu.classroom.rtc.api.RtcEnginePool;
import com.edu.classroom.rtc.api.RtcEventListener;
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

public class ClassroomRtcEngine implements RtcEngine, SurfaceCallback {

    /**
     * Receives the translated engine events; it may be null, so the callbacks that forward to it
     * check for null first.
     */
    private EngineEventListener engineEventListener;
    /**
     * Engine proxy taken from the pooled WrappedEngine in the constructor; nearly every engine
     * call goes through it.
     */
    private IOnerSDKProxy sdkProxy;
    /**
     * Subscribe fallback option, replaced by setAutoPublish; it and the publish option are copied
     * into each monitored SDK message.
     */
    private ClassroomOnerDefines.OnerSubscribeFallbackOptions subscribeFallbackOption = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED;
    private ClassroomOnerDefines.OnerPublishFallbackOptions publishFallbackOption = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED;
    /**
     * Set by joinChannel from its streamId argument and null before that; the constructor's
     * setClientRole call runs while it is still null.
     */
    private String roomId;
    /**
     * Bound to the main looper so that TextureViews for remote users are created and handed out on
     * the UI thread.
     */
    private Handler mainHandler;
    /**
     * Released and cleared in setRemoteVideoMuted; enableLocalAudio only acts while it is
     * non-null.
     */
    private TextureVideoPlayer mediaController;
    private Context context;
    private String appId;
    /**
     * Handler setter of the pooled engine; the constructor installs the proxy handler on it.
     */
    private EngineHandlerSetter engineHolder;
    /**
     * Tracks join timing and first local audio for this session; destroy resets it.
     */
    private RtcSessionMonitor rtcStatsMonitor = new RtcSessionMonitor();

    /**
     * Translates SDK callbacks into EngineEventListener calls. Several callbacks pass the joined
     * room id field instead of the roomId they receive.
     */
    private IClassroomOnerEngineHandler engineHandler = new IClassroomOnerEngineHandler() {
        @Override
        public void onUserLeave(String roomId, String uid, int reason) {
            if (engineEventListener != null) {
                // ClassroomRtcEngine.this.roomId is the joined room; the roomId parameter of the
                // callback shadows the field inside this method.
                engineEventListener.onUserOffline(ClassroomRtcEngine.this.roomId, uid, reason);
            }
        }

        @Override
        public void onConnectionState(int state) {
        }

        @Override
        public void onJoinRoomSuccess(String roomId, String uid, int elapsed) {
            if (engineEventListener != null) {
                engineEventListener.onJoinChannelSuccess(roomId, uid, elapsed);
            }
            // Runs outside the listener check, so join timing is recorded even when no listener is
            // set.
            rtcStatsMonitor.onJoinChannelSuccess(roomId, 0);
        }

        @Override
        public void onUserJoined(String roomId, String uid, int elapsed) {
            if (engineEventListener != null) {
                engineEventListener.onUserJoined(ClassroomRtcEngine.this.roomId, uid, elapsed);
            }
        }

        @Override
        public void onTokenExpired(String streamId, String roomId, int errorCode) {
            if (engineEventListener != null) {
                engineEventListener.onWarning(errorCode);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats localVideoStats) {
            if (engineEventListener != null) {
                engineEventListener.onLocalVideoStats(localVideoStats);
            }
        }

        @Override
        public void onAudioVolumeIndication(UserInfo2[] userInfos, int totalVolume) {
            if (engineEventListener != null) {
                engineEventListener.onAudioVolumeIndication(userInfos, totalVolume);
            }
        }

        @Override
        public void onRtcStatsUpdated(String stream, String roomId, RtcStats rtcStats) {
            if (engineEventListener != null) {
                engineEventListener.onLeaveChannel(ClassroomRtcEngine.this.roomId, rtcStats);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(@Nullable String roomId, @Nullable String uid, int width, int height, int elapsed, int reserved) {
            if (engineEventListener == null) {
                return;
            }
            // The listener decides per uid whether a view is wanted. Creation is posted to the
            // main handler, and the reserved value travels on as the render reason.
            if (engineEventListener.canCreateVideoView(uid)) {
                mainHandler.post(() -> renderRemoteView(uid, reserved));
            }
        }

        // Builds a fresh TextureView on each call, binds it to the remote uid through
        // setupRemoteView, and then gives it to the listener with the joined room id.
        private void renderRemoteView(@Nullable String remoteUid, int reason) {
            if (sdkProxy != null) {
                TextureView remotVideoView = new TextureView(context);
                setupRemoteView(sdkProxy, remotVideoView, remoteUid);
                if (engineEventListener != null) {
                    engineEventListener.setRemoteRenderView(roomId, remoteUid, remotVideoView, reason);
                }
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String roomId, String uid, int elapsed) {
            // Only the elapsed time is reported, under the first_audio_frame launch metric; the
            // listener is not called.
            ClassroomMonitor.reportDetailLaunch("first_audio_frame", elapsed);
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (engineEventListener != null) {
                engineEventListener.onFirstLocalAudioFrame(elapsed);
            }
            // Records first local audio in the session monitor even when no listener is set.
            rtcStatsMonitor.onFirstLocalAudio();
        }

        @Override
        public void onEngineError(String roomId, String uid, int error) {
            if (engineEventListener != null) {
                engineEventListener.onError(error);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onVideoSourceChanged(String streamId, String roomId, int width) {
            if (engineEventListener != null) {
                engineEventListener.onRejoinChannelSuccess(streamId, roomId, width);
            }
        }

        @Override
        public void onRemoteVideoStats(String streamId, RemoteVideoStats stats) {
            if (engineEventListener != null) {
                engineEventListener.onRemoteVideoStats(roomId, stats);
            }
        }

        // Enriches the SDK event JSON in place with app role, host id, channel, version fields and
        // both fallback options, then forwards it to SdkMonitor. A null payload is dropped.
        @Override
        public void onMessageReceived(String event, JSONObject data) {
            if (data == null) {
                return;
            }
            try {
                data.put("ex_app_role", "student");
                data.put("ex_host_id",
                        ClassroomConfig.requireConfig().getAppProperty().getAid());
                data.put("ex_channel", ClassroomConfig.requireConfig().getAppProperty().getChannel());
                data.put("ex_sdk_version", "6.7.0.1");
                data.put("ex_app_version", ClassroomConfig.requireConfig().getAppProperty().getAppVersion());
                data.put("ex_send_fallback_option", publishFallbackOption);
                data.put("ex_pull_fallback_option", subscribeFallbackOption);
                SdkMonitor.monitorEvent(event, data);
            } catch (Exception e) {
            }
        }
    };

    /**
     * The order of steps matters. The engine comes from the pool first, the preload report reads
     * its creation data, and the proxy handler is installed before any configuration call so that
     * callbacks raised by those calls already reach engineHandler.
     */
    public ClassroomRtcEngine(Context context, boolean optimization, String appId, String token, ExecutorService engineExecutor, EngineEventListener listener, Boolean isPublished) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.engineEventListener = listener;
        this.appId = appId;

        ClassroomConfig room = ClassroomConfig.requireConfig();
        String uuid = (String) room.getAccountInfo().getUserId().invoke();
        // The third argument is true only when the network config's boe flag is false.
        WrappedEngine engine = RtcEnginePool.getEngine(context, appId, !room.getNetworkConfig().getBoe(), false);
        reportPreload(optimization, engine);
        engineHolder = engine.proxyEngineHandler;

        sdkProxy = engine.engine;

        ProxyOnerEngineHandler handler = new ProxyOnerEngineHandler();
        handler.getEngineHandlers().add(engineHandler);
        engineHolder.setHandler(handler);

        sdkProxy.setRoomToken(token);
        // Each optional fragment starts with a comma so it appends to the JSON array. For example,
        // with hardware encoding disabled and hardware decoding enabled, the array holds four
        // entries; with encoding enabled and decoding disabled, it holds only the two fixed
        // entries.
        String hardwareEncodeStr = "";
        String hardwareDecodeStr = "";
        if (!ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isHardwareEncodeEnabled()) {
            hardwareEncodeStr = ",{\"che.hardware_encoding\": 0}";
        }
        if (ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isHardwareDecodeEnabled()) {
            hardwareDecodeStr = ",{\"che.hardware_decoding\": 1}";
        }
        sdkProxy.setRemoteUserId("{\"agora\": [{\"rtc.min_playout_delay\": 50}, " +
                "{\"che.audio.specify.codec\": \"OPUSFB\"}" + hardwareEncodeStr + hardwareDecodeStr + "] }");
        sdkProxy.setPublishMode(true, true, true, true);
        // The role starts as silent audience and is applied to the current roomId field.
        ClassroomOnerDefines.ClientRole uid = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
        if (isPublished) {
            ClassroomOnerDefines.ClientRole broadcasterRole = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER;
        }
        sdkProxy.setClientRole(roomId, uid);
        sdkProxy.setMirrorMode(ClassroomOnerDefines.MirrorMode.CLOSE_MIRROR_MODE);
        sdkProxy.setVideoEnabled(true);
        sdkProxy.setSpeakerphoneOn(false);
        sdkProxy.setLocalAudioEnabled(false);
        // The initial encode settings are 320x240 at 15 fps with bitrate 225. The strategy is
        // null, and RtcEnumMapper maps it.
        Pair resolution = new Pair<>(320, 240);
        setVideoEncodeConfig((Integer) resolution.getFirst(), (Integer) resolution.getSecond(), 15, 225, null);

        File dataDir = FileUtils2.getDataDir(this.context);
        // The path is passed only when the data directory resolves; otherwise the engine keeps its
        // own default.
        if (dataDir != null) {
            sdkProxy.setAppId(dataDir.getAbsolutePath());
        }
        sdkProxy.setLocalVideoSize(300, 3);

        // Reports the stream config with the BROADCASTER constant's ordinal and the same values
        // used above. The resolution string is built from the pair, giving "320,240".
        RtcEventReporter reporter = RtcEventReporter.INSTANCE;
        ClassroomOnerDefines.ClientRole clientRole = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER;
        int roleOrdinal = clientRole.ordinal();
        reporter.reportStreamConfig(roleOrdinal, 300, resolution.getFirst() + "," + resolution.getSecond(), 15, 225);
    }

    /**
     * Render mode 1 is fixed here. The canvas ties the view to the remote uid, the binding uses
     * the joined room id field, and play reporting starts for that uid.
     */
    private void setupRemoteView(IOnerSDKProxy engine, TextureView view, String remoteUid) {
        int renderMode = 1;
        VideoCanvas2 canvas = new VideoCanvas2(view, renderMode, null, remoteUid);
        engine.joinRoom(roomId, canvas);
        RtcEventReporter.INSTANCE.startPlayUser(remoteUid);
    }

    /**
     * Builds the four JSON sections that ClassroomMonitor.reportServiceAction expects. When
     * optimization is true, it returns before reporting, so nothing is sent.
     */
    private void reportPreload(boolean optimization, WrappedEngine engine) {
        try {
            // Log Report
            JSONObject errorLogObj = new JSONObject();

            // 数值监控
            JSONObject intervalObj = new JSONObject();

            // tag和status监控
            JSONObject tagObj = new JSONObject();
            JSONObject statusObj = new JSONObject();
            tagObj.put("sence", "live");
            if (optimization) {
                return;
            }
            // For a preloaded engine, state is 0 and both timings are the time since the engine's
            // createTime. For example, an engine created 1200 ms earlier reports 1200 for both the
            // interval and cost_time. A non-preloaded engine reports state 1 with no timing.
            if (engine.preload) {
                errorLogObj.put("rtc_engine_preload_state", 0);
                intervalObj.put("rtc_engine_preload_interval", SystemClock.elapsedRealtime() - engine.createTime);
                statusObj.put("cost_time", SystemClock.elapsedRealtime() - engine.createTime);
                statusObj.put("state", 0);
            } else {
                errorLogObj.put("rtc_engine_preload_state", 1);
                statusObj.put("state", 1);
            }
            ClassroomMonitor.reportServiceAction("classroom", "classroom_rtc_preload", errorLogObj, intervalObj, tagObj, statusObj);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the app id and current room id under the live scene. roomId is null if joinChannel
     * has not run, and JSON errors are swallowed.
     */
    private void reportLeaveChannel() {
        try {
            JSONObject tag = new JSONObject();
            tag.put("scene", "live");

            JSONObject status = new JSONObject();
            status.put("appId", appId);
            status.put("room_id", roomId);
            ClassroomMonitor.reportServiceAction("classroom", "rtc_engine_leavechannel", null, null, tag, status);
        } catch (Exception e) {
        }
    }

    /**
     * Returns new empty options each time, so callers get no per-user stream data from this
     * engine.
     */
    @Override
    public BasicOptions getRemoteStream(String uid) {
        return new BasicOptions();
    }

    /**
     * Returns a new empty map on every call.
     */
    @Override
    public Map<String, UserStream> getRemoteStreams(String s) {
        return new HashMap<>();
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        // Does nothing without a media player. Otherwise looping is set to the inverse of enable,
        // and the effect state is reported.
        if (mediaController != null) {
            mediaController.setLooping(!enable);
            RtcEventReporter.INSTANCE.enableEffect(enable);
        }
    }

    @Override
    public void setRemoteVideoMuted(String uid, boolean enabled) {
        if (sdkProxy != null) {
            if (enabled) {
                sdkProxy.setClientRole(roomId, ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
            }
            this.setVideoEnabled(true);
            setLocalAudioMuted(true);
        }
        // The media player is released even when sdkProxy is null, and the stop-publish report is
        // sent in every case.
        if (mediaController != null) {
            mediaController.release();
            mediaController = null;
        }
        RtcEventReporter.INSTANCE.onStopPublish();
    }

    @Override
    public void setVideoEncodeConfig(int width, int height, int frameRate, int bitRate, ClassroomOnerStrategy strategy) {

        if (sdkProxy != null) {
            sdkProxy.setVideoResolution(width, height, frameRate, bitRate, RtcEnumMapper.INSTANCE.toResolutionStrategy(strategy));
        }
    }

    @Override
    public void setRenderRect(int x, int y, int width, int height) {
        if (sdkProxy == null) {
            return;
        }
        // The same rectangle that is applied to the engine is reported as low-resolution params.
        sdkProxy.setVideoRegion(x, y, width, height);
        RtcEventReporter.INSTANCE.reportLowResolutionParams(new ResolutionParams(x, y, width, height));
    }

    public void leaveRoom(String streamId) {
        if (sdkProxy != null) {
            reportLeaveChannel();
            sdkProxy.setLogDirectory(streamId);
        }
    }

    @Override
    public void subscribeStream(String uid, String token, boolean isPublished) {
        // Direct pass-through to the proxy; the call is skipped when there is no proxy.
        if (sdkProxy != null) {
            sdkProxy.subscribeStream(uid, token, isPublished);
        }
    }

    @Override
    public void publishStream(String s, String s1, boolean b) {

        if (sdkProxy != null) {
            sdkProxy.unsubscribeStream(s, s1, b);
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns null when there is no proxy, so callers must handle a missing version.
        if (sdkProxy != null) {
            return sdkProxy.getSdkVersion();
        }
        return null;
    }

    @Override
    public void destroy() {
        // Resets the session monitor and ends this engine's life in the pool.
        // tryDestroyEngine(false) leaves the final teardown decision to RtcEnginePool.
        rtcStatsMonitor.reset();
        RtcEnginePool.onEngineLifeEnd();
        RtcEnginePool.tryDestroyEngine(false);
        RtcEventReporter.INSTANCE.onEngineDestroy();
    }

    @Override
    public void setClientRole(String role, ClientRole callbacks) {
        if (sdkProxy != null) {
            //角色固定
            sdkProxy.setClientRole(roomId, ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
        }
    }

    @Override
    public void setAudioProfile(int profile) {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void startPreview() {
    }

    /**
     * Reads sdkProxy without a null check, so it relies on the constructor having set it.
     */
    @Override
    public StreamOptions getEngineApi() {
        return sdkProxy.getAudioEffectManager();
    }

    @Override
    public void setAutoPublish(boolean auto) {
        // auto=true enables local audio and selects the low-stream subscribe fallback; auto=false
        // disables both. The stored option also shows up in later monitored messages.
        if (sdkProxy == null) {
            return;
        }
        sdkProxy.setLocalAudioEnabled(auto);
        subscribeFallbackOption = auto
                ? ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW
                : ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED;
        sdkProxy.setSubscribeFallbackOptions(subscribeFallbackOption);
        RtcEventReporter.INSTANCE.enableDualStreamReceive(auto);
    }

    @Override
    public void setFrameRate(int frameRate) {
    }

    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public TextureView getLocalView() {
        return null;
    }

    @Override
    public void setVideoQuality(int quality) {
    }

    @Override
    public boolean pushStream(String streamId, String publishKey, int videoMode) {
        return false;
    }

    @Override
    public void setEventHandler(RtcEventListener listener) {
    }

    @Override
    public void setListener(StateListener listener) {
    }

    @Override
    public void startEngine() {
        leaveRoom(roomId);
    }

    @Override
    public void setAudioMuted(Boolean ismute) {
    }

    @Override
    public void setLocalAudioMuted(boolean ismute) {
    }

    @Override
    public void setResolution(int width, int height) {
    }

    @Override
    public void setAudioCaptureEnabled(boolean enable) {
    }

    /**
     * The streamId argument becomes the room id that other methods read, while the roomId argument
     * is not used. The result is always true.
     */
    @Override
    public boolean joinChannel(String key, String streamId, String publishKey, String roomId) {
        this.roomId = streamId;

        try {
            // The reserved event is reported only when a proxy exists, and any exception is logged
            // and reported instead of thrown.
            if (sdkProxy != null) {
                RtcEventReporter.INSTANCE.onReservedEvent(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RtcEventReporter.INSTANCE.onExceptionError(e.toString());
        }
        // Starts join timing for the stored room id; onJoinRoomSuccess completes it later.
        rtcStatsMonitor.onJoinChannelBegin(streamId, -1);
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
    }

    @Override
    public void leaveChannel() {

    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    @Override
    public boolean isJoined() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean setStreamMuted(String streamId, int publishKey, boolean audioMode) {
        return true;
    }

    @Override
    public void setRemoteAudioMuted(String streamId, boolean videoMode) {
        // Applies the mute flag to the remote audio and reports the same flag; both steps are
        // skipped without a proxy.
        if (sdkProxy != null) {
            sdkProxy.muteRemoteAudio(streamId, videoMode);
            RtcEventReporter.INSTANCE.muteAllAudio(streamId, videoMode);
        }
    }

    @Override
    public void setRemoteUserPriority(String mUserId, ClassroomOnerDefines.OnerRemoteUserPriority priority) {
        // Priority is passed unchanged to the proxy.
        if (sdkProxy == null) {
            return;
        }
        sdkProxy.setRemoteUserPriority(mUserId, priority);
    }

    @Override
    public void setRemoteVideoSubscribed(String streamId, boolean videoMode) {
        // The flag goes to muteRemoteVideo and is reported through muteAllVideo with the same
        // stream id.
        if (sdkProxy != null) {
            sdkProxy.muteRemoteVideo(streamId, videoMode);
            RtcEventReporter.INSTANCE.muteAllVideo(streamId, videoMode);
        }
    }

}
