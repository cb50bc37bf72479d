/*
 * Adapts an RTC SDK proxy borrowed from RtcEnginePool to the RtcEngine interface, and acts as the
 * SurfaceCallback of a local preview player. The constructor takes a pooled engine and installs a
 * fan-out handler so SDK callbacks reach both the inner engineHandler and an optional app handler.
 * It then applies fixed initial media settings. joinChannel records the room id that later calls
 * such as setStreamMuted, bindLocalView and the forwarded callbacks read, so it has to run before
 * them. Remote views are created on the main thread, fallback options set through setFrameRate and
 * setAudioProfile are attached to monitored SDK messages, and destroy ends the pooled engine's
 * lifetime count.
 */
package com.edu.classroom.rtc.manager.engine.sdk;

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
import com.edu.classroom.base.settings.ClassroomSettingsManager;
import com.edu.classroom.base.utils.FileUtils2;
import com.edu.classroom.compat.IClassroomOnerEngineHandler;
import com.edu.classroom.compat.IOnerSDKProxy;
import com.edu.classroom.compat.bytertc.BasicOptions;
import com.edu.classroom.compat.oner.ClassroomOnerDefines;
import com.edu.classroom.compat.bytertc.ClassroomOnerResolutionStrategy;
import com.edu.classroom.compat.bytertc.StreamOptions;
import com.edu.classroom.compat.bytertc.VideoCanvas2;
import com.edu.classroom.livecore.LivecoreLoader;
import com.edu.classroom.livecore.SurfaceCallback;
import com.edu.classroom.livecore.TextureVideoPlayer;
import com.edu.classroom.rtc.api.ClassroomOnerStrategy;
import com.edu.classroom.rtc.api.LogExtras;
import com.edu.classroom.rtc.api.RtcEventReporter;
import com.edu.classroom.rtc.api.ResolutionParams;
import com.edu.classroom.rtc.api.RtcEnginePool;
import com.edu.classroom.rtc.api.RtcEventListener;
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

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Wraps one pooled SDK proxy for the lifetime of this object and keeps per-session state: room id,
 * preview player, fallback options and session tracking.
 */
@Deprecated
public class RtcEngineManager implements RtcEngine, SurfaceCallback {
    /**
     * Used to create TextureViews, load the preview service and find the log directory.
     */
    private Context context;
    /**
     * Loaded lazily by initPreviewController from setStreamMuted and dropped by
     * setRemoteVideoMuted. Every method that uses it checks for null first, so preview-related
     * calls do nothing until a publish has created it.
     */
    private TextureVideoPlayer previewController;
    /**
     * Null until joinChannel, which is the only place that assigns it. getStreamId returns it and
     * most forwarded callbacks use it.
     */
    private String roomId;
    /**
     * Bound to the main looper so that onFirstRemoteVideoFrame builds views on the main thread,
     * whichever thread delivers the callback.
     */
    private Handler mainHandler;
    private EngineEventListener engineListener;
    private String appId;
    private EngineHandlerSetter engineProvider;
    private IOnerSDKProxy sdkProxy;
    /**
     * Both fallback fields start disabled. setFrameRate and setAudioProfile replace them, and
     * onMessageReceived copies them into every monitored event.
     */
    private ClassroomOnerDefines.OnerSubscribeFallbackOptions subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED;
    private ClassroomOnerDefines.OnerPublishFallbackOptions publishFallbackOptions = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED;
    /**
     * getRemoteStreams returns this map for any argument; nothing in this class writes to it.
     */
    private Map<String, UserStream> remoteStreams = new HashMap<>();
    /**
     * Receives join, first-frame and link-mic flag events; destroy resets it.
     */
    private RtcSessionMonitor sessionTracker = new RtcSessionMonitor();
    /**
     * Read once in the constructor from core settings; it decides which SDK call
     * setLocalAudioMuted makes.
     */
    private boolean useMuteVideoApi = true;
    /**
     * Flipped by setAudioMuted only while a preview player exists, and reported after each call.
     */
    private Boolean cameraOn = true;

    /**
     * preload is passed to reportPreloadEvent as hitCache, so a true value skips the preload
     * report. peerConnection picks the initial client role and is unboxed, so a null value throws
     * NullPointerException.
     */
    public RtcEngineManager(Context context, boolean preload, String appId, String roomId,
                             EngineEventListener engineListener, Boolean peerConnection) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        this.engineListener = engineListener;
        this.appId = appId;
        // The setting is read only here, so changes made later do not reach this instance.
        useMuteVideoApi = ClassroomSettingsManager.getClassroomCoreSettings().rtcSettings().isMuteVideoApiEnabled();

        ClassroomConfig classroomConfig = ClassroomConfig.requireConfig();
        String sessionId = (String) (classroomConfig.getAccountInfo().getSessionKey().invoke());

        WrappedEngine engine = RtcEnginePool.getEngine(context, appId, !classroomConfig.getNetworkConfig().getBoe(), false);
        // The report runs right after the engine is obtained, so the measured cost covers the time
        // from engine creation until this point.
        reportPreloadEvent(preload, engine);

        engineProvider = engine.proxyEngineHandler;
        sdkProxy = engine.engine;

        // The inner engineHandler is registered first and the optional app handler second, so the
        // proxy handler holds one or two entries.
        ProxyOnerEngineHandler handler = new ProxyOnerEngineHandler();
        handler.getEngineHandlers().add(engineHandler);
        IClassroomOnerEngineHandler appHandler = ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().getRtcEventHandler();
        if (appHandler != null) {
            handler.getEngineHandlers().add(appHandler);
        }
        engineProvider.setHandler(handler);
        // Starts the pool's lifetime count for this user; destroy balances it with
        // onEngineLifeEnd.
        RtcEnginePool.onEngineLifeStart();

        // Builds a JSON object holding one array of key-value objects. Two entries are fixed, a
        // hardware-encoding entry is added only when hardware encoding is disabled, and a
        // hardware-decoding entry is added only when hardware decoding is enabled. For example,
        // with both enabled the array holds the two fixed entries plus the decoding entry.
        String agoraKvMapStr = "{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}" +
                (ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isHardwareEncodeEnabled() ? "" : ",{\"che.hardware_encoding\": 0}") +
                (ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isHardwareDecodeEnabled() ? ",{\"che.hardware_decoding\": 1}" : "") +
                "] }";
        sdkProxy.setRemoteUserId(agoraKvMapStr);
        sdkProxy.setPublishMode(true, true, true, true);
        // The default role is silent audience; a true peerConnection switches it to broadcaster.
        ClassroomOnerDefines.ClientRole role = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
        if (peerConnection) {
            role = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER;
        }
        // this.roomId is still null here, because only joinChannel assigns it.
        sdkProxy.setClientRole(this.roomId, role);
        sdkProxy.setMirrorMode(ClassroomOnerDefines.MirrorMode.CLOSE_MIRROR_MODE);
        sdkProxy.setVideoEnabled(true);
        sdkProxy.setSpeakerphoneOn(false);
        sdkProxy.setLocalAudioEnabled(false);

        // The initial encoder setting is 320x240 at 15 and 200. Because the strategy is null,
        // setVideoEncodeConfig takes the strategy from the config's isFramerateFirst flag.
        Pair<Integer, Integer> widthHeightPair = new Pair<Integer, Integer>(320, 240);
        setVideoEncodeConfig(widthHeightPair.getFirst(), widthHeightPair.getSecond(), 15, 200, null);

        // getLogDir may return null; setAppId is then skipped.
        File path = FileUtils2.getLogDir(this.context);
        if (path != null) {
            sdkProxy.setAppId(path.getAbsolutePath());
        }
        sdkProxy.setLocalVideoSize(300, 3);

        // Reports the broadcaster role ordinal and the same 300, 320x240, 15 and 200 values,
        // whatever role was chosen above.
        RtcEventReporter.INSTANCE.reportStreamConfig(ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER.ordinal(), 300, widthHeightPair.getFirst() + "," + widthHeightPair.getSecond(), 15, 200);
    }

    /**
     * Inner callback target. Most callbacks do nothing when engineListener is null. Some replace
     * the SDK-supplied room id with this manager's roomId, while onJoinRoomSuccess and
     * onVideoSourceChanged pass the SDK's value through.
     */
    private IClassroomOnerEngineHandler engineHandler = new IClassroomOnerEngineHandler() {

        @Override
        public void onUserJoined(String roomId, String uid, int elapsed) {
            if (engineListener != null) {
                engineListener.onUserJoined(RtcEngineManager.this.roomId, uid, elapsed);
            }
        }

        @Override
        public void onUserLeave(String roomId, String uid, int reason) {
            if (engineListener != null) {
                engineListener.onUserOffline(RtcEngineManager.this.roomId, uid, reason);
            }
        }

        // Token expiry goes to the listener only as a warning carrying the expiry reason code.
        @Override
        public void onTokenExpired(String roomId, String uid, int expiredReason) {
            if (engineListener != null) {
                engineListener.onWarning(expiredReason);
            }
        }

        @Override
        public void onAudioVolumeIndication(UserInfo2[] speakers, int totalVolume) {
            if (engineListener != null) {
                engineListener.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onEngineError(String roomId, String uid, int errorCode) {
            if (engineListener!=null){
                engineListener.onError(errorCode);
            }
        }

        @Override
        public void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
            if (engineListener != null) {
                engineListener.onRemoteVideoStats(RtcEngineManager.this.roomId, stats);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (engineListener != null) {
                engineListener.onFirstLocalAudioFrame(elapsed);
            }
            // The tracker is updated even when no listener is set.
            sessionTracker.onFirstLocalAudio();
        }

        @Override
        public void onConnectionState(int i) {

        }

        @Override
        public void onFirstRemoteAudioFrame(String roomId, String userId, int elapsed) {
            // The launch metric is reported before the listener check, so it is sent even without
            // a listener.
            ClassroomMonitor.reportDetailLaunch("first_audio_frame", elapsed);
            if (engineListener != null) {
                engineListener.onFirstRemoteAudioFrame(RtcEngineManager.this.roomId, userId, elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

        }

        // Returns without side effects when there is no listener or the listener refuses a view
        // for this uid. Otherwise it posts view creation to the main thread, passing reserved on
        // as the render state.
        @Override
        public void onFirstRemoteVideoFrame(@Nullable String roomId, @Nullable String uid, int width, int height, int elapsed, int reserved) {
            if (engineListener == null) {
                return;
            }
            if (!engineListener.canCreateVideoView(uid)) {
                return;
            }
            mainHandler.post(() -> renderRemoteVideo(uid, reserved));
        }

        // Creates a fresh TextureView on each call and binds it through bindLocalView. The view
        // reaches the listener only while sdkProxy exists. roomId here is the manager's field,
        // because this method has no roomId parameter.
        private void renderRemoteVideo(@Nullable String streamId, int state) {
            if (sdkProxy != null) {
                TextureView textureView = new TextureView(context);
                bindLocalView(sdkProxy, textureView, streamId);
                if (engineListener != null) {
                    engineListener.setRemoteRenderView(roomId, streamId, textureView, state);
                }
            }
        }

        @Override
        public void onJoinRoomSuccess(String roomId, String uid, int elapsed) {
            if (engineListener != null) {
                // Passes the SDK-supplied roomId rather than the manager's field, and then records
                // the join with 0 in the tracker.
                engineListener.onJoinChannelSuccess(roomId, uid, elapsed);
            }
            sessionTracker.onJoinChannelSuccess(roomId, 0);
        }

        @Override
        public void onRtcStatsUpdated(String roomId, String uid, RtcStats stats) {
            if (engineListener != null) {
                // Each stats update is delivered to the listener's onLeaveChannel together with
                // the manager's roomId.
                engineListener.onLeaveChannel(RtcEngineManager.this.roomId, stats);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (engineListener != null) {
                engineListener.onLocalVideoStats(stats);
            }
        }

        // Adds role, config, fixed-version and current fallback-option fields to the SDK's JSON
        // object in place, then forwards it to SdkMonitor. A null object is ignored, and any
        // exception from put or config lookup is swallowed, so monitoring failures never reach the
        // SDK caller.
        @Override
        public void onMessageReceived(String s, JSONObject arg0) {
            try {
                if (arg0 == null) {
                    return;
                }
                arg0.put("ex_app_role", "student");
                arg0.put("ex_host_id", ClassroomConfig.requireConfig().getAppProperty().getAid());
                arg0.put("ex_channel", ClassroomConfig.requireConfig().getAppProperty().getChannel());
                arg0.put("ex_sdk_version", "6.7.0.1");
                arg0.put("ex_app_version", ClassroomConfig.requireConfig().getAppProperty().getAppVersion());
                arg0.put("ex_send_fallback_option", publishFallbackOptions);
                arg0.put("ex_pull_fallback_option", subscribeFallbackOptions);
                SdkMonitor.INSTANCE.monitorEvent(s, arg0);
            } catch (Exception e) {
            }
        }

        @Override
        public void onVideoSourceChanged(String roomId, String uid, int type) {
            if (engineListener != null) {
                engineListener.onRejoinChannelSuccess(roomId, uid, type);
            }
        }
    };

    /**
     * Calls joinRoom with a canvas that wraps the view, mode 1 and the stream id, using the
     * manager's roomId, and then reports that playback of that stream has started.
     */
    private void bindLocalView(IOnerSDKProxy sdkProxy, TextureView textureView, String streamId) {
        sdkProxy.joinRoom(roomId, new VideoCanvas2(textureView, 1, null, streamId));
        RtcEventReporter.INSTANCE.startPlayUser(streamId);
    }

    /**
     * Reports only when hitCache is false. A preloaded engine gives state 0 plus the milliseconds
     * since engine.createTime (createTime 1000 and now 1450 give 450, in both the duration and the
     * metrics objects). A non-preloaded engine gives state 1 with no duration. JSON errors are
     * swallowed.
     */
    private void reportPreloadEvent(boolean hitCache, WrappedEngine engine) {
        try {
            JSONObject reportError = new JSONObject();
            JSONObject reportDuration = new JSONObject();
            JSONObject categoryDate = new JSONObject();
            JSONObject metricsData = new JSONObject();
            categoryDate.put("sence", "live");
            if (!hitCache) {
                if (engine.preload) {
                    reportError.put("rtc_engine_preload_state", 0);
                    reportDuration.put("rtc_engine_preload_interval", SystemClock.elapsedRealtime() - engine.createTime);
                    metricsData.put("cost_time", SystemClock.elapsedRealtime() - engine.createTime);
                    metricsData.put("state", 0);
                } else {
                    reportError.put("rtc_engine_preload_state", 1);
                    metricsData.put("state", 1);
                }
                ClassroomMonitor.reportServiceAction("classroom", "classroom_rtc_preload", reportError,
                        reportDuration, categoryDate, metricsData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a service action with only category and metrics data (appId and roomId); JSON errors
     * are swallowed.
     */
    private void reportLeaveChannel() {
        try {
            JSONObject reportCategoryDate = new JSONObject();
            reportCategoryDate.put("scene", "live");
            JSONObject reportMetricsData = new JSONObject();
            reportMetricsData.put("appId", appId);
            reportMetricsData.put("room_id", roomId);
            ClassroomMonitor.reportServiceAction("classroom", "rtc_engine_leavechannel", null, null, reportCategoryDate,
                    reportMetricsData);
        } catch (Exception e) {
        }
    }

    /**
     * Safe to call repeatedly because it returns early once a player exists. If the loader returns
     * null, no callback is set and the next call tries again.
     */
    private void initPreviewController() {
        if (previewController != null) {
            return;
        }
        previewController = LivecoreLoader.INSTANCE.loadService(context);
        if (previewController != null) {
            previewController.setSurfaceCallback(this);
        }
    }

    @Override
    public BasicOptions getRemoteStream(String s) {
        // Returns a new, default BasicOptions on every call and ignores the argument.
        return new BasicOptions();
    }

    /**
     * Sets looping on the preview player to the inverse of the flag. Nothing happens, not even the
     * report, when there is no preview player.
     */
    @Override
    public void enableLocalAudio(boolean loopPlayback) {
        if (previewController != null) {
            previewController.setLooping(!loopPlayback);
            RtcEventReporter.INSTANCE.enableEffect(loopPlayback);
        }
    }

    @Override
    public void muteLocalAudio(boolean muteZero) {
        if (sdkProxy == null) {
            return;
        }
        // The flag goes straight to setSpeakerphoneOn and is reported as the dual-stream send
        // state.
        sdkProxy.setSpeakerphoneOn(muteZero);
        RtcEventReporter.INSTANCE.enableDualStreamSend(muteZero);
    }

    /**
     * With a proxy, this optionally sets the given id to silent audience, then calls
     * setVideoEnabled(true) and setLocalAudioMuted(true). These run while the preview player is
     * still set, so it is muted before it is dropped. The player reference and loader are then
     * released regardless of the proxy, so the next setStreamMuted builds a new preview.
     */
    @Override
    public void setRemoteVideoMuted(String jsonArray, boolean resolutionStrategy) {
        if (sdkProxy != null) {
            if (resolutionStrategy) {
                sdkProxy.setClientRole(jsonArray, ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
            }
            setVideoEnabled(true);
            setLocalAudioMuted(true);
        }
        previewController = null;
        LivecoreLoader.INSTANCE.release();
        RtcEventReporter.INSTANCE.onStopPublish();
    }

    /**
     * Levels 0, 1 and 2 map to disabled, low stream and audio only. Any other level keeps the
     * previous option, but it is still reapplied, and the raw level is reported (level 5 after
     * level 1 keeps low stream and reports 5). sdkProxy is not null-checked here.
     */
    @Override
    public void setFrameRate(int level) {
        switch (level) {
            case 0: {
                subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED;
                break;
            }
            case 1: {
                subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW;
                break;
            }
            case 2: {
                subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY;
                break;
            }
        }
        sdkProxy.setSubscribeFallbackOptions(subscribeFallbackOptions);
        RtcEventReporter.INSTANCE.setPullFallbackStrategy(level);
        LogExtras.INSTANCE.getFallbackExtra().setPullFallbackOption(subscribeFallbackOptions.getValue());
    }

    /**
     * A null strategy falls back to the config's framerate-first flag; otherwise RtcEnumMapper
     * converts the given one. The whole call, report included, is skipped without a proxy.
     */
    @Override
    public void setVideoEncodeConfig(int width, int height, int frameRate, int maxframeRate, ClassroomOnerStrategy strategy) {
        if (sdkProxy != null) {
            ClassroomOnerResolutionStrategy resolutionStrategy;
            if (strategy == null) {
                resolutionStrategy = ClassroomConfig.requireConfig().getBusinessConfig().getRtcConfig().isFramerateFirst() ? ClassroomOnerResolutionStrategy.MAINTAIN_FRAMERATE : ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY;
            } else {
                resolutionStrategy = RtcEnumMapper.INSTANCE.toResolutionStrategy(strategy);
            }
            sdkProxy.setVideoResolution(width, height, frameRate, maxframeRate, resolutionStrategy);
            RtcEventReporter.INSTANCE.reportBigStreamResolution(new ResolutionParams(width, height, frameRate, maxframeRate));
        }
    }

    @Override
    public String getStreamId() {
        return roomId;
    }

    @Override
    public void setRenderRect(int x, int y, int w, int h) {
        // The four rectangle values are sent to setVideoRegion and reported in the width, height,
        // frameRate and maxFrameRate slots of ResolutionParams.
        if (sdkProxy == null) {
            return;
        }
        sdkProxy.setVideoRegion(x, y, w, h);
        RtcEventReporter.INSTANCE.reportLowResolutionParams(new ResolutionParams(x, y, w, h));
    }

    /**
     * With a proxy, this reports the leave event first and then passes the argument to
     * setLogDirectory. startEngine calls it with roomId.
     */
    public void leaveRoom(String s) {
        if (sdkProxy != null) {
            reportLeaveChannel();
            sdkProxy.setLogDirectory(s);
        }
    }

    /**
     * The argument is not read. Playback stops and cameraOn flips only while a preview player
     * exists, but the current cameraOn value is reported on every call.
     */
    @Override
    public void setAudioMuted(Boolean audioMuted) {
        if (previewController != null) {
            previewController.stopPlayback();
            cameraOn = !cameraOn;
        }
        RtcEventReporter.INSTANCE.reportSwitchCamera(cameraOn);
    }

    @Override
    public void subscribeStream(String volume, String audioSource, boolean muteRemoteVideo) {
        if (sdkProxy != null) {
            sdkProxy.subscribeStream(volume, audioSource, muteRemoteVideo);
            RtcEventReporter.INSTANCE.muteRemoteVideo(volume, audioSource, muteRemoteVideo);
        }
    }

    /**
     * Forwards to the proxy's unsubscribeStream and reports the flag as a remote-audio mute.
     */
    @Override
    public void publishStream(String volume, String audioSource, boolean audioMuted) {
        if (sdkProxy != null) {
            sdkProxy.unsubscribeStream(volume, audioSource, audioMuted);
            RtcEventReporter.INSTANCE.muteRemoteAudio(volume, audioSource, audioMuted);
        }
    }

    /**
     * Resets the tracker, ends this lifetime count and then asks the pool to try destroying the
     * engine with false, so the pool decides whether teardown happens. sdkProxy and the listener
     * stay set afterwards.
     */
    @Override
    public void destroy() {
        sessionTracker.reset();
        RtcEnginePool.onEngineLifeEnd();
        RtcEnginePool.tryDestroyEngine(false);
        RtcEventReporter.INSTANCE.onEngineDestroy();
    }

    @Override
    public void setClientRole(String s, ClientRole clientRole) {
        if (sdkProxy != null) {
            // RtcEnumMapper converts the API role into the SDK role enum before it is forwarded.
            ClassroomOnerDefines.ClientRole role = RtcEnumMapper.INSTANCE.toClassroomRole(clientRole);
            sdkProxy.setClientRole(s, role);
        }
    }

    @Override
    public void setRemoteUserPriority(String milliseconds, ClassroomOnerDefines.OnerRemoteUserPriority option) {
        if (sdkProxy == null) {
            return;
        }
        sdkProxy.setRemoteUserPriority(milliseconds, option);
    }

    /**
     * true mutes the preview player, calls muteLocalAudio(false) on the proxy and clears tracker
     * flag 2; false does the opposite and adds flag 2. The muteVideo report is sent even without a
     * player or proxy.
     */
    @Override
    public void setVideoEnabled(boolean hasFocus) {
        if (previewController != null) {
            previewController.setMuted(hasFocus);
        }
        if (sdkProxy != null) {
            sdkProxy.muteLocalAudio(!hasFocus);
        }
        RtcEventReporter.INSTANCE.muteVideo(hasFocus);
        if (hasFocus) {
            sessionTracker.clearLinkmicFlags(2);
        } else {
            sessionTracker.addLinkmicFlags(2);
        }
    }

    @Override
    public void setRemoteAudioMuted(String speakerphone, boolean speakerphoneEnable) {
        if (sdkProxy != null) {
            // Passes both arguments to muteRemoteAudio unchanged and reports them as a mute of all
            // audio.
            sdkProxy.muteRemoteAudio(speakerphone, speakerphoneEnable);
            RtcEventReporter.INSTANCE.muteAllAudio(speakerphone, speakerphoneEnable);
        }
    }

    @Override
    public Map<String, UserStream> getRemoteStreams(String speakerphoneEnable) {
        return remoteStreams;
    }

    @Override
    public void setRemoteVideoSubscribed(String b, boolean b1) {
        if (sdkProxy != null) {
            // Passes both arguments to muteRemoteVideo unchanged and reports them as a mute of all
            // video.
            sdkProxy.muteRemoteVideo(b, b1);
            RtcEventReporter.INSTANCE.muteAllVideo(b, b1);
        }
    }

    @Override
    public void setAudioCaptureEnabled(boolean enable) {
        if (sdkProxy == null) {
            return;
        }
        // The enable flag goes straight to setNoiseSuppression.
        sdkProxy.setNoiseSuppression(enable);
    }

    @Override
    public String getSdkVersion() {
        if (sdkProxy != null) {
            return sdkProxy.getSdkVersion();
        }
        // Returns null when no proxy is held.
        return null;
    }

    @Override
    public StreamOptions getEngineApi() {
        // Unlike most methods, this one does not check sdkProxy for null.
        return sdkProxy.getAudioEffectManager();
    }

    /**
     * useMuteVideoApi chooses between setAudioMixingEnabled(mute) and setNoiseSuppression(!mute).
     * Muting clears tracker flag 1 and unmuting adds it. Without a proxy nothing happens, not even
     * the report.
     */
    @Override
    public void setLocalAudioMuted(boolean mute) {
        if (sdkProxy != null) {
            if (useMuteVideoApi) {
                sdkProxy.setAudioMixingEnabled(mute);
            } else {
                sdkProxy.setNoiseSuppression(!mute);
            }
            RtcEventReporter.INSTANCE.muteAudio(mute);
            if (mute) {
                sessionTracker.clearLinkmicFlags(1);
            } else {
                sessionTracker.addLinkmicFlags(1);
            }
        }
    }

    @Override
    public void setResolution(int width, int height) {
        if (sdkProxy == null) {
            return;
        }
        // Width and height go straight to the proxy's setLocalVideoSize.
        sdkProxy.setLocalVideoSize(width, height);
    }

    @Override
    public boolean isConnected() {
        // Always reports not connected, whatever the SDK state.
        return false;
    }

    @Override
    public void startEngine() {
        // Runs leaveRoom with the current roomId, so before joinChannel it passes null.
        leaveRoom(roomId);
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void switchCamera() {

    }

    /**
     * Stores channelName as roomId and reports reserved event -1 when a proxy exists. Report
     * exceptions are printed and reported rather than thrown. The tracker then records the join
     * start with 0, and the method always returns true.
     */
    @Override
    public boolean joinChannel(String appId, String channelName, String token, String sessionId) {
        this.roomId = channelName;
        try {
            if (sdkProxy != null) {
                RtcEventReporter.INSTANCE.onReservedEvent(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RtcEventReporter.INSTANCE.onExceptionError(e.toString());
        }
        sessionTracker.onJoinChannelBegin(channelName, 0);
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean setStreamMuted(String roomId, int muteFlag, boolean hasFocus) {
        // Link-mic tracking starts before any SDK work, even when no proxy is held.
        sessionTracker.startLinkmic(muteFlag);
        if (sdkProxy != null) {
            if (hasFocus) {
                // The broadcaster role uses the manager's roomId, not the roomId parameter.
                sdkProxy.setClientRole(this.roomId, ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER);
            }
            // The preview is built only once per publish. A TextureView is created before loading,
            // so if the loader returns null that view is discarded and the listener is not told.
            if (previewController == null) {
                TextureView textureView = new TextureView(context);
                initPreviewController();
                if (previewController != null) {
                    previewController.setTextureView(textureView);
                    if (engineListener != null) {
                        // Unlike the role call above, this passes the roomId parameter, with state
                        // 0.
                        engineListener.setLocalRenderView(roomId, previewController.getTextureView(), 0);
                    }
                }
            }
            // bit 2 and bit 1 of muteFlag select the two local media tracks
            boolean videoBitSet = (muteFlag & 2) == 2;
            if (videoBitSet) {
                sessionTracker.onFirstLocalVideo();
            }
            // A set bit 2 disables video and marks first local video. For example, muteFlag 3
            // gives setVideoEnabled(false) and setLocalAudioMuted(false), and startPublish(false,
            // false).
            setVideoEnabled(!videoBitSet);
            // A set bit 1 unmutes through setLocalAudioMuted(false); a clear bit passes true.
            boolean audioBitSet = (muteFlag & 1) == 1;
            // Because setVideoEnabled and setLocalAudioMuted clear or add tracker flags 2 and 1,
            // the tracker flags end up matching the low bits of muteFlag. For muteFlag 0 both
            // flags are cleared and startPublish(true, true) is reported.
            setLocalAudioMuted(!audioBitSet);
            RtcEventReporter.INSTANCE.startPublish(!videoBitSet, !audioBitSet);
        }
        return true;
    }

    @Override
    public boolean pushStream(String s, String id, int stream) {
        // Only reports the stream-type request and always returns false.
        RtcEventReporter.INSTANCE.setRemoteVideoStreamType(s, id, stream);
        return false;
    }

    @Override
    public void setVideoQuality(int mode) {

    }

    /**
     * Mode 0 disables publish fallback and mode 1 selects the low video stream. Other modes keep
     * the previous option, yet it is reapplied and the raw mode is reported. sdkProxy is not
     * null-checked here.
     */
    @Override
    public void setAudioProfile(int mode) {
        switch (mode) {
            case 0: {
                publishFallbackOptions = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED;
                break;
            }
            case 1: {
                publishFallbackOptions = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW;
                break;
            }
        }
        sdkProxy.setPublishFallbackOptions(publishFallbackOptions);
        RtcEventReporter.INSTANCE.setPushFallbackStrategy(mode);
        LogExtras.INSTANCE.getFallbackExtra().setSendFallbackOption(publishFallbackOptions.getValue());
    }

    @Override
    public TextureView getLocalView() {
        // Always returns null; the local view reaches callers only through setLocalRenderView in
        // setStreamMuted.
        return null;
    }

    @Override
    public void setAutoPublish(boolean isBroadcastMode) {
        if (sdkProxy == null) {
            return;
        }
        // The flag goes to setLocalAudioEnabled and is reported as the dual-stream receive state.
        sdkProxy.setLocalAudioEnabled(isBroadcastMode);
        RtcEventReporter.INSTANCE.enableDualStreamReceive(isBroadcastMode);
    }

    @Override
    public void setEventHandler(RtcEventListener rtcEventListener) {

    }

    @Override
    public void leaveChannel() {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isJoined() {
        // Always reports not joined, even after joinChannel.
        return false;
    }

    @Override
    public void setListener(StateListener stateListener) {

    }
}
