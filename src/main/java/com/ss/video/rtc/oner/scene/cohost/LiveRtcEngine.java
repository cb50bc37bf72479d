/*
 * Wraps the base engine as a process-wide singleton for co-host live streaming, driven by a JSON
 * extension-info string. setRtcExtInfo parses that string into static state: credentials, vendor
 * code, server hosts, video mode, presets, and dual-stream and mix settings. configureEngine then
 * turns that state into vendor-specific parameters and a video resolution, and passes a
 * ConfigParameters object to the base class. While in a channel, user join and offline callbacks
 * count remote users to switch dual-stream types, and a delayed worker task reports a publish if
 * none arrives in time. Leaving or destroying resets the statics, so the extension info must be
 * set again before the next configure.
 */
package com.ss.video.rtc.oner.scene.cohost;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Base64;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.configure.ConfigParameters;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.engine.RtcChannelState;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.live.LiveInfo;
import com.ss.video.rtc.oner.onerengineimpl.GetRtcServiceResponse;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.ExceptionUtils;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLibraryLoader;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoPreset;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRtcEngine extends OnerEngineImpl implements LiveEventObserver {
    private final static String TAG = "LiveRtcEngine";
    /**
     * Mode from rtc_video_param_mode, one of the LiveVideoMode values. It is static, so it
     * outlives an instance until resetLiveRtcParam sets it back to normal.
     */
    private static int sLiveVideoMode;
    private static boolean sDualStreamMode;
    /**
     * Remote stream type applied in HD video call mode when receiving dual streams; 0 after a
     * reset.
     */
    private static int sRemoteDefaultStreamType;
    /**
     * Auto switching of remote stream types in onUserJoined and onUserOffline happens only when
     * this equals 1.
     */
    private static int sEnableAutoSwitchDualStreamMode;
    /**
     * Remote user count at which auto switching moves users to stream type 1. A parsed config that
     * omits auto_switch_user_num sets it to 0 through optInt.
     */
    private static int sSwitchDualStreamModeThreshold = 2;
    /**
     * Mix type from LiveInfo; in 1v1 mode, 1 selects the client-mix preset and any other value
     * selects the server-mix preset.
     */
    private static int sMixStreamType;

    /**
     * Host lists copied into the parameters sent for vendor code 4; null means that key is left
     * out of the parameters.
     */
    private static String[] sApiServerHost;
    private static String[] sSignalServerHost;
    private static String[] sAccessServerHost;

    /**
     * Active preset for normal, server-custom and 1v1 modes. The parsers and configureEngine
     * reassign it, and configVideoParam reads it.
     */
    private static OnerVideoPreset sLiveVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
    private static OnerVideoPreset sHDLiveVideoPreset = OnerDefines.LiveVideoPreset.HD_LIVE_VIDEO_PRESET;
    private static OnerVideoPreset sSDLiveVideoPreset = OnerDefines.LiveVideoPreset.SD_LIVE_VIDEO_PRESET;
    private static OnerVideoPreset sClientMixVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
    private static OnerVideoPreset sServerMixVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
    /**
     * Set to true only by parseRTCExtInfo and back to false only by resetLiveRtcParam.
     */
    private static boolean sForceGlobalApiServer;
    /**
     * Uids of remote users now in the channel. The concurrent set ignores duplicate joins and
     * keeps elements sorted.
     */
    private static Set<String> sRemoteUserSet = new ConcurrentSkipListSet<>();
    /**
     * Parsed credentials and ids shared by every instance. It is cleared on destroy and on leaving
     * the channel.
     */
    private static LiveRTCExtInfo sLiveRtcExtInfo = new LiveRTCExtInfo();
    /**
     * Resolution set through setLiveVideoResolution. It is returned by getRtcVideoResolution only
     * in normal mode and cleared on leave or destroy.
     */
    private OnerVideoPreset mCustomVideoPreset = null;

    /**
     * Delay in seconds before the fallback publish callback fires. rtc_other can override it.
     */
    private static int sMaxTranscodingCbIntervalSecond = 5;
    /**
     * Pending fallback publish task. It is replaced by each enableLiveTranscoding call and cleared
     * by stopLiveTranscodingTimer.
     */
    private ScheduledFuture<?> mLiveTranscodingFuture = null;

    private static LiveRtcEngine sInstance;

    private LiveRtcEngine(Context context, OnerEngineHandler onerEngineHandler) {
        super(context, "", onerEngineHandler);
    }

    private LiveRtcEngine(Context context, OnerEngineHandler onerEngineHandler, EGLContext eglContext) {
        super(context, onerEngineHandler, eglContext);
    }

    public static void setLibraryLoader(LibraryLoaderHelper.LibraryLoader libraryLoader){
        LibraryLoaderHelper.setLibraryLoader(libraryLoader);
    }

    /**
     * Creates the engine on first call only; later calls return the same instance and ignore their
     * arguments. The thread pool is started before construction so the base class can post work,
     * and the role is set to broadcaster.
     */
    public static synchronized LiveRtcEngine createLiveRTCEngine(Context context, OnerEngineHandler onerEngineHandler, EGLContext eglContext) {
        if (sInstance == null) {
            OnerThreadpool.startup();
            sInstance = new LiveRtcEngine(context, onerEngineHandler, eglContext);
            sInstance.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER);
        }
        return sInstance;
    }

    /**
     * Must run before configureEngine, which reads the static state this fills in. Returns 0 on
     * success, or -1 for empty or malformed JSON.
     */
    public int setRtcExtInfo(String rtcExtInfo) {
        return parseRTCExtInfo(rtcExtInfo);
    }

    public LiveRTCExtInfo getRtcExtInfo() {
        return sLiveRtcExtInfo;
    }

    /**
     * Assumes setRtcExtInfo has already filled sLiveRtcExtInfo and the video mode. The handler
     * swap is posted to the worker thread so it is ordered with other callbacks posted there.
     * Returns -1 only if building the host JSON fails, and 0 otherwise.
     */
    public int configureEngine(LiveInfo liveInfo, final OnerEngineHandler onerEngineHandler) {
        if (onerEngineHandler != null) {
            OnerThreadpool.postToWorker(() -> {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.setHandler(onerEngineHandler);
                }
            });
        }

        sMixStreamType = liveInfo.mixType;
        // The 1v1 preset choice is repeated here because parsing ran before the real mix type was
        // known. At that point sMixStreamType still held its previous value, 0 after a reset, so
        // the server preset was chosen.
        if (sLiveVideoMode == LiveVideoMode.MODE_TYPE_1V1) {
            if (sMixStreamType == 1) {
                sLiveVideoPreset = sClientMixVideoPreset;
            } else {
                sLiveVideoPreset = sServerMixVideoPreset;
            }
        }

        ConfigParameters configParameters =
                new ConfigParameters.Builder()
                        .setProviderAppId(sLiveRtcExtInfo.appID)
                        .setProviderToken(sLiveRtcExtInfo.token)
                        .setProviderChannel(sLiveRtcExtInfo.channelId)
                        .setProviderSign(sLiveRtcExtInfo.appSignature)
                        .setProviderUserId(sLiveRtcExtInfo.interactId)
                        .setSubSdk(getVendor(sLiveRtcExtInfo.vendor))
                        .setTraceId(sLiveRtcExtInfo.userId)
                        .setEnableInteractIdMode(sLiveRtcExtInfo.interactIdMode==1)
                        .setUseGlobalServer(sForceGlobalApiServer)
                        .build();
        // One specific app id under vendor code 2 switches the provider to its test environment.
        if (getVendor(sLiveRtcExtInfo.vendor).equals("zego") &&
                Long.parseLong(sLiveRtcExtInfo.appID) == 4019304094L) {
            configParameters.useTestEnvironment = true;
        }
        // Vendor code 1 gets extra FEC and key-frame parameters, and fallback is disabled on both
        // publish and subscribe.
        if (getVendor(sLiveRtcExtInfo.vendor).equals("agora")) {
            // enable multishot FEC
            String parm = "{\"agora\": [{\"che.video.moreFecSchemeEnable\":true}, {\"che.video.keyFrameInterval\": 1}]}";
            setParameters(parm);
            setLocalPublishFallbackOption(OnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED.value());
            setRemoteSubscribeFallbackOption(OnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED);
        } else if (getVendor(sLiveRtcExtInfo.vendor).equals("byte")){
            // For vendor code 4, only host lists that were parsed as non-empty are sent, grouped
            // under a single top-level key.
            JSONObject param = new JSONObject();
            JSONObject streams = new JSONObject();
            try {
                if(sApiServerHost!=null && sApiServerHost.length > 0) {
                    streams.put("config_hosts", new JSONArray(Arrays.asList(sApiServerHost)));
                }
                if(sSignalServerHost!=null && sSignalServerHost.length > 0) {
                    streams.put("signaling_hosts", new JSONArray(Arrays.asList(sSignalServerHost)));
                }
                if(sAccessServerHost!=null && sAccessServerHost.length > 0) {
                    streams.put("access_hosts", new JSONArray(Arrays.asList(sAccessServerHost)));
                }
                param.put("bytertc", streams);
            } catch (JSONException e) {
                return -1;
            }
            setParameters(param.toString());
        }
        // Resolution is applied before the base class is configured with these parameters, and
        // this instance is passed in as the live event observer.
        configVideoParam();
        configureEngineWithProviderSDKParameters(configParameters, onerEngineHandler, LiveRtcEngine.this);

        return 0;
    }

    /**
     * Clears the instance and also the static configuration, so that a later create starts from
     * defaults.
     */
    public static synchronized void destroyLiveRTCEngine() {
        if (sInstance != null) {
            sInstance.mCustomVideoPreset = null;
            sInstance.doDestroy();
            sInstance = null;
        }
        sLiveRtcExtInfo.reset();
        LiveRtcEngine.resetLiveRtcParam();
    }

    /**
     * Reads live_rtc_video_param.rtc_mix_type, and falls back to 2 when the key is missing or the
     * value is outside 0..3. For example, 5 gives 2, 3 stays 3, and invalid JSON gives 2.
     */
    public static int getMixType(String rtcExtInfo) {
        int mixType = 2;
        try {
            JSONObject liveRTCVideoParam = new JSONObject(rtcExtInfo);
            JSONObject liveRTCVideoParamObj = liveRTCVideoParam.getJSONObject("live_rtc_video_param");
            mixType = liveRTCVideoParamObj.getInt("rtc_mix_type");
            if (mixType < 0 || mixType > 3) {
                mixType = 2;
            }
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "parseRTCExtInfo happen exception" + e.getStackTrace().toString());
        }
        return mixType;
    }

    public static boolean isSupportExternalAudioSource(String rtcExtInfo) {
        return isSupportServerMixStream(rtcExtInfo);
    }

    /**
     * The argument is not read; the result is always true.
     */
    public static boolean isSupportServerMixStream(String rtcExtInfo) {
        return true;
    }

    /**
     * Reads live_rtc_engine_config.rtc_vendor, defaulting to code 4 when either level is missing.
     * The code then goes through getVendor, so an unknown code such as 3 maps to the same name as
     * 4.
     */
    public static String getVendorName(String rtcExtInfo) {
        int vendor = 4; //byte rtc
        try {
            JSONObject liveRTCVideoParam = new JSONObject(rtcExtInfo);
            if (liveRTCVideoParam.has("live_rtc_engine_config")) {
                JSONObject liveRTCEngineParamObj = liveRTCVideoParam.getJSONObject("live_rtc_engine_config");
                if (liveRTCEngineParamObj.has("rtc_vendor")) {
                    vendor = liveRTCEngineParamObj.optInt("rtc_vendor");
                }
            }
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "getVendorName happen exception" + e.getStackTrace().toString());
        }
        return getVendor(vendor);
    }

    /**
     * Loads the provider's native libraries first, then calls its static version method through
     * reflection. The Class object passed to invoke is ignored because the method is static.
     * Returns an empty string for an unknown provider or any failure.
     */
    public static String getSubProviderVersion(String provider) {
        String version = "";
        switch (provider) {
            case "agora":
                try {
                    OnerLibraryLoader.loadAgoraLibrary();
                    Class<?> cls = Class.forName("io.agora.rtc.RtcEngine");
                    Method getSDkVersion = cls.getMethod("getSdkVersion");
                    version = (String) getSDkVersion.invoke(cls);
                } catch (Exception e){
                    OnerLogUtil.e(TAG, "getSubProviderVersion happen exception" + ExceptionUtils.stackTrace(e));
                }
                break;
            case "zego":
                try {
                    OnerLibraryLoader.loadZegoLibrary();
                    Class<?> cls = Class.forName("com.zego.zegoliveroom.ZegoLiveRoom");
                    Method getSDkVersion = cls.getMethod("version");
                    version = (String) getSDkVersion.invoke(cls);
                } catch (Exception e) {
                    OnerLogUtil.e(TAG, "getSubProviderVersion happen exception" + ExceptionUtils.stackTrace(e));
                }
                break;
            case "byte":
                try {
                    OnerLibraryLoader.loadByteAudioLibrary();
                    OnerLibraryLoader.loadByteLibrary();
                    Class<?> cls = Class.forName("com.ss.video.rtc.engine.RtcEngine");
                    Method getSDkVersion = cls.getMethod("getSdkVersion");
                    version = (String) getSDkVersion.invoke(cls);
                } catch (Exception e) {
                    OnerLogUtil.e(TAG, "getSubProviderVersion happen exception" + ExceptionUtils.stackTrace(e));
                }
                break;
            default:
                OnerLogUtil.e(TAG, "getSubProviderVersion provider type error :" + provider);
                break;
        }
        return version;
    }

    public OnerVideoPreset getRtcVideoResolution() {
        // The mode decides which preset is reported; this matches the one configVideoParam
        // applies, except that normal mode prefers a custom preset.
        switch (sLiveVideoMode) {
            case LiveVideoMode.MODE_TYPE_NORMAL:
                if (mCustomVideoPreset != null) {
                    return mCustomVideoPreset;
                } else {
                    return sLiveVideoPreset;
                }
            case LiveVideoMode.MODE_TYPE_HD_VIDEO_CALL:
                return sHDLiveVideoPreset;
            case LiveVideoMode.MODE_TYPE_1V1:
            case LiveVideoMode.MODE_TYPE_SERVER_CUSTOM_VIDEO:
            default:
                return sLiveVideoPreset;
        }
    }

    public boolean isDualStream() {
        return sDualStreamMode;
    }

    /**
     * Pushes the preset for the current mode into the base engine; normal and server-custom modes
     * share one path.
     */
    private void configVideoParam() {
        switch (sLiveVideoMode) {
            case LiveVideoMode.MODE_TYPE_NORMAL:
            case LiveVideoMode.MODE_TYPE_SERVER_CUSTOM_VIDEO:
                if (sLiveVideoPreset != null)
                    setVideoResolution(
                            sLiveVideoPreset.getWidth(),
                            sLiveVideoPreset.getHeight(),
                            sLiveVideoPreset.getFps(),
                            sLiveVideoPreset.getBandwidth(),
                            null);
                break;
            case LiveVideoMode.MODE_TYPE_HD_VIDEO_CALL:
                if (sHDLiveVideoPreset != null && sSDLiveVideoPreset != null) {
                    // HD video call mode sends the HD preset as the high stream and the SD preset
                    // as the low stream. It also receives dual streams and uses the parsed default
                    // remote stream type, which is why both presets must be non-null.
                    setVideoResolution(
                            sHDLiveVideoPreset.getWidth(),
                            sHDLiveVideoPreset.getHeight(),
                            sHDLiveVideoPreset.getFps(),
                            sHDLiveVideoPreset.getBandwidth(),
                            null);
                    enableSendDualStream(true);
                    setVideoLowStreamResolution(sSDLiveVideoPreset.getWidth(),
                            sSDLiveVideoPreset.getHeight(),
                            sSDLiveVideoPreset.getFps(),
                            sSDLiveVideoPreset.getBandwidth());
                    enableRecvDualStream(true);
                    setRemoteDefaultVideoStreamType(sRemoteDefaultStreamType);
                }
                break;
            case LiveVideoMode.MODE_TYPE_1V1:
                if (sLiveVideoPreset != null)
                    setVideoResolution(
                            sLiveVideoPreset.getWidth(),
                            sLiveVideoPreset.getHeight(),
                            sLiveVideoPreset.getFps(),
                            sLiveVideoPreset.getBandwidth(),
                            null);
                break;
            default:
                OnerLogUtil.e(TAG, "live vieo mode is error, live mode: " + sLiveVideoMode);
                OnerReport.error(-1,"live vieo mode is error, live mode: " + sLiveVideoMode, "",
                        sLiveRtcExtInfo.channelId, sLiveRtcExtInfo.interactId);
                // Unknown modes are logged and reported, but the shared preset is still applied so
                // the engine has some resolution.
                setVideoResolution(
                        sLiveVideoPreset.getWidth(),
                        sLiveVideoPreset.getHeight(),
                        sLiveVideoPreset.getFps(),
                        sLiveVideoPreset.getBandwidth(),
                        null);
        }
    }

    private int parseRTCExtInfo(String rtcExtInfo) {
        OnerLogUtil.i(TAG, "rtcExtInfo length:" + (rtcExtInfo == null ? 0 : rtcExtInfo.length()));
        // A missing or empty string reports error 1214 asynchronously on the worker thread, and
        // leaves the previous parsed state untouched.
        if (rtcExtInfo == null || rtcExtInfo.equals("")) {
            OnerThreadpool.postToWorker(() -> {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.onError(1214, 1214);
                }
            });
            return -1;
        }

        try {
            JSONObject liveRTCVideoParam = new JSONObject(rtcExtInfo);
            JSONObject liveRTCEngineParamObj = liveRTCVideoParam.optJSONObject("live_rtc_engine_config");
            if (liveRTCEngineParamObj != null) {
                // optString and optInt return an empty string or 0 for absent keys, so missing
                // fields overwrite earlier values with those defaults instead of keeping them.
                sLiveRtcExtInfo.appID = liveRTCEngineParamObj.optString("rtc_app_id");
                sLiveRtcExtInfo.token = liveRTCEngineParamObj.optString("rtc_token");
                sLiveRtcExtInfo.vendor = liveRTCEngineParamObj.optInt("rtc_vendor");
                String appSign = liveRTCEngineParamObj.optString("rtc_app_sign") == null ?
                        null : liveRTCEngineParamObj.optString("rtc_app_sign");
                sLiveRtcExtInfo.appSignature = Base64.decode(appSign, Base64.DEFAULT);
                sLiveRtcExtInfo.channelId = liveRTCEngineParamObj.optString("rtc_channel_id");
                sLiveRtcExtInfo.interactId = liveRTCEngineParamObj.optString("rtc_user_id");
                sLiveRtcExtInfo.interactIdMode = liveRTCEngineParamObj.optInt("rtc_user_id_mode");
                sLiveRtcExtInfo.vendorName = getVendor(sLiveRtcExtInfo.vendor);
                if (liveRTCEngineParamObj.optJSONObject("rtc_host") != null) {
                    JSONObject liveRTCHostObj = liveRTCEngineParamObj.optJSONObject("rtc_host");
                    JSONObject liveRTCBYTEHostObj = liveRTCHostObj.optJSONObject("bytertc");
                    // One list is reused for all three host arrays, so it is cleared after each
                    // copy. An absent or empty array keeps the hosts from an earlier parse.
                    ArrayList<String> list = new ArrayList<>();
                    if (liveRTCBYTEHostObj != null) {
                        JSONArray apiHosts = liveRTCBYTEHostObj.optJSONArray("api_hosts");
                        if(apiHosts!=null && apiHosts.length() > 0) {
                            for (int i = 0; i < apiHosts.length(); i++) {
                                list.add(apiHosts.optString(i));
                            }
                            sApiServerHost = list.toArray(new String[list.size()]);
                            list.clear();
                        }
                        JSONArray signalHosts = liveRTCBYTEHostObj.optJSONArray("signaling_hosts");
                        if(signalHosts!=null && signalHosts.length() > 0) {
                            for (int i = 0; i < signalHosts.length(); i++) {
                                list.add(signalHosts.optString(i));
                            }
                            sSignalServerHost = list.toArray(new String[list.size()]);
                            list.clear();
                        }
                        JSONArray accessHosts = liveRTCBYTEHostObj.optJSONArray("access_hosts");
                        if(accessHosts!=null && accessHosts.length() > 0) {
                            for (int i = 0; i < accessHosts.length(); i++) {
                                list.add(accessHosts.optString(i));
                            }
                            sAccessServerHost = list.toArray(new String[list.size()]);
                            list.clear();
                        }
                    }
                }

                if (liveRTCEngineParamObj.optInt("force_global_api_server") == 1) {
                    sForceGlobalApiServer = true;
                }

                sLiveRtcExtInfo.userId = liveRTCEngineParamObj.optString("user_id");
            }
            // The audio config, video params and rtc_other are parsed even when
            // live_rtc_engine_config is absent.
            OnerEngineData.instance().mByteAudioConfig = GetRtcServiceResponse.parseByteAudioConfig(liveRTCVideoParam);
            // 解析 live_rtc_video_param 字段
            parseLiveRtcVideoParam(liveRTCVideoParam.optJSONObject("live_rtc_video_param"));

            // 解析RTC业务参数
            parseLiveRtcOther(liveRTCVideoParam.optJSONObject("rtc_other"));
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "parseRTCExtInfo happen exception" + e.getStackTrace().toString());
            return -1;
        }

        OnerLogUtil.i(TAG, "rtcExtInfo parsed"
                + " sAppID:" + sLiveRtcExtInfo.appID
                + " rtc_vendor" + sLiveRtcExtInfo.vendor
                + " rtc_app_sign:" + sLiveRtcExtInfo.appSignature
                + " mChannelId:" + sLiveRtcExtInfo.channelId
                + " mUserId" + sLiveRtcExtInfo.interactId
                + " mEnableInteractIdIntMode" + sLiveRtcExtInfo.interactIdMode
                + " mTraceId" + sLiveRtcExtInfo.userId);
        return 0;
    }

    /**
     * Normal mode (0), and a missing rtc_video_param_mode, take the default branch along with
     * unknown values. That branch logs, reports and restores the default preset.
     */
    private void parseLiveRtcVideoParam(JSONObject liveRtcVideoParamObj) {
        if (liveRtcVideoParamObj != null) {
            sLiveVideoMode = liveRtcVideoParamObj.optInt("rtc_video_param_mode");
            switch (sLiveVideoMode) {
                case LiveVideoMode.MODE_TYPE_SERVER_CUSTOM_VIDEO:
                    JSONObject rtcVideoParamServerDefineObj = liveRtcVideoParamObj.optJSONObject("rtc_video_param_server_define");
                    if (rtcVideoParamServerDefineObj != null) {
                        sLiveVideoPreset = parseVideoPreset(rtcVideoParamServerDefineObj);
                    }
                    break;
                case LiveVideoMode.MODE_TYPE_HD_VIDEO_CALL:
                    JSONObject rtcDualStreamParamObj = liveRtcVideoParamObj.optJSONObject("rtc_dual_stream_param");
                    if (rtcDualStreamParamObj != null) {
                        parseRtcDualStreamParam(rtcDualStreamParamObj);
                    }
                    break;
                case LiveVideoMode.MODE_TYPE_1V1:
                    JSONObject rtcVideoParamClientObj = liveRtcVideoParamObj.optJSONObject("rtc_video_param_1v1_client");
                    if (rtcVideoParamClientObj != null) {
                        sClientMixVideoPreset = parseVideoPreset(rtcVideoParamClientObj);
                    }
                    JSONObject rtcVideoParamServerObj = liveRtcVideoParamObj.optJSONObject("rtc_video_param_1v1_server");
                    if (rtcVideoParamServerObj != null) {
                        sServerMixVideoPreset = parseVideoPreset(rtcVideoParamServerObj);
                    }

                    // sMixStreamType still holds the value from the last configureEngine, or 0
                    // after a reset, so configureEngine repeats this choice.
                    if (sMixStreamType == 1) {
                        sLiveVideoPreset = sClientMixVideoPreset;
                    } else {
                        sLiveVideoPreset = sServerMixVideoPreset;
                    }
                    break;
                default:
                    OnerLogUtil.e(TAG, "sLiveVideoMode type error, sLiveVideoMode:" + sLiveVideoMode);
                    OnerReport.error(-1,"sLiveVideoMode type error, sLiveVideoMode:" + sLiveVideoMode, "",
                            sLiveRtcExtInfo.channelId, sLiveRtcExtInfo.interactId);
                    sLiveVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
                    break;

            }
            // The mix bitrate is parsed in every mode; an absent object leaves it unchanged.
            JSONObject rtcMixParamObj = liveRtcVideoParamObj.optJSONObject("rtc_mix_param");
            parseRtcMixParam(rtcMixParamObj);
        }
    }

    private void parseLiveRtcOther(JSONObject liveRtcOtherObj) {
        if (liveRtcOtherObj == null) return;
        // The key is checked first so that a missing value keeps the current interval instead of
        // becoming 0.
        if (liveRtcOtherObj.has("max_transcoding_cb_interval_second")) {
            sMaxTranscodingCbIntervalSecond = liveRtcOtherObj.optInt("max_transcoding_cb_interval_second");
        }
    }

    private void parseRtcDualStreamParam(JSONObject rtcDualStreamParamObj) {
        if (rtcDualStreamParamObj != null) {
            // 普通观众大小流配置
            sRemoteDefaultStreamType = rtcDualStreamParamObj.optInt("remote_default_stream_type");
            sEnableAutoSwitchDualStreamMode = rtcDualStreamParamObj.optInt("is_auto_switch");
            sSwitchDualStreamModeThreshold = rtcDualStreamParamObj.optInt("auto_switch_user_num");

            // 主播大小流配置
            sHDLiveVideoPreset = parseVideoPreset(rtcDualStreamParamObj.optJSONObject("hd_video_param")) != null
                    ? parseVideoPreset(rtcDualStreamParamObj.optJSONObject("hd_video_param")) : OnerDefines.LiveVideoPreset.HD_LIVE_VIDEO_PRESET;
            sSDLiveVideoPreset = parseVideoPreset(rtcDualStreamParamObj.optJSONObject("sd_video_param")) != null
                    ? parseVideoPreset(rtcDualStreamParamObj.optJSONObject("sd_video_param")) : OnerDefines.LiveVideoPreset.SD_LIVE_VIDEO_PRESET;
        }
    }

    private void parseRtcMixParam(JSONObject rtcDualStreamParamObj) {
        if (rtcDualStreamParamObj != null) {
            // A positive value here later overrides the bitrate of every transcoding config passed
            // to enableLiveTranscoding or setVideoCompositingLayout.
            sLiveRtcExtInfo.mixMaxBitrateKbps = rtcDualStreamParamObj.optInt("video_bitrate_kbps");
        }
    }

    /**
     * Takes effect only in normal mode; other modes ignore the call but still return 0.
     */
    public int setLiveVideoResolution(int width, int height, int fps, int bitrate) {
        if (sLiveVideoMode == LiveVideoMode.MODE_TYPE_NORMAL) {
            mCustomVideoPreset = new OnerVideoPreset(width, height, fps, bitrate);
            setVideoResolution(width, height, fps, bitrate, null);
        }
        return 0;
    }

    /**
     * Missing fields become 0, and only a null object yields null, which callers use to pick a
     * fallback.
     */
    private OnerVideoPreset parseVideoPreset(JSONObject videoParam) {
        return videoParam != null ?
                new OnerVideoPreset(videoParam.optInt("width"), videoParam.optInt("height"),
                        videoParam.optInt("fps"), videoParam.optInt("bitrate_kbps")) : null;
    }

    /**
     * cancel(false) does not interrupt a task that is already running. The reference is dropped in
     * every case, so a later call becomes a no-op.
     */
    private synchronized void stopLiveTranscodingTimer() {
        if (mLiveTranscodingFuture == null) {
            return;
        }
        if (!mLiveTranscodingFuture.isDone() && !mLiveTranscodingFuture.isCancelled()) {
            mLiveTranscodingFuture.cancel(false);
            mLiveTranscodingFuture = null;
        } else {
            mLiveTranscodingFuture = null;
        }
    }

    /**
     * The timer is armed before the base call. If no published event cancels it within the
     * interval, and the channel is still joined, the handler receives a timeout followed by a
     * published callback with code 0.
     */
    @Override
    public void enableLiveTranscoding(final OnerLiveTranscoding transcoding) {
        if (sLiveRtcExtInfo.mixMaxBitrateKbps > 0 && transcoding != null && transcoding.videoConfig != null) {
            transcoding.videoConfig.kBitRate = sLiveRtcExtInfo.mixMaxBitrateKbps;
        }
        mLiveTranscodingFuture = OnerThreadpool.postToWorkDelayed(() -> {
            if (mOnerEngineHandlerProxy != null &&
                    mRtcChannelState.getChannelState() == RtcChannelState.ChannelState.JOIN_CHANNEL_SUCCESS) {
                mOnerEngineHandlerProxy.onStreamPublishTimeout(transcoding.url,
                        sMaxTranscodingCbIntervalSecond);
                mOnerEngineHandlerProxy.onStreamPublished(transcoding.url, 0);
            }
        }, sMaxTranscodingCbIntervalSecond, TimeUnit.SECONDS);
        super.enableLiveTranscoding(transcoding);
    }

    @Override
    public void setVideoCompositingLayout(final OnerLiveTranscoding transcoding) {
        if (sLiveRtcExtInfo.mixMaxBitrateKbps > 0 && transcoding != null && transcoding.videoConfig != null) {
            transcoding.videoConfig.kBitRate = sLiveRtcExtInfo.mixMaxBitrateKbps;
        }
        super.setVideoCompositingLayout(transcoding);
    }

    /**
     * Each join above the threshold reapplies stream type 1 to every known user. With threshold 2,
     * the second distinct join switches both users and the default to type 1.
     */
    @Override
    public void onUserJoined(String uid) {
        sRemoteUserSet.add(uid);
        if (sRemoteUserSet.size() >= sSwitchDualStreamModeThreshold && sEnableAutoSwitchDualStreamMode == 1) {
            setRemoteDefaultVideoStreamType(1);
            for (Object element : sRemoteUserSet) {
                setRemoteVideoStream((String) element, 1);
            }
        }
    }

    /**
     * Falling below the threshold switches the remaining users and the default back to type 0.
     * With threshold 2, going from 2 users to 1 resets the remaining user.
     */
    @Override
    public void onUserOffline(String uid) {
        sRemoteUserSet.remove(uid);
        if (sRemoteUserSet.size() < sSwitchDualStreamModeThreshold && sEnableAutoSwitchDualStreamMode == 1) {
            setRemoteDefaultVideoStreamType(0);
            for (Object element : sRemoteUserSet) {
                setRemoteVideoStream((String) element, 0);
            }
        }
    }

    @Override
    public void onLeaveChannel() {
        mCustomVideoPreset = null;
        resetLiveRtcParam();
    }

    @Override
    public void onStreamPublished(String url, int errorCode) {
        stopLiveTranscodingTimer();
    }

    /**
     * Restores the defaults for the fields listed here and empties the ext info. The SD preset and
     * the transcoding interval are left as they are.
     */
    private static void resetLiveRtcParam() {
        sRemoteUserSet.clear();
        sLiveVideoMode = LiveVideoMode.MODE_TYPE_NORMAL;
        sDualStreamMode = false;
        sRemoteDefaultStreamType = 0;
        sEnableAutoSwitchDualStreamMode = 0;
        sSwitchDualStreamModeThreshold = 2;
        sMixStreamType = 0;
        sClientMixVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
        sServerMixVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
        sLiveVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
        sHDLiveVideoPreset = OnerDefines.LiveVideoPreset.HD_LIVE_VIDEO_PRESET;
        sApiServerHost = null;
        sAccessServerHost = null;
        sSignalServerHost = null;
        sForceGlobalApiServer = false;
        sLiveRtcExtInfo.reset();
    }

    @Override
    public int setupLocalVideo(OnerVideoCanvas canvas) {
        // A non-empty parsed channel id overrides whatever channel id the caller put on the
        // canvas.
        if (!(sLiveRtcExtInfo.channelId == null || sLiveRtcExtInfo.channelId.equals(""))) {
            canvas.channelId = sLiveRtcExtInfo.channelId;
        }
        return super.setupLocalVideo(canvas);
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        if (!(sLiveRtcExtInfo.channelId == null || sLiveRtcExtInfo.channelId.equals(""))) {
            canvas.channelId = sLiveRtcExtInfo.channelId;
        }
        return super.setupRemoteVideo(canvas);
    }

    @Override
    public void setOnerEngineHandler(final OnerEngineHandler OnerEngineHandler) {
        OnerThreadpool.postToWorker(() -> {
            if (mOnerEngineHandlerProxy != null) {
                mOnerEngineHandlerProxy.setHandler(OnerEngineHandler);
            }
        });
    }

    @Override
    public void leaveChannel() {
        // Stopped first so a pending fallback cannot report a publish while the channel is being
        // left.
        stopLiveTranscodingTimer();
        super.leaveChannel();
    }

    /**
     * Maps vendor codes 1, 2 and 4 to their provider strings; any other code gets the same string
     * as code 4.
     */
    private static String getVendor(int vendorType) {
        String vendorPlatform = "byte";
        switch (vendorType) {
            case LiveVendorType.VENDOR_TYPE_AGORA:
                vendorPlatform = "agora";
                break;
            case LiveVendorType.VENDOR_TYPE_ZEGO:
                vendorPlatform = "zego";
                break;
            case LiveVendorType.VENDOR_TYPE_BYTE:
                vendorPlatform = "byte";
                break;
        }
        return vendorPlatform;
    }

    // 业务宏定义
    private static final class LiveVideoMode {
        /**
         * Values of rtc_video_param_mode; 0 is also the state after a reset.
         */
        static final int MODE_TYPE_NORMAL = 0;
        static final int MODE_TYPE_SERVER_CUSTOM_VIDEO = 1;
        static final int MODE_TYPE_HD_VIDEO_CALL = 2;
        static final int MODE_TYPE_1V1 = 3;
    }

    /**
     * Values of rtc_vendor that getVendor recognises.
     */
    private static final class LiveVendorType {
        static final int VENDOR_TYPE_AGORA = 1;
        static final int VENDOR_TYPE_ZEGO = 2;
        static final int VENDOR_TYPE_BYTE = 4;
    }
}
