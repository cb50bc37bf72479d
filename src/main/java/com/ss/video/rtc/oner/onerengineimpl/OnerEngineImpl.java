/*
 * Runs an RTC engine facade over an interchangeable provider engine (RtcEngineWrapper). Each
 * public call is reported to OnerReport, cached in the shared OnerEngineData and forwarded to the
 * current provider engine, mostly inside tasks posted to the OnerThreadpool worker. The usual path
 * is configure, which asks the service over HTTP and signaling which provider to use, then
 * joinChannel. onGetRtcServiceSuccess builds the provider engine through createEngine and replays
 * the cached settings, and later answers can swap providers in a room through updateRtcProvider.
 * Once a video effect is initialised, the engine captures video itself through VideoProcessManager
 * and pushes the processed texture frames into the provider engine.
 */
package com.ss.video.rtc.oner.onerengineimpl;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.TextureView;

import com.bytedance.bae.base.ContextUtils;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.OnerEngine;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.configure.ConfigParameters;
import com.ss.video.rtc.oner.configure.OnerConfigureManager;
import com.ss.video.rtc.oner.data.AudioMixSettings;
import com.ss.video.rtc.oner.data.LocalByteAudioConfig;
import com.ss.video.rtc.oner.data.OnerEffectData;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.data.ProviderInfo;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.engine.RtcChannelState;
import com.ss.video.rtc.oner.engine.RtcEngineFactory;
import com.ss.video.rtc.oner.engine.RtcEngineWrapper;
import com.ss.video.rtc.oner.engine.RtcProvider;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.engine.TransCodingState;
import com.ss.video.rtc.oner.event.AIResultEvent;
import com.ss.video.rtc.oner.event.LogReportEvent;
import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.UpdateRtcProviderResultEvent;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandler;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.nativeEngine.NativeEngineEventHandler;
import com.ss.video.rtc.oner.report.FeedbackClient;
import com.ss.video.rtc.oner.report.OnerOneClickHelpOption;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerReportObserver;
import com.ss.video.rtc.oner.scene.cohost.LiveEventObserver;
import com.ss.video.rtc.oner.signaling.HttpRequestController;
import com.ss.video.rtc.oner.signaling.OnerSignalingController;
import com.ss.video.rtc.oner.user.OnerUserInfo;
import com.ss.video.rtc.oner.utils.AppUtils;
import com.ss.video.rtc.oner.utils.DeviceTestManager;
import com.ss.video.rtc.oner.utils.OnerContextManager;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerNetworkUtils;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.RtcPhoneStateListener;
import com.ss.video.rtc.oner.utils.TokenUtils;
import com.ss.video.rtc.oner.utils.TransformUtils;
import com.ss.video.rtc.oner.video.IOnerMetadataObserver;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerInfoStickerData;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoEffectInfo;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.OnerVideoPreset;
import com.ss.video.rtc.oner.video.effect.VideoProcessManager;
import com.ss.video.rtc.oner.video.render.EglBase;
import com.ss.video.rtc.oner.video.render.RendererCommon;
import com.ss.video.rtc.render.RtcTextureVideoFrame;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OnerEngineImpl extends OnerEngine {

    private static final String TAG = "OnerEngineImpl";
    /**
     * Upper bound for the attempt counter in getRtcServiceWithRetry. The check is times <= 10 and
     * counting starts at 0, so a run of 5xx answers gives up to 11 delayed retries after the first
     * request.
     */
    private static final int GET_RTC_SERVICE_RETRY_TIMES = 10;

    /**
     * Read by createEngine and passed to each provider engine it creates, so changing these
     * statics affects engines created afterwards, not the current one.
     */
    public static boolean useExternalVideoRender = true;
    public static int externalVideoRenderType = 2;

    protected Context mContext;
    /**
     * Configure-time token; getRtcService turns it into the service token through
     * TokenUtils.buildToken, while provider joins use mProvider.token instead.
     */
    protected String mToken;
    protected String mAppId;
    /**
     * Set on the caller thread before the configure task runs, so API reports logged in between
     * already carry the new room and user; leaveChannel clears both to empty strings.
     */
    private String mChannel = "";
    private String mUserId = "";
    /**
     * Caller-supplied context handed to the provider engine by createEngine when the engine does
     * not capture video itself.
     */
    private EGLContext mEglContext;
    /**
     * -1 means unset: getRtcService then leaves serviceLevel out of the request.
     */
    protected int mServiceLevel = -1;
    protected String mBusinessId = "";
    protected OnerEngineHandlerProxy mOnerEngineHandlerProxy;
    protected OnerReportObserver mOnerReportObserver;
    protected RtcEngineWrapper mRtcEngine = null;

    /**
     * Lifecycle state: configure moves IDLE to CONFIGURE, joinChannel moves to IN_ROOM,
     * leaveChannel and destroy go back to IDLE, and onUpdateRtcProviderSuccess turns
     * UPDATE_PROVIDER into IN_ROOM. Each write in this class happens inside a worker task.
     */
    protected StateEnum mState = StateEnum.IDLE;
    /**
     * Shared cache of the settings the app has made; createEngine and RtcEngineFactory receive it,
     * so an engine created later, or after a provider switch, is given the same settings.
     * doDestroy destroys it and sets the field to null.
     */
    protected OnerEngineData mOnerEngineData = OnerEngineData.instance();

    private RtcPhoneStateListener mPhoneStateListener;
    /**
     * Looper returned by RtcPhoneStateListener.register; unregisterPhoneStateListener posts the
     * listener reset onto it.
     */
    private Looper phoneSatelooper;

    /**
     * Credentials the current engine was created for (name, app id, token, room, user, trace id).
     * It starts empty and is replaced from service answers or from ConfigParameters; isSameChannel
     * compares it with mChannel, mUserId and mSubSdk.
     */
    protected Provider mProvider = new Provider();
    /**
     * Kept so createEngine can attach the same internal handler to each new engine.
     */
    private OnerEngineInternalEventHandlerProxy mOnerEngineInternalEventHandlerProxy;
    /**
     * Makes the join_getRTCService success state get reported once per configuration;
     * configureEngineInternal and leaveChannel reset it.
     */
    private boolean mIsReportGetRtcServiceState = false;
    /**
     * Provider name the app asked for; null or empty lets the service choose, and getRtcService
     * sends it as provider with null turned into an empty string.
     */
    private String mSubSdk;
    /**
     * Created and connected only by the constructors that take an app id; doDestroy disconnects
     * and drops it.
     */
    private OnerSignalingController mSignalingController;
    /**
     * Maps provider name to app id for engines configured through
     * configureEngineWithProviderSDKParameters. An app-id change for a name destroys that
     * provider's sub-engine, and doDestroy destroys every sub-engine still listed.
     */
    private ConcurrentHashMap<String, ProviderInfo> mProviderInfoMap = new ConcurrentHashMap<>();

    /**
     * False only for the constructor without an app id; isSameChannel then always reports a match,
     * so joinChannel joins directly on any existing engine.
     */
    private boolean mIsUseOnerSigning = true;
    /**
     * Own capture and effect pipeline; created by initVideoEffectInternal and released by
     * leaveChannel and doDestroy.
     */
    protected VideoProcessManager mVideoProcessManager = null;
    protected NativeEngineEventHandler mFrameListener = null;
    /**
     * Root EGL base shared by the capture pipeline and by frames pushed to the engine; every
     * access goes through eglContextLock.
     */
    private EglBase mRootEglBase = null;

    /**
     * True after initVideoEffect or initVideoEffectWithHandle; effect and sticker calls do not
     * reach the pipeline while it is false.
     */
    protected boolean mUseEffect = false;
    /**
     * Remembers effect paths, parameters, hand detection and stickers so they can be reapplied to
     * a rebuilt pipeline through initEffect and setEffectData.
     */
    protected OnerEffectData mOnerEffectData = null;
    /**
     * Time of the latest joinChannel in milliseconds, 0 when no join is pending; setupTimeoutTimer
     * sets it, onGetRtcServiceSuccess, leaveChannel and doDestroy clear it, and the delayed
     * timeout task reads it.
     */
    private volatile long joinChannelTime = 0;

    /**
     * Toggled by switchCamera and read by checkNeedMirror; starts true and leaveChannel sets it
     * false.
     */
    private boolean mIsFrontCamera = true;
    /**
     * Latest camera angle reported by the capture callback, used to convert sticker positions and
     * rotations between caller and pipeline coordinates.
     */
    volatile int mCameraAngle;
    protected RtcChannelState mRtcChannelState = new RtcChannelState();

    // counts pushed video frames for periodic logging
    private int mPushVideoFrameCnt = 0;

    /**
     * Created only by the constructors with an app id, so device tests do nothing on an engine
     * built without one.
     */
    private DeviceTestManager mDeviceTestManager = null;
    /**
     * True once initVideoEffectInternal runs: the engine captures through VideoProcessManager,
     * forces an all-true external source and refuses frames from pushExternalVideoFrame.
     */
    protected boolean mOnerCapture = false;
    /**
     * When false, getRtcService sends only the HTTP request and skips the signaling request with
     * retries.
     */
    protected boolean openSignalingRequest = true;

    /**
     * Set when the capture pipeline is rebuilt; the next captured frame calls checkVideoReset,
     * which reapplies the saved effect state and clears the flag.
     */
    boolean mIsVideoReset = false;

    private final Object eglContextLock = new Object();

    // set when the engine owns a root EGL context used for converting frames
    private volatile boolean hasEglContext = false;

    /**
     * Builds an engine without an app id: no signaling connection, root EGL base, network or phone
     * listener, or device test manager is set up, and mIsUseOnerSigning becomes false. Only
     * initOnerContext runs on the caller thread; the members are filled in a worker task, so they
     * are not ready when the constructor returns.
     */
    public OnerEngineImpl(Context context, OnerEngineHandler handler, EGLContext eglContext) {
        // Runs synchronously so OnerEngineContext points at this engine and its application
        // context before any worker task uses it.
        initOnerContext(context);
        OnerThreadpool.postToWorker(() -> {
            mContext = context;
            mEglContext = eglContext;
            OnerContextManager.instance().setContext(context);
            mOnerEngineHandlerProxy = new OnerEngineHandlerProxy(this, "", handler);

            mOnerReportObserver = new OnerReportObserver();
            mOnerEngineHandlerProxy.setOnerReportObserver(mOnerReportObserver);

            AppUtils.synIsDebug(mContext.getApplicationContext());
            OnerLogUtil.setLoggerSink(mLoggerSink);
            OnerEventDispatcher.register(this);

            mIsUseOnerSigning = false;

            // No root EGL base is made here, so convertVideoFrame keeps converting frames and
            // fills eglContext14 with null.
            hasEglContext = false;
        });
    }

    /**
     * Builds a full engine for an app id. It configures OnerConfigureManager with the app id and
     * the base class's global-API and environment settings, connects signaling, creates a root EGL
     * base that shares with no other context, watches network and call state, and creates the
     * device test manager, all in one worker task.
     */
    public OnerEngineImpl(Context context, String appId, OnerEngineHandler handler) {
        initOnerContext(context);
        OnerThreadpool.postToWorker(() -> {
            mContext = context;
            OnerContextManager.instance().setContext(context);

            mAppId = appId;
            mIsUseOnerSigning = true;
            hasEglContext = true;

            OnerConfigureManager.instance().setAppId(mAppId);
            OnerConfigureManager.instance().setForceGlobalAPIServer(mGlobalApiState);
            OnerConfigureManager.instance().setEnv(envMode);

            mSignalingController = new OnerSignalingController();
            // The controller is connected and registered on the dispatcher so the SignalingRequest
            // events that getRtcServiceWithRetry and the join and leave helpers post later have a
            // receiver.
            mSignalingController.connect();
            OnerEventDispatcher.register(mSignalingController);


            mOnerEngineHandlerProxy = new OnerEngineHandlerProxy(this, mAppId, handler);

            mOnerReportObserver = new OnerReportObserver();
            mOnerEngineHandlerProxy.setOnerReportObserver(mOnerReportObserver);

            AppUtils.synIsDebug(mContext.getApplicationContext());
            OnerLogUtil.setLoggerSink(mLoggerSink);

            initEglContext(null);
            OnerNetworkUtils.registerReceiver(mContext);

            // The listener is built inside the callback given to register. Speaker settings the
            // app made before it existed are read back from mOnerEngineData and applied once it
            // listens for call state.
            phoneSatelooper = RtcPhoneStateListener.register(() -> {
                mPhoneStateListener = new RtcPhoneStateListener(context, this);
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mgr != null) {
                    mgr.listen(mPhoneStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
                }
                if (mOnerEngineData != null && mOnerEngineData.routeToSpeakerphone != null && mPhoneStateListener != null) {
                    mPhoneStateListener.setDefaultRouter2Speaker(mOnerEngineData.routeToSpeakerphone);
                }
                if (mOnerEngineData != null && mOnerEngineData.enableSpeakerphone != null && mPhoneStateListener != null) {
                    mPhoneStateListener.setSpeakerphoneOn(mOnerEngineData.enableSpeakerphone);
                }
            });

            mDeviceTestManager = new DeviceTestManager(mOnerEngineHandlerProxy, mContext);

            // Registered last, so @Subscribe handlers such as onUpdateRtcProvider can only be
            // called once the members above exist.
            OnerEventDispatcher.register(this);
            OnerEngineContext.instance().setAppId(mAppId);
        });
    }

    /**
     * Same as the app-id constructor, except that the root EGL base shares the given context and
     * the same context is kept in mEglContext for engines created without own capture.
     */
    public OnerEngineImpl(Context context, String appId, OnerEngineHandler handler, EGLContext eglContext) {
        initOnerContext(context);
        OnerThreadpool.postToWorker(() -> {
            mContext = context;
            OnerContextManager.instance().setContext(context);
            mAppId = appId;
            mIsUseOnerSigning = true;
            hasEglContext = true;

            OnerConfigureManager.instance().setAppId(mAppId);
            OnerConfigureManager.instance().setForceGlobalAPIServer(mGlobalApiState);
            OnerConfigureManager.instance().setEnv(envMode);

            mEglContext = eglContext;

            mSignalingController = new OnerSignalingController();
            mSignalingController.connect();
            OnerEventDispatcher.register(mSignalingController);


            mOnerEngineHandlerProxy = new OnerEngineHandlerProxy(this, mAppId, handler);

            mOnerReportObserver = new OnerReportObserver();
            mOnerEngineHandlerProxy.setOnerReportObserver(mOnerReportObserver);

            AppUtils.synIsDebug(mContext.getApplicationContext());
            OnerLogUtil.setLoggerSink(mLoggerSink);

            // initEglContext chooses the EGL10 or EGL14 factory from the runtime type of this
            // context.
            initEglContext(eglContext);
            OnerNetworkUtils.registerReceiver(mContext);

            phoneSatelooper = RtcPhoneStateListener.register(() -> {
                mPhoneStateListener = new RtcPhoneStateListener(context, this);
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mgr != null) {
                    mgr.listen(mPhoneStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
                }
                if (mOnerEngineData != null && mOnerEngineData.routeToSpeakerphone != null && mPhoneStateListener != null) {
                    mPhoneStateListener.setDefaultRouter2Speaker(mOnerEngineData.routeToSpeakerphone);
                }
                if (mOnerEngineData != null && mOnerEngineData.enableSpeakerphone != null && mPhoneStateListener != null) {
                    mPhoneStateListener.setSpeakerphoneOn(mOnerEngineData.enableSpeakerphone);
                }
            });

            mDeviceTestManager = new DeviceTestManager(mOnerEngineHandlerProxy, mContext);

            OnerEventDispatcher.register(this);
            OnerEngineContext.instance().setAppId(mAppId);
        });
    }

    /**
     * Forwards OnerLogUtil messages to the app handler. Messages are dropped while the proxy does
     * not exist yet, and exceptions thrown by the handler are swallowed so logging never fails the
     * code that logged.
     */
    private OnerLogUtil.LoggerSink mLoggerSink = (level, message, exception) -> {
        try {
            if (mOnerEngineHandlerProxy != null) {
                mOnerEngineHandlerProxy.onLoggerMessage(level, message, exception);
            }
        } catch (Exception ignore) {}
    };

    /**
     * Runs on the caller thread in every constructor, giving OnerEngineContext the application
     * context rather than the passed one.
     */
    private void initOnerContext(Context context) {
        OnerEngineContext.instance().setContext(context.getApplicationContext());
        OnerEngineContext.instance().setEngine(this);
    }

    /**
     * Tears down the whole instance in one worker task: phone and network listeners, signaling,
     * device tests, the capture pipeline, logging and event registration, the current provider
     * engine and cached data, every remaining sub-engine and the root EGL base. Only
     * OnerReport.reset runs on the caller thread, before the task.
     */
    public void doDestroy(){

        OnerReport.reset();

        OnerThreadpool.postToWorker(() -> {
            OnerReport.sdkOnerAPICall(0, "", "destroy", "", "");
            OnerLogUtil.i(TAG, "engine destroy");

            // Runs while mContext is still set; the context is nulled only at the end of this
            // task.
            unregisterPhoneStateListener(mContext);
            OnerNetworkUtils.unregisterReceiver(mContext);
            mState = StateEnum.IDLE;
            mGlobalApiState = 0;
            mRtcChannelState.reset();
            joinChannelTime = 0;
            HttpRequestController.clear();
            if (mSignalingController != null) {
                mSignalingController.disconnect();
                OnerEventDispatcher.unregister(mSignalingController);
                mSignalingController = null;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.destroy();
                mDeviceTestManager = null;
            }
            if (mVideoProcessManager != null) {
                mVideoProcessManager.stopCapture();
                mFrameListener = null;
                mVideoProcessManager.release();
                mVideoProcessManager = null;

                mOnerEffectData = null;
            }

            OnerLogUtil.setLoggerSink(null);
            // From here on, dispatcher events no longer reach this instance.
            OnerEventDispatcher.unregister(this);

            OnerEngineContext.instance().destroy();
            if (mRtcEngine != null) {
                mRtcEngine.destroy(true);
                mRtcEngine = null;
            }

            if (mOnerEngineData != null) {
                mOnerEngineData.destory();
                mOnerEngineData = null;
            }

            // The current provider's entry is removed first, so the loop below calls
            // destroySubEngine only for the other providers listed; the current one was released
            // through mRtcEngine.destroy above.
            if (mSubSdk != null && mProviderInfoMap.containsKey(mSubSdk)) {
                mProviderInfoMap.remove(mSubSdk);
            }

            // Iterating a ConcurrentHashMap key set never throws ConcurrentModificationException;
            // each key must be one of the names destroySubEngine accepts, or that call only logs
            // an error.
            for (String sdk : ((AbstractMap<String, ProviderInfo>) mProviderInfoMap).keySet()) {
                destroySubEngine(sdk);
            }

            // Released after the provider engine and the capture pipeline, both of which may have
            // been created with this root context.
            destroyEglContext();

            mProviderInfoMap.clear();

            mContext = null;
            mAppId = null;
        });
    }

    /**
     * Creates the root EglBase under eglContextLock. An EGL10 or EGL14 context is shared with the
     * new base using CONFIG_PLAIN; null or any other object gives a base with no shared context.
     */
    private void initEglContext(Object eglContext) {
        synchronized (eglContextLock) {
            if (eglContext == null) {
                mRootEglBase = EglBase.create();
            } else if (eglContext instanceof javax.microedition.khronos.egl.EGLContext) {
                mRootEglBase = EglBase.createEgl10((javax.microedition.khronos.egl.EGLContext) eglContext, EglBase.CONFIG_PLAIN);
            } else if (eglContext instanceof android.opengl.EGLContext) {
                mRootEglBase = EglBase.createEgl14((android.opengl.EGLContext) eglContext, EglBase.CONFIG_PLAIN);
            } else {
                mRootEglBase = EglBase.create();
            }
        }
    }

    private void destroyEglContext() {
        synchronized (eglContextLock) {
            if (mRootEglBase != null) {
                mRootEglBase.release();
                mRootEglBase = null;
            }
        }
    }

    /**
     * Returns the context that VideoProcessManager shares for capture, or null when no root base
     * was created or destroyEglContext has already run.
     */
    EglBase.Context getEglContext() {
        synchronized (eglContextLock) {
            if (mRootEglBase != null) {
                return mRootEglBase.getEglBaseContext();
            }
            return null;
        }
    }

    /**
     * -1 as service level and null as sub-SDK mean unspecified: getRtcService omits serviceLevel
     * and sends an empty provider.
     */
    @Override
    public int configureEngine(String token, String channel, String userId, String subSdk) {
        return this.configureEngineInternal(token, channel, userId, subSdk, -1);
    }

    @Override
    public int configureEngine(String token, String channel, String userId, int serviceLevel) {
        return this.configureEngineInternal(token, channel, userId, null, serviceLevel);
    }

    @Override
    public int configureEngine(String token, String channel, String userId) {
        return this.configureEngineInternal(token, channel, userId, null, -1);
    }

    /**
     * Configures directly with provider credentials supplied by the app and skips the service
     * lookup. The worker task replaces any current engine, validates, fills mProvider from
     * configParameters and creates the engine at once. Returns 0 as soon as the task is queued, so
     * validation failures reach the app only through onError.
     */
    public int configureEngineWithProviderSDKParameters(ConfigParameters configParameters, OnerEngineHandler handler, LiveEventObserver liveEventObserver) {
        if (configParameters == null) {
            return -1;
        }

        // Room info, channel and user are recorded on the caller thread so the API report below
        // carries them.
        OnerReport.addRoomInfo(configParameters.providerChannel, configParameters.providerUserId, "");
        mChannel = configParameters.providerChannel;
        mUserId = configParameters.providerUserId;

        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{token:%s, room_id:%s, user_id:%s, service_level:%d}", configParameters.providerToken, configParameters.providerChannel, configParameters.providerUserId, -1), "configureEngineWithProviderSDKParameters", configParameters.providerChannel, configParameters.providerUserId);
        OnerThreadpool.postToWorker(() -> {
            if (mRtcEngine != null) {
                // The old engine is released before any validation, so a call that later fails
                // validation still leaves no engine.
                mRtcEngine.destroy(false);
                // If this provider name was configured before with a different app id, its
                // sub-engine is destroyed and its entry removed so the map records the new id
                // below; the same app id keeps the entry.
                if(mProviderInfoMap != null
                        && configParameters.providerAppId != null
                        && configParameters.subSdk != null
                        && mProviderInfoMap.containsKey(configParameters.subSdk)) {
                    ProviderInfo info = mProviderInfoMap.get(configParameters.subSdk);
                    if(!info.appId.equals(configParameters.providerAppId)) {
                        OnerLogUtil.i(TAG, String.format("provider: %s appID change %s to %s", info.providerName, info.appId, configParameters.providerAppId));
                        destroySubEngine(info.providerName);
                        mProviderInfoMap.remove(configParameters.subSdk);
                    }
                }
                mRtcEngine = null;
            }

            // A missing channel or user, or a channel over 64 characters (65 fails, 64 passes),
            // ends the task with onError(1210, 1210) and leaves mState unchanged.
            if (configParameters.providerChannel == null || configParameters.providerUserId == null || configParameters.providerChannel.length() > 64) {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.onError(1210, 1210);
                }
                return;
            }

            if (configParameters.subSdk != null && RtcProvider.isValidProvider(configParameters.subSdk)) {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.onError(1207, 1210);
                }
            }

            if (liveEventObserver != null) {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.setLiveEventObserver(liveEventObserver);
                }
            }

            // providerAppId is required; without it the task stops after onError, before any state
            // or credential changes.
            if (configParameters.providerAppId == null) {
                mOnerEngineHandlerProxy.onError(1202, 1202);
                return;
            }

            if (configParameters.subSdk != null) {
                this.mProviderInfoMap.put(configParameters.subSdk, new ProviderInfo(configParameters.subSdk, configParameters.providerAppId));
            }
            mState = StateEnum.CONFIGURE;
            mToken = configParameters.providerToken;
            mChannel = configParameters.providerChannel;
            mUserId = configParameters.providerUserId;
            mSubSdk = configParameters.subSdk;
            mAppId = configParameters.providerAppId;
            // No service level applies on this path, since the service is not asked.
            mServiceLevel = -1;
            mState = StateEnum.CONFIGURE;

            mProvider.appId = configParameters.providerAppId;
            mProvider.userId = configParameters.providerUserId;
            mProvider.name = configParameters.subSdk;
            mProvider.token = configParameters.providerToken;
            mProvider.sign = configParameters.providerSign;
            mProvider.roomId = configParameters.providerChannel;
            mProvider.traceId = configParameters.traceId;
            // mProvider is filled from the parameters instead of a service answer, so createEngine
            // and a later joinChannel use these credentials. isSameChannel will match, because
            // roomId, userId and name equal mChannel, mUserId and mSubSdk.
            mProvider.enableInteractIntIdMode = configParameters.enableInteractIntIdMode;

            OnerReport.setOnerAppId(mAppId);
            // A fresh random UUID goes into the room info here, unlike the empty one recorded on
            // the caller thread.
            OnerReport.addRoomInfo(configParameters.providerChannel, configParameters.providerUserId, UUID.randomUUID().toString());
            OnerReport.setRtcAppId(mAppId);
            OnerReport.setOnerProvider(mSubSdk);

            if (configParameters.useTestEnvironment) {
                setUseTestEnvironment(true);
            }

            if (configParameters.useGlobalServer) {
                // Stored in the base class's mGlobalApiState; doDestroy sets it back to 0.
                mGlobalApiState = 2;
            }

            // Creates the engine for mProvider.name, then hands it the cached settings in
            // mOnerEngineData before any join.
            createEngine();
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
            OnerEngineContext.instance().setAppId(mAppId);
        });
        return 0;
    }

    /**
     * Rejects a channel over 64 characters on the caller thread with -1 and onError(1210, 1210).
     * Otherwise it records the ids and queues a task that configures only from IDLE, moves to
     * CONFIGURE and starts the service lookup, whose answer arrives later in
     * onGetRtcServiceSuccess.
     */
    private int configureEngineInternal(String token, String channel, String userId, String subSdk, int serviceLevel) {

        if (channel.length() > 64) {
            OnerReport.sdkOnerAPICall(-1, String.format(Locale.getDefault(), "{token:%s, room_id:%s, user_id:%s, service_level:%d}", token, channel, userId, serviceLevel), "configureEngine", channel, userId);
            if (mOnerEngineHandlerProxy != null) {
                mOnerEngineHandlerProxy.onError(1210, 1210);
            }
            return -1;
        }

        if (subSdk != null && RtcProvider.isValidProvider(subSdk)) {
            OnerReport.sdkOnerAPICall(-1, String.format(Locale.getDefault(), "{token:%s, room_id:%s, user_id:%s, service_level:%d}", token, channel, userId, serviceLevel), "configureEngine", channel, userId);
            if (mOnerEngineHandlerProxy != null) {
                mOnerEngineHandlerProxy.onError(1207, 1207);
            }
            return -1;
        }

        OnerReport.addRoomInfo(channel, userId, "");
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{token:%s, room_id:%s, user_id:%s, service_level:%d}", token, channel, userId, serviceLevel), "configureEngine", channel, userId);
        mChannel = channel;
        mUserId = userId;
        // The returned 0 only means the task was queued: a call made outside IDLE is dropped
        // inside the task with a warning, and the app gets no callback.
        OnerThreadpool.postToWorker(() -> {
            if (mState != StateEnum.IDLE) {
                OnerLogUtil.w(TAG, "configure only allowed in IDLE state");
                return;
            }
            mState = StateEnum.CONFIGURE;
            mToken = token;
            mChannel = channel;
            mUserId = userId;
            mSubSdk = subSdk;
            mServiceLevel = serviceLevel;

            // Reset so the first successful service answer of this configuration reports
            // join_getRTCService.
            mIsReportGetRtcServiceState = false;
            // false: answers to this request pass notifyHandler false, so a provider switch they
            // trigger skips the app's switch callbacks and the join report in
            // updateRtcProviderJoinChannel.
            getRtcService(false);
            if (mOnerEngineHandlerProxy != null) {
                // Sent once the request has been issued, before the service has answered.
                mOnerEngineHandlerProxy.onConfigureEngineSuccess();
            }
        });
        return 0;
    }

    @Override
    public String getEngineName() {
        if (mRtcEngine != null) {
            return mRtcEngine.getName();
        }
        return "";
    }

    public String getProviderSdkVersion() {
        if (mRtcEngine != null) {
            return mRtcEngine.getProviderSdkVersion();
        }
        return "";
    }

    /**
     * Accepts only ids that pass isValidId. The id goes to signaling messages, HTTP requests and
     * the engine, but a call that reaches the worker while in a room is rejected there with error
     * 1213, after the report layer has already received it.
     */
    @Override
    public int setBusinessId(String businessId) {
        if (businessId == null) {
            OnerReport.sdkOnerAPICall(1212, "{business_id:null}", "setBusinessId", mChannel, mUserId);
            return -1;
        }

        if (!isValidId(businessId)) {
            OnerReport.sdkOnerAPICall(1212, "{business_id:invalid}", "setBusinessId", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{business_id:%s}", businessId), "setBusinessId", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerReport.setRtcBusinessId(businessId);

            // The business id cannot change inside a room; an engine created later picks up a
            // stored id in createEngine.
            if (mState == StateEnum.IN_ROOM) {
                OnerReport.error(1213, "{message:state in room}", "setBusinessId", mChannel, mUserId);
                return;
            }

            mBusinessId = businessId;
            HttpRequestController.setBusinessId(businessId);
            if (mRtcEngine != null) {
                mRtcEngine.setBusinessId(businessId);
            }
        });
        return 0;
    }

    @Override
    public String getBusinessId() {
        return mBusinessId;
    }

    /**
     * Like the other device tests below, runs only while mState is IDLE, that is before configure
     * or after leaveChannel; in any other state the queued task returns without a callback.
     */
    @Override
    public void startNetworkTest(int time) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{time:%d}", time), "startNetworkTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.startNetworkTest(time);
            }
        });
    }

    @Override
    public void stopNetworkTest() {
        OnerReport.sdkOnerAPICall(0, "", "stopNetworkTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.stopNetworkTest();
            }
        });
    }

    @Override
    public void startVideoDeviceTest(int index, OnerVideoCanvas local) {
        if (local == null) {
            OnerReport.sdkOnerAPICall(-1, "{test_view:null}", "startVideoDeviceTest", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{camera_id:%d}", index), "startVideoDeviceTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                // A saved video preset, if any, sets the test capture size and frame rate; without
                // one DeviceTestManager keeps its own.
                if (mOnerEngineData.videoPreset != null) {
                    mDeviceTestManager.setVideoTestResulation(mOnerEngineData.videoPreset.getWidth(),
                            mOnerEngineData.videoPreset.getHeight(), mOnerEngineData.videoPreset.getFps());
                }
                mDeviceTestManager.startVideoDeviceTest(index, local);
            }
        });
    }

    @Override
    public void stopVideoDeviceTest() {
        OnerReport.sdkOnerAPICall(0, "", "stopVideoDeviceTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.stopVideoDeviceTest();
            }
        });
    }

    @Override
    public void startAudioRecordingDeviceTest(int time) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{interval:%d}", time), "startAudioRecordingDeviceTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.startAudioRecordingDeviceTest(time);
            }
        });
    }

    @Override
    public void stopAudioRecordingDeviceTest() {
        OnerReport.sdkOnerAPICall(0, "", "stopAudioRecordingDeviceTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.stopAudioRecordingDeviceTest();
            }
        });
    }

    @Override
    public void startPlaybackDeviceTest(String path) {
        if (path == null) {
            OnerReport.sdkOnerAPICall(-1, "{file_path:null}", "startPlaybackDeviceTest", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{file_path:%s}", path), "startPlaybackDeviceTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.startPlaybackDeviceTest(path);
            }
        });
    }

    @Override
    public void stopPlaybackDeviceTest() {
        OnerReport.sdkOnerAPICall(0, "", "stopPlaybackDeviceTest", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            if (StateEnum.IDLE != mState) {
                return;
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.stopPlaybackDeviceTest();
            }
        });
    }

    private boolean isValidId(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() > 128) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            if (!isValidIdChar(id.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests plain ASCII ranges, so letters outside a-z and A-Z, such as accented ones, are
     * rejected.
     */
    private boolean isValidIdChar(char c) {
        if (c >= 'a' && c <= 'z') {
            return true;
        }
        if (c >= 'A' && c <= 'Z') {
            return true;
        }
        if (c >= '0' && c <= '9') {
            return true;
        }
        if ('@' == c) {
            return true;
        }
        if ('.' == c) {
            return true;
        }
        if ('_' == c) {
            return true;
        }
        if ('-' == c) {
            return true;
        }
        return false;
    }

    /**
     * The proxy is stored so createEngine attaches it to each engine created later, as well as to
     * the current one here.
     */
    @Override
    public void setEngineInternalEventHandler(OnerEngineInternalEventHandler handler) {
        OnerReport.sdkOnerAPICall(0, "", "setEngineInternalEventHandler",  mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "set engine internal event handler");

            mOnerEngineInternalEventHandlerProxy = new OnerEngineInternalEventHandlerProxy(handler);
            if (mRtcEngine != null) {
                mRtcEngine.setByteEngineInternalEventHandler(mOnerEngineInternalEventHandlerProxy);
            }
        });
    }

    /**
     * Cached in mOnerEngineData, which getRtcService reads through OnerEngineData.instance() to
     * send channelProfile; the report observer receives it as well.
     */
    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        if (profile == null) {
            OnerReport.sdkOnerAPICall(-1, "{profile:null}", "setChannelProfile", mChannel, mUserId);
            return -1;
        }

        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{channel_profile:%d}", profile.ordinal()), "setChannelProfile", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set channel profile:%s", profile));

            mOnerEngineData.channelProfile = profile;
            mOnerReportObserver.setChannelProfile(profile);

            if (mRtcEngine != null) {
                mRtcEngine.setChannelProfile(profile);
            }
        });
        return 0;
    }

    /**
     * Saves the preset that enableEffectVideoCapture, the device video test and
     * pushExternalVideoFrame's log period read, and forwards it to the engine.
     */
    @Override
    public int setVideoResolution(int width, int height, int fps, int bitrate, OnerDefines.OnerDegradationPrefer degradationPrefer) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{width:%d, height:%d, frameRate:%d, bitrate:%d, prefer:%s}", width, height, fps, bitrate, degradationPrefer==null? "" : degradationPrefer), "setVideoResolution", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    "set video resolution, width:%d, height:%d, frameRate:%d, bitrate:%d, prefer:%s",
                    width, height, fps, bitrate, degradationPrefer));

            mOnerEngineData.videoPreset = new OnerVideoPreset(width, height, fps, bitrate, degradationPrefer);
            // With own capture running and no explicit capture size from startPreview(w, h, fps),
            // the pipeline is rebuilt so capture restarts at the new preset; an explicit capture
            // size leaves the pipeline untouched.
            if (mOnerCapture && mVideoProcessManager != null && mOnerEngineData.captureWidth == 0) {
                mVideoProcessManager.stopCapture();
                mVideoProcessManager.release();
                mIsVideoReset = true;
                // Reuses mFrameListener, so frames from the rebuilt pipeline keep flowing through
                // the same push path, and mIsVideoReset makes the first of them reapply the saved
                // effect state.
                mVideoProcessManager = new VideoProcessManager(getEglContext(), mFrameListener);
                if (mUseEffect) {
                    mOnerEffectData.initEffect(mVideoProcessManager);
                }
                enableEffectVideoCapture();
            }

            if (mRtcEngine != null) {
                mRtcEngine.setVideoResolution(width, height, fps, bitrate, degradationPrefer);
            }
        });
        return 0;
    }

    @Override
    public void enableSendDualStream(boolean enable) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b}", enable), "enableSendDualStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "enableSendDualStream : " + enable);

            // Cached so RtcEngineFactory can hand it to an engine created after this call.
            mOnerEngineData.enableSendDualStream = enable;

            if (mRtcEngine != null) {
                mRtcEngine.enableSendDualStream(enable);
            }
        });
    }

    @Override
    public void enableRecvDualStream(boolean enalbe) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b}", enalbe), "enableRecvDualStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "enableRecvDualStream : " + enalbe);

            mOnerEngineData.enableRecvDualStream = enalbe;

            if (mRtcEngine != null) {
                mRtcEngine.enableRecvDualStream(enalbe);
            }
        });
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamTpye) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{type:%d}", streamTpye), "setRemoteDefaultVideoStreamType", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setRemoteDefaultVideoStreamType : " + streamTpye);
            mOnerEngineData.remoteDefaultVideoStreamType = streamTpye;

            if (mRtcEngine != null) {
                mRtcEngine.setRemoteDefaultVideoStreamType(streamTpye);
            }
        });
        return 0;
    }

    /**
     * Not cached: with no engine yet the request is dropped, unlike the settings stored in
     * mOnerEngineData. The per-user mute calls below behave the same way.
     */
    @Override
    public int setRemoteVideoStream(String uid, int type) {
        if (uid == null) {
            OnerReport.sdkOnerAPICall(-1, "{uid:null}", "setRemoteVideoStream", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{user_id:%s,type:%d}", uid, type), "setRemoteVideoStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(), "setRemoteVideoStream, uid:%s , type:%d", uid, type));

            if (mRtcEngine != null) {
                mRtcEngine.setRemoteVideoStream(uid, type);
            }
        });
        return 0;
    }

    @Override
    public int setVideoLowStreamResolution(int width, int height, int fps, int bitrate) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{width:%d, height:%d, frame_rate:%d, bitrate:%d}", width, height, fps, bitrate), "setVideoLowStreamResolution", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    "setVideoLowStreamResolution  width:%d, height:%d, frameRate:%d, bitrate:%d",
                    width, height, fps, bitrate));

            mOnerEngineData.videoLowStreamVideoPreset = new OnerVideoPreset(width, height, fps, bitrate);
            if (mRtcEngine != null) {
                mRtcEngine.setVideoLowStreamResolution(width, height, fps, bitrate);
            }
        });
        return 0;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        if (role == null) {
            OnerReport.sdkOnerAPICall(-1, "{client_role:null}", "setClientRole", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{client_role:%s}", role.name()), "setClientRole", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set client role %s", role));

            // The role is kept in mOnerEngineData, where getLocalUserInfo reads it back, and in
            // the report observer.
            mOnerReportObserver.setClientRole(role);

            mOnerEngineData.clientRole = role;
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.setClientRole(role);
            }
        });
        return 0;
    }

    /**
     * Marks the room as joined at once and returns 0. The provider join happens here only when an
     * engine exists and isSameChannel agrees; otherwise it waits for the service answer, whose
     * IN_ROOM branch in onGetRtcServiceSuccess joins. Either way, a 5-second timer warns if no
     * answer clears joinChannelTime.
     */
    @Override
    public int joinChannel(String optionalInfo) {
        // Each join attempt gets a new random id in the report room info.
        OnerReport.updateRoomInfo(mChannel, mUserId, UUID.randomUUID().toString());
        OnerReport.sdkOnerAPICall(0, "", "joinChannel", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("join channel optionalInfo:%s", optionalInfo));
            // A second join while in the room only logs a warning report, so the timeout timer is
            // not restarted.
            if (mState == StateEnum.IN_ROOM) {
                OnerLogUtil.i(TAG, "join channel when state is IN_ROOM");
                OnerReport.warning(-1, "{message: duplicate joinChannel}", "joinChannel", mChannel, mUserId);
                return;
            }
            OnerReport.joinRoom(0, "", getRoomId(), getUserId());

            mState = StateEnum.IN_ROOM;
            mRtcChannelState.joinChannel();
            mOnerEngineData.optionalInfo = optionalInfo;

            if (mRtcEngine != null && isSameChannel()) {
                // The cached settings are applied again, then joinRoom signaling is sent before
                // the provider join, which uses mProvider's token and ids rather than the
                // configure token.
                RtcEngineFactory.setEngineBeforeRejoinChannel(mRtcEngine, mOnerEngineData);
                sendJoinRoomSignaling();
                mRtcEngine.joinChannel(mProvider.token, mProvider.roomId, mOnerEngineData.optionalInfo, mProvider.userId, mProvider.traceId);
            }
            setupTimeoutTimer();
        });
        return 0;
    }

    /**
     * Returns the session to IDLE. It leaves the provider channel but keeps the engine object,
     * releases own capture and effects, clears per-room cached data and identity fields, and sends
     * leaveRoom signaling.
     */
    @Override
    public void leaveChannel() {
        OnerReport.sdkOnerAPICall(0, "", "leaveChannel", mChannel, mUserId);
        // Room info and business id are cleared on the caller thread while mChannel still holds
        // the room being left.
        OnerReport.removeRoomInfo(mChannel);
        OnerReport.setRtcBusinessId("");
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "oner engine leave channel");

            mState = StateEnum.IDLE;
            mRtcChannelState.leaveChannel();
            // After leaving, mIsFrontCamera is false, so checkNeedMirror mirrors nothing until
            // switchCamera flips it back.
            mIsFrontCamera = false;
            joinChannelTime = 0;
            if (mRtcEngine != null) {
                mRtcEngine.leaveChannel();
            }
            if (mVideoProcessManager != null) {
                mVideoProcessManager.stopCapture();
                mFrameListener = null;
                mVideoProcessManager.release();
                mVideoProcessManager = null;
                mOnerEffectData = null;
            }
            // Called from the worker, so it reports and queues one more task that turns playout
            // mixing off after this task finishes.
            setAudioPlayoutMixStream(false, 0, 0);
            mOnerEngineData.resetDataFromLeaveRoom();
            mUseEffect = false;
            mOnerCapture = false;
            HttpRequestController.clear();
            // Sent before mBusinessId, mChannel and mUserId are cleared below, because the message
            // is built from them; moving it later would send empty ids.
            sendLeaveRoomSignaling();

            mIsReportGetRtcServiceState = false;
            mOnerReportObserver.reset();

            mBusinessId = "";
            mChannel = "";
            mUserId = "";
            mSubSdk = "";
            HttpRequestController.setBusinessId("");
        });
    }

    /**
     * Builds a leaveRoom message from the current ids and posts it as a SignalingRequest whose ack
     * is only logged; a JSONException while building means nothing is sent.
     */
    private void sendLeaveRoomSignaling() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("appID", mAppId);
            msg.put("businessID", mBusinessId);
            msg.put("roomID", mChannel);
            msg.put("userID", mUserId);
        } catch (JSONException e) {
            return;
        }
        OnerEventDispatcher.post(SignalingRequest.builder()
                .setRoomId(mChannel)
                .setSignaling("leaveRoom")
                .setMessage(msg)
                .setAck(response -> {
                    OnerLogUtil.i(TAG, "leave room response:" + Arrays.toString(response));
                })
                .build());
    }

    /**
     * Decides whether the existing engine may join directly. Without signaling it always says yes;
     * otherwise room and user must equal mProvider's, and with a non-empty mSubSdk the provider
     * name must match too. Example: mChannel "r1", mUserId "u1", empty mSubSdk and mProvider for
     * r1/u1 give true; after leaveChannel empties mChannel the answer is false.
     */
    private boolean isSameChannel() {
        if (!mIsUseOnerSigning) {
            return true;
        }
        if (mProvider == null
                || mChannel == null
                || mUserId == null) {
            return false;
        }

        if (!TextUtils.isEmpty(mSubSdk)) {
            return mChannel.equals(mProvider.roomId) && mUserId.equals(mProvider.userId) && mSubSdk.equals(mProvider.name);
        } else {
            if (mProvider.roomId.equals(mChannel) && mProvider.userId.equals(mUserId)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same shape as the leave message plus the provider name; sent just before each provider join
     * in joinChannel and onGetRtcServiceSuccess.
     */
    private void sendJoinRoomSignaling() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("appID", mAppId);
            msg.put("businessID", mBusinessId);
            msg.put("roomID", mChannel);
            msg.put("userID", mUserId);
            msg.put("provider", mProvider.name);
        } catch (JSONException e) {
            return;
        }
        OnerEventDispatcher.post(SignalingRequest.builder()
                .setRoomId(mChannel)
                .setSignaling("joinRoom")
                .setMessage(msg)
                .setAck(response -> {
                    OnerLogUtil.i(TAG, "join room response:" + Arrays.toString(response));
                })
                .build());

    }

    @Override
    public String getSdkVersion() {
        OnerReport.sdkOnerAPICall(0, "", "getSdkVersion", mChannel, mUserId);
        return "319.502.004-extra85";
    }

    @Override
    public void setLogFile(String filePath) {
        if (filePath == null) {
            OnerReport.sdkOnerAPICall(-1, "{log_file:null}", "setLogFile", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{log_file:%s}", filePath), "setLogFile", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            // Cached so engines created later get the same log file.
            mOnerEngineData.logFile = filePath;
            if (mRtcEngine != null) {
                mRtcEngine.setLogFile(filePath);
            }
        });
    }

    @Override
    public void setLogFilter(OnerDefines.LogFilter filter) {
        if (filter == null) {
            OnerReport.sdkOnerAPICall(-1, "{log_filter:null}", "setLogFilter", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{log_filter:%s}", filter.name()), "setLogFilter", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            mOnerEngineData.logFilter = filter;
            if (mRtcEngine != null) {
                mRtcEngine.setLogFilter(filter);
            }
        });
    }

    @Override
    public void enableVideo() {
        // enableVideo, startPreview and enableLocalVideo each feed enableEffectVideoCapture, so
        // toggling any of them starts or stops own capture when it is in use.
        OnerReport.sdkOnerAPICall(0, "", "enableVideo", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "enableVideo");

            mOnerReportObserver.enableVideo(true);

            mOnerEngineData.enableVideo = true;
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.enableVideo(true);
            }
        });
    }

    @Override
    public void disableVideo() {
        OnerReport.sdkOnerAPICall(0, "", "disableVideo", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "disableVideo");

            mOnerReportObserver.enableVideo(false);

            mOnerEngineData.enableVideo = false;
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.enableVideo(false);
            }
        });
    }

    /**
     * The canvas is cached, so a canvas set before configure still reaches the engine created
     * later.
     */
    @Override
    public int setupLocalVideo(OnerVideoCanvas local) {
        if (local == null) {
            OnerReport.sdkOnerAPICall(-1, "{video_canvas:null}", "setupLocalVideo", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{video_canvas:%s}", local.toString()), "setupLocalVideo", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setup local video videoCanvas:%s", local.toString()));

            mOnerEngineData.localVideoCanvas = local;
            if (mRtcEngine != null) {
                mRtcEngine.setupLocalVideo(local);
            }
        });
        return 0;
    }

    /**
     * Needs an engine, since the canvas is not cached; it is tagged with the current channel id
     * when one is known.
     */
    @Override
    public int setupRemoteVideo(OnerVideoCanvas remote) {
        if (remote == null) {
            OnerReport.sdkOnerAPICall(-1, "{video_canvas:null}", "setupRemoteVideo", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{video_canvas:%s}", remote.toString()), "setupRemoteVideo", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setup remote video videoCanvas:%s", remote.toString()));

            if (mRtcEngine != null) {
                if (!TextUtils.isEmpty(mChannel)) {
                    remote.channelId = mChannel;
                }
                mRtcEngine.setupRemoteVideo(remote);
            }

        });
        return 0;
    }

    /**
     * Sink and uid are cached together for engines created later; a null uid is accepted here,
     * unlike in setupRemoteVideoRender.
     */
    @Override
    public int setupLocalVideoRender(IOnerVideoSink remote, String uid) {
        if (remote == null) {
            OnerReport.sdkOnerAPICall(-1, "{video_sink:null}", "setupLocalVideoRender", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, "", "setupLocalVideoRender", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setup local video video sink");

            mOnerEngineData.localVideoSink = remote;
            mOnerEngineData.localVideoSinkUid = uid;
            if (mRtcEngine != null) {
                mRtcEngine.setupLocalVideoRender(remote, uid);
            }
        });
        return 0;
    }

    /**
     * Requires both a sink and a uid, and is dropped when no engine exists yet.
     */
    @Override
    public int setupRemoteVideoRender(IOnerVideoSink sink, String uid) {
        if (sink == null || uid == null) {
            OnerReport.sdkOnerAPICall(-1, "{video_sink:null}", "setupRemoteVideoRender", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{uid:%s}", uid), "setupRemoteVideoRender", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setup local video video sink");
            if (mRtcEngine != null) {
                mRtcEngine.setupRemoteVideoRender(sink, uid);
            }
        });
        return 0;
    }

    @Override
    public int setLocalRenderMode(OnerDefines.RenderMode renderMode) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, OnerDefines.RenderMode renderMode) {
        return 0;
    }

    @Override
    public TextureView createTextureRenderView(Context context) {
        OnerReport.sdkOnerAPICall(0, "", "createTextureRenderView", mChannel, mUserId);
        OnerLogUtil.i(TAG, String.format("create texture render view context:%s", context==null? "null" : context.toString()));
        return new TextureView(context);
    }

    /**
     * The cached flag is replayed to later engines, and the report observer tracks the change.
     */
    @Override
    public void enableAudio() {
        OnerReport.sdkOnerAPICall(0, "", "enableAudio", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "enableAudio");

            mOnerReportObserver.enableAudio(true);

            mOnerEngineData.enableAudio = true;
            if (mRtcEngine != null) {
                mRtcEngine.enableAudio(true);
            }
        });
    }

    @Override
    public void disableAudio() {
        OnerReport.sdkOnerAPICall(0, "", "disableAudio", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "disableAudio");

            mOnerReportObserver.enableAudio(false);

            mOnerEngineData.enableAudio = false;
            if (mRtcEngine != null) {
                mRtcEngine.enableAudio(false);
            }
        });
    }

    /**
     * createEngine replays only the enable flag of the cached source, through
     * enableExternalAudioDevice.
     */
    @Override
    public void setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b, sample_rate:%d, channels:%d}", enabled, sampleRate, channels), "setExternalAudioSource", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(), "setExternalAudioSource enable:%b sampleRate:%d channels:%d", enabled, sampleRate, channels));

            mOnerEngineData.externalAudioSource = new OnerEngineData.ExternalAudioSource(enabled, sampleRate, channels);
            if (mRtcEngine != null) {
                mRtcEngine.setExternalAudioSource(enabled, sampleRate, channels);
            }
        });
    }

    /**
     * Runs on the caller thread with no report or task; -1 means no engine exists yet.
     */
    @Override
    public int pushExternalAudioFrame(byte[] mSampleBuffer, long timestamp, int len) {
        if (mRtcEngine != null) {
            return mRtcEngine.pushExternalAudioFrame(mSampleBuffer, timestamp, len);
        }
        return -1;
    }

    @Override
    public void setExternalAudioSink(boolean enabled, int sampleRate, int channels) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b, sample_rate:%d, channels:%d}", enabled, sampleRate, channels), "setExternalAudioSink", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(), "setExternalAudioSink enable:%b sampleRate:%d channels:%d", enabled, sampleRate, channels));

            mOnerEngineData.externalAudioSink = new OnerEngineData.ExternalAudioSink(enabled, sampleRate, channels);
            if (mRtcEngine != null) {
                mRtcEngine.setExternalAudioSink(enabled, sampleRate, channels);
            }
        });
    }

    /**
     * Same as the push call: caller thread, no task, -1 without an engine.
     */
    @Override
    public int pullPlaybackAudioFrame(byte[] mSampleBuffer, int len) {
        if (mRtcEngine != null) {
            return mRtcEngine.pullPlaybackAudioFrame(mSampleBuffer, len);
        }
        return -1;
    }

    /**
     * Cached as enableLocalAudio, which getLocalUserInfo reads back.
     */
    @Override
    public void enableLocalAudio(boolean enabled) {
        OnerReport.sdkOnerAPICall(0, String.format("{enable:%b}", enabled), "enableLocalAudio", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enable local audio enableLocalAudio:%b", enabled));
            mOnerReportObserver.enableLocalAudio(enabled);

            mOnerEngineData.enableLocalAudio = enabled;
            if (mRtcEngine != null) {
                mRtcEngine.enableLocalAudio(enabled);
            }

        });
    }

    /**
     * Cached as muteLocalAudio, which getLocalUserInfo reads back.
     */
    @Override
    public void muteLocalAudioStream(boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", mute), "muteLocalAudioStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("mute local audio stream mute:%b", mute));

            mOnerReportObserver.muteLocalAudioStream(mute);
            mOnerEngineData.muteLocalAudio = mute;
            if (mRtcEngine != null) {
                mRtcEngine.muteLocalAudioStream(mute);
            }
        });

    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean muted) {
        if (uid == null) {
            OnerReport.sdkOnerAPICall(-1, "{user_id:null}", "muteRemoteAudioStream", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{user_id:%s,muted:%b}", uid, muted), "muteRemoteAudioStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("mute remote audio stream uid:%s muted:%b", uid, muted));

            if (mRtcEngine != null) {
                mRtcEngine.muteRemoteAudioStream(uid, muted);
            }
        });
        return 0;
    }

    /**
     * Cached, so the mute also applies to an engine created later.
     */
    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "muteAllRemoteAudioStreams", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("mute all remote audio streams mute:%b", muted));

            mOnerEngineData.muteAllRemoteAudio = muted;

            if (mRtcEngine != null) {
                mRtcEngine.muteAllRemoteAudioStreams(muted);
            }
        });
        return 0;
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "setDefaultMuteAllRemoteAudioStreams", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setDefaultMuteAllRemoteAudioStreams muted:%b", muted));

            mOnerEngineData.defaultMuteAllRemoteAudio = muted;

            if (mRtcEngine != null) {
                mRtcEngine.setDefaultMuteAllRemoteAudioStreams(muted);
            }
        });
    }

    /**
     * Interval and smoothing are cached together as one VolumeIndication for later engines.
     */
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{interval:%d, smooth:%d}", interval, smooth), "enableAudioVolumeIndication", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(), "enableAudioVolumeIndication interval:%d smooth:%d", interval, smooth));

            mOnerEngineData.volumeIndication = new OnerEngineData.VolumeIndication(interval, smooth);

            if (mRtcEngine != null) {
                mRtcEngine.enableAudioVolumeIndication(interval, smooth);
            }
        });
        return 0;
    }

    /**
     * Sets startPreview, one of the three flags enableEffectVideoCapture needs, before the engine
     * preview starts.
     */
    @Override
    public void startPreview() {
        OnerReport.sdkOnerAPICall(0, "", "startPreview", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "startPreview");

            mOnerEngineData.startPreview = true;
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.startPreview();
            }
        });
    }

    /**
     * Besides the preview flag, stores an explicit capture size and calls initVideoEffectInternal,
     * which turns on own capture even when no effect is used.
     */
    @Override
    public void startPreview(int width, int height, int fps) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{width:%d, height:%d, frame_rate:%d}", width, height, fps), "startPreview", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "startPreview");

            mOnerEngineData.startPreview = true;
            mOnerEngineData.captureWidth = width;
            mOnerEngineData.captureHeight = height;
            mOnerEngineData.captureFrameRate = fps;
            initVideoEffectInternal();
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.startPreview();
            }
        });
    }

    /**
     * Clearing startPreview makes enableEffectVideoCapture stop own capture.
     */
    @Override
    public void stopPreview() {
        OnerReport.sdkOnerAPICall(0, "", "stopPreview", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "stopPreview");
            mOnerEngineData.startPreview = false;
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.stopPreview();
            }
        });
    }

    /**
     * Cached as enableLocalVideo for getLocalUserInfo and for the capture check in
     * enableEffectVideoCapture.
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        OnerReport.sdkOnerAPICall(0, String.format("{enable:%b}", enabled), "enableLocalVideo", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableLocalVideo enable:%b", enabled));
            mOnerReportObserver.enableLocalVideo(enabled);

            mOnerEngineData.enableLocalVideo = enabled;
            enableEffectVideoCapture();
            if (mRtcEngine != null) {
                mRtcEngine.enableLocalVideo(enabled);
            }
        });
        return 0;
    }

    /**
     * Cached as muteLocalVideo, which getLocalUserInfo reads back.
     */
    @Override
    public int muteLocalVideoStream(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "muteLocalVideoStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("muteLocalVideoStream muted:%b", muted));

            mOnerReportObserver.muteLocalVideoStream(muted);

            mOnerEngineData.muteLocalVideo = muted;
            if (mRtcEngine != null) {
                mRtcEngine.muteLocalVideoStream(muted);
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        if (uid == null) {
            OnerReport.sdkOnerAPICall(-1, "{user_id:null}", "muteRemoteVideoStream", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{user_id:%s, mute:%b}", uid, muted), "muteRemoteVideoStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("muteRemoteVideoStream uid:%s muted:%b", uid, muted));

            if (mRtcEngine != null) {
                mRtcEngine.muteRemoteVideoStream(uid, muted);
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "muteAllRemoteVideoStreams", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("muteAllRemoteVideoStreams mute:%b", muted));
            mOnerEngineData.muteAllRemoteVideo = muted;

            if (mRtcEngine != null) {
                mRtcEngine.muteAllRemoteVideoStreams(muted);
            }
        });
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "setDefaultMuteAllRemoteVideoStreams", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setDefaultMuteAllRemoteVideoStreams mute:%b", muted));

            mOnerEngineData.defaultMuteAllRemoteVideo = muted;
            if (mRtcEngine != null) {
                mRtcEngine.setDefaultMuteAllRemoteVideoStreams(muted);
            }
        });
        return 0;
    }

    /**
     * The value goes to three places: the phone-state listener (which the app-id constructors also
     * seed from the cache once it exists), the device test manager, and the engine.
     */
    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        OnerReport.sdkOnerAPICall(0, String.format("{routeToSpeakerphone:%b}", defaultToSpeaker), "setDefaultAudioRoutetoSpeakerphone", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setDefaultAudioRoutetoSpeakerphone routeToSpeakerphone:%b", defaultToSpeaker));

            mOnerEngineData.routeToSpeakerphone = defaultToSpeaker;
            if (mPhoneStateListener != null) {
                mPhoneStateListener.setDefaultRouter2Speaker(defaultToSpeaker);
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.setEnableSpeakerphone(defaultToSpeaker);
            }
            if (mRtcEngine != null) {
                mRtcEngine.setDefaultAudioRouteToSpeakerphone(defaultToSpeaker);
            }
        });
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        OnerReport.sdkOnerAPICall(0, String.format("{enable:%b}", enabled), "setEnableSpeakerphone", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setEnableSpeakerphone enable:%b", enabled));

            mOnerEngineData.enableSpeakerphone = enabled;
            if (mPhoneStateListener != null) {
                mPhoneStateListener.setSpeakerphoneOn(enabled);
            }
            if (mDeviceTestManager != null) {
                mDeviceTestManager.setEnableSpeakerphone(enabled);
            }
            if (mRtcEngine != null) {
                mRtcEngine.setEnableSpeakerphone(enabled);
            }

        });
        return 0;
    }

    /**
     * Answered by the engine on the caller thread; false when none exists, whatever the cached
     * enableSpeakerphone says.
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        OnerReport.sdkOnerAPICall(0, "", "isSpeakerphoneEnabled", mChannel, mUserId);
        if (mRtcEngine != null) {
            return mRtcEngine.isSpeakerphoneEnabled();
        }
        return false;
    }

    /**
     * With own capture on, the caller's arguments are replaced by all-true so the engine keeps
     * accepting the pipeline's texture frames. The mirror state is recomputed afterwards because
     * checkNeedMirror depends on whether an external source is enabled.
     */
    @Override
    public void setExternalVideoSource(boolean enabled, boolean useTexture, boolean pushMode, boolean needRender) {
        OnerReport.sdkOnerAPICall(0, String.format("{enable:%b, use_texture:%b, push_mode:%b, need_render:%b}", enabled, useTexture, pushMode, needRender), "setExternalVideoSource", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setExternalVideoSource enable:%b useTexture:%b pushMode:%b needRender:%b", enabled, useTexture, pushMode, needRender));

            if (mOnerCapture) {
                mOnerEngineData.externalVideoSource = new OnerEngineData.ExternalVideoSource(true, true, true, true);
                if (mRtcEngine != null) {
                    mRtcEngine.setExternalVideoSource(true, true, true, true);
                }
            } else {
                mOnerEngineData.externalVideoSource = new OnerEngineData.ExternalVideoSource(enabled, useTexture, pushMode, needRender);
                if (mRtcEngine != null) {
                    mRtcEngine.setExternalVideoSource(enabled, useTexture, pushMode, needRender);
                }
            }
            mOnerEngineData.isMirror = checkNeedMirror();
        });
    }

    /**
     * Runs on the caller thread and logs about once a minute of video: the period is fps*60 calls
     * using the preset rate, 15 when that rate is 0, or 30 without a preset. At 30 fps that is
     * every 1800 calls, starting with the first. Frames are refused while own capture is on, since
     * the pipeline pushes its own frames.
     */
    @Override
    public boolean pushExternalVideoFrame(OnerVideoFrame frame) {
        int frameRate = 30;
        if (mOnerEngineData != null && mOnerEngineData.videoPreset != null) {
            frameRate = mOnerEngineData.videoPreset.getFps() != 0 ? mOnerEngineData.videoPreset.getFps() : 15;
        }
        if (mPushVideoFrameCnt % (frameRate * 60) == 0) {
            OnerLogUtil.i(TAG, "pushExternalVideoFrame call cnt:" + mPushVideoFrameCnt);
        }
        mPushVideoFrameCnt++;
        if (mRtcEngine != null && frame != null && !mOnerCapture) {
            return mRtcEngine.pushExternalVideoFrame(frame);
        } else {
            OnerLogUtil.w(TAG, "pushExternalVideoFrame error rtcEngine:" + mRtcEngine + " frame:" + frame + " useEffect:" + mUseEffect);
            return false;
        }
    }

    @Override
    public void enableLiveTranscoding(OnerLiveTranscoding transcoding) {
        if(transcoding == null) {
            OnerReport.sdkOnerAPICall(-1, "{transcoding:null}", "enableLiveTranscoding", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{transcoding:%s}", transcoding.toString()), "enableLiveTranscoding", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableLiveTranscoding transcoding:%s", transcoding.toString()));
            // The config is cached only when TransCodingState accepts the move to ENABLE, while
            // the engine is called either way.
            if (mOnerEngineData.transCodingState.updateTransCodingState(TransCodingState.State.ENABLE)) {
                mOnerEngineData.onerLiveTranscoding = transcoding;
            }
            if (mRtcEngine != null) {
                mRtcEngine.enableLiveTranscoding(transcoding);
            }
        });
    }

    @Override
    public void disableLiveTranscoding() {
        OnerReport.sdkOnerAPICall(0, "", "disableLiveTranscoding", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("disableLiveTranscoding "));

            // The cached state goes back to IDLE whatever it was, and the engine is told to stop.
            mOnerEngineData.transCodingState.updateTransCodingState(TransCodingState.State.IDLE);
            if (mRtcEngine != null) {
                mRtcEngine.disableLiveTranscoding();
            }
        });
    }

    @Override
    public void setVideoCompositingLayout(OnerLiveTranscoding transcoding) {
        if(transcoding == null) {
            OnerReport.sdkOnerAPICall(-1, "{transcoding:null}", "setVideoCompositingLayout", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{transcoding:%s}", transcoding.toString()), "setVideoCompositingLayout", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setVideoCompositingLayout  transcoding", transcoding.toString()));

            // As with enableLiveTranscoding, the layout is cached only when the move to
            // UPDATE_LAYOUT is accepted.
            if (mOnerEngineData.transCodingState.updateTransCodingState(TransCodingState.State.UPDATE_LAYOUT)) {
                mOnerEngineData.onerLiveTranscoding = transcoding;
            }

            if (mRtcEngine != null) {
                mRtcEngine.setVideoCompositingLayout(transcoding);
            }
        });
    }

    /**
     * Returns the cached result of the last checkNeedMirror, or false after doDestroy has nulled
     * the data.
     */
    @Override
    public boolean isLocalVideoMirrorOn() {
        if (mOnerEngineData != null) {
            return mOnerEngineData.isMirror;
        }
        return false;
    }

    /**
     * The engine never receives AUTO: checkNeedMirror resolves the stored mode, camera side and
     * source into ENABLED or DISABLED first.
     */
    @Override
    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mirrorMode) {
        OnerThreadpool.postToWorker(() -> {
            OnerReport.sdkOnerAPICall(0, "{MirrorMode:%s}" + (mirrorMode == null ? "null" : mirrorMode.name()), "setLocalVideoMirrorMode", mChannel, mUserId);
            if (mirrorMode == null) {
                return;
            }
            mOnerEngineData.mirrorMode = mirrorMode;
            mOnerEngineData.isMirror = checkNeedMirror();
            if (mRtcEngine != null) {
                mRtcEngine.setLocalVideoMirrorMode(mOnerEngineData.isMirror ? OnerDefines.MirrorMode.VIDEO_MIRROR_MODE_ENABLED : OnerDefines.MirrorMode.VIDEO_MIRROR_MODE_DISABLED);
            }
        });
        return 0;
    }

    /**
     * Flips mIsFrontCamera first. With own capture the pipeline switches camera and the mirror
     * state is left as it is; otherwise the mirror flag is recomputed and sent to the engine after
     * its switch, so front-camera mirroring follows the new camera.
     */
    @Override
    public int switchCamera() {
        OnerReport.sdkOnerAPICall(0, "", "switchCamera", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            mIsFrontCamera = !mIsFrontCamera;
            if (mOnerCapture) {
                if (mVideoProcessManager != null) {
                    mVideoProcessManager.switchCamera();
                }
            } else {
                mOnerEngineData.isMirror = checkNeedMirror();
                if (mRtcEngine != null) {
                    mRtcEngine.switchCamera();
                    mRtcEngine.setLocalVideoMirrorMode(mOnerEngineData.isMirror ? OnerDefines.MirrorMode.VIDEO_MIRROR_MODE_ENABLED : OnerDefines.MirrorMode.VIDEO_MIRROR_MODE_DISABLED);
                }
            }
        });
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        OnerReport.sdkOnerAPICall(0, String.format("{enabled:%b}", enabled), "enableInEarMonitoring", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableInEarMonitoring enabled:%b", enabled));

            mOnerEngineData.enableInEarMonitoring = enabled;
            if (mRtcEngine != null) {
                mRtcEngine.enableInEarMonitoring(enabled);
            }
        });
        return 0;
    }

    /**
     * Each accepted string is appended to mOnerEngineData.parameters, duplicates included, and
     * createEngine replays the whole list in order on every new engine, so earlier parameters also
     * reach an engine created after a provider switch.
     */
    @Override
    public int setParameters(String parameters) {
        if (parameters == null) {
            OnerReport.sdkOnerAPICall(-1, "{parameters:null}", "setParameters", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{parameters:%s}", parameters), "setParameters", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setParameters : " + parameters);
            if (parameters != null) {
                mOnerEngineData.parameters.add(parameters);
                if (mRtcEngine != null) {
                    mRtcEngine.setParameters(parameters);
                }
            }
        });
        return 0;
    }

    /**
     * Creates the provider engine named by mProvider.name and prepares it. Environment, room,
     * user, device id, render mode, external sources, log level, replayed parameters and test
     * environment are set before create; business id, internal handler and int-id mode after.
     * Returns false with mState back to IDLE when the factory gives no engine, or false after
     * onError(1504, 1504) when create fails.
     */
    protected boolean createEngine() {
        ContextUtils.initialize(mContext);
        OnerReport.setRtcAppId(mProvider.appId);
        mRtcEngine = RtcEngineFactory.createEngine(mProvider.name);
        if (mRtcEngine == null) {
            mState = StateEnum.IDLE;
            return false;
        }

        mRtcEngine.setEnvMode(envMode);
        mRtcEngine.setRoomId(mChannel);
        mRtcEngine.setUserId(mUserId);
        mOnerReportObserver.setProvider(mProvider.name);

        if (OnerEngineData.instance().deviceId != null) {
            mRtcEngine.setDeviceId(OnerEngineData.instance().deviceId);
        }

        mRtcEngine.setExternalVideoRender(useExternalVideoRender, externalVideoRenderType);

        if (mOnerEngineData.externalVideoSource != null) {
            mRtcEngine.setExternalVideoSource(mOnerEngineData.externalVideoSource.enable, mOnerEngineData.externalVideoSource.useTexture,
                    mOnerEngineData.externalVideoSource.pushMode, mOnerEngineData.externalVideoSource.needRender);
        }

        if (mOnerEngineData.logLevel != null) {
            mRtcEngine.setLoggerMessageLevel(mOnerEngineData.logLevel);
        }

        if (mOnerEngineData.externalAudioSource != null) {
            mRtcEngine.enableExternalAudioDevice(mOnerEngineData.externalAudioSource.enable);
        }

        if (mOnerEngineData.parameters != null && mOnerEngineData.parameters.size() > 0) {
            for (String parameter:mOnerEngineData.parameters) {
                mRtcEngine.setParameters(parameter);
            }
        }
        mRtcEngine.setUseTestEnvironment(mOnerEngineData.isUseTestEnvironment);
        boolean result = false;
        // With own capture the engine gets the root EGL context that the capture pipeline shares,
        // so the texture frames it is pushed belong to that context; otherwise it gets the
        // constructor's context, which may be null.
        if (mOnerCapture) {
            result = mRtcEngine.create(mProvider.appId, mProvider.sign, mContext, mOnerEngineHandlerProxy,
                    mRootEglBase == null ? null : (EGLContext) mRootEglBase.getEGlContext());
        } else {
            result = mRtcEngine.create(mProvider.appId, mProvider.sign, mContext, mOnerEngineHandlerProxy, mEglContext);
        }

        if (!result) {
            if (mOnerEngineHandlerProxy != null) {
                mOnerEngineHandlerProxy.onError(1504, 1504);
            }
        }
        OnerReport.reportState("join_subEngine", "success", "create new engine success", getRoomId());

        // A business id stored before the engine existed is applied here.
        if (mBusinessId != null && !mBusinessId.equals("")) {
            mRtcEngine.setBusinessId(mBusinessId);
        }
        mRtcEngine.setByteEngineInternalEventHandler(mOnerEngineInternalEventHandlerProxy);
        mRtcEngine.setEnableInteractIntIdMode(mProvider.enableInteractIntIdMode);
        OnerReport.setOnerProviderSdkVersion(this.mRtcEngine.getProviderSdkVersion());
        // Starts or stops own capture now that an engine exists, since enableEffectVideoCapture
        // returns early without one.
        enableEffectVideoCapture();

        return result;
    }

    @Override
    public void enableAutoSubscribe(boolean enabled) {
        OnerReport.sdkOnerAPICall(0, String.format("{enabled:%b}", enabled), "enableAutoSubscribe", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableAutoSubscribe enable:%b", enabled));

            if (mRtcEngine != null) {

            }
        });
    }

    /**
     * Not cached: with no engine the mixing request is dropped.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null) {
            OnerReport.sdkOnerAPICall(-1, "{file:null}", "startAudioMixing", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                "{file:%s, look_back:%b, replace:%b, cycle:%d}",
                filePath, loopback, replace, cycle), "startAudioMixing", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "startAudioMixing");

            if (mRtcEngine != null) {
                mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
            }
        });
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        OnerReport.sdkOnerAPICall(0, "", "stopAudioMixing", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "stopAudioMixing");

            if (mRtcEngine != null) {
                mRtcEngine.stopAudioMixing();
            }
        });
        return 0;
    }

    @Override
    public boolean pushAudioMixingStreamData(byte[] data, int len) {
        if (mRtcEngine != null) {
            mRtcEngine.pushAudioMixingStreamData(data, len);
        }
        return true;
    }

    /**
     * Blocks the caller until the worker task has run, then returns the engine's count; 0 when
     * there is no engine, when the task could not be submitted or when waiting throws.
     */
    @Override
    public int getAudioMixingStreamCachedFrameNum() {
        OnerReport.sdkOnerAPICall(0, "", "getAudioMixingStreamCachedFrameNum", mChannel, mUserId);
        Future<Integer> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "getAudioMixingStreamCachedFrameNum");
            if (mRtcEngine != null) {
                return mRtcEngine.getAudioMixingStreamCachedFrameNum();
            }
            return 0;
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setAudioPlayoutMixStream(boolean enable, int sampleRate, int channelNum) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b,enable:%d,enable:%d}", enable, sampleRate, channelNum
        ), "setAudioPlayoutMixStream", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setAudioPlayoutMixStream");

            // All three values are cached together; leaveChannel calls this with false, 0, 0 to
            // switch mixing off.
            mOnerEngineData.enableMixAudio =  enable;
            mOnerEngineData.sampleRate = sampleRate;
            mOnerEngineData.channelNum = channelNum;
            if (mRtcEngine != null) {
                mRtcEngine.setAudioPlayoutMixStream(enable, sampleRate, channelNum);
            }
        });
    }

    @Override
    public int adjustAudioPlayoutMixPower(float volume) {
        OnerReport.sdkOnerAPICall(0, "{volume:" + volume + "}", "adjustAudioPlayoutMixPower", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "adjustAudioPlayoutMixPower");

            mOnerEngineData.mixVolume = volume;
            if (mRtcEngine != null) {
                mRtcEngine.adjustAudioPlayoutMixPower(volume);
            }
        });
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        OnerReport.sdkOnerAPICall(0, "{volume:" + volume + "}", "adjustRecordingSignalVolume", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "adjustRecordingSignalVolume");

            if (mRtcEngine != null) {
                mRtcEngine.adjustRecordingSignalVolume(volume);
            }
        });
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        OnerReport.sdkOnerAPICall(0, "{volume:" + volume + "}", "adjustPlaybackSignalVolume", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "adjustPlaybackSignalVolume");

            if (mRtcEngine != null) {
                mRtcEngine.adjustPlaybackSignalVolume(volume);
            }
        });
        return 0;
    }

    /**
     * Also called from configureEngineWithProviderSDKParameters' task; the flag is replayed by
     * createEngine onto every new engine.
     */
    @Override
    public void setUseTestEnvironment(boolean isTestEnvironment) {
        OnerReport.sdkOnerAPICall(0, String.format("{is_test:%b}", isTestEnvironment), "setUseTestEnvironment", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.i(TAG, "setUseTestEnvironment  isTestEnvironment:" + isTestEnvironment);

            mOnerEngineData.isUseTestEnvironment = isTestEnvironment;
            if (mRtcEngine != null) {
                mRtcEngine.setUseTestEnvironment(isTestEnvironment);
            }
        });
    }

    /**
     * Runs on the caller thread; -1 means no engine exists. The other message calls below follow
     * the same rule.
     */
    @Override
    public long sendUserMessage(String userId, String message) {
        if (mRtcEngine != null) {
            return mRtcEngine.sendUserMessage(userId, message);
        }
        return -1;
    }

    @Override
    public long sendUserBinaryMessage(String userId, byte[] msg) {
        if (mRtcEngine != null) {
            return mRtcEngine.sendUserBinaryMessage(userId, msg);
        }
        return -1;
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        OnerReport.sdkOnerAPICall(0, "{option: " + option + "}", "setLocalPublishFallbackOption", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "set publish fallback option: " + option);
            // Cached in mOnerEngineData under publicFallbackOption for engines created later.
            mOnerEngineData.publicFallbackOption = option;

            if (mRtcEngine != null) {
                mRtcEngine.setLocalPublishFallbackOption(option);
            }
        });
        return 0;
    }

    @Override
    public long sendRoomMessage(String msg) {
        OnerLogUtil.i(TAG, "send room message : " + msg);
        if (mRtcEngine != null) {
            return mRtcEngine.sendRoomMessage(msg);
        }
        return -1;
    }

    @Override
    public long sendRoomBinaryMessage(byte[] msg) {
        OnerLogUtil.i(TAG, "send room binary message, length: " + msg.length);
        if (mRtcEngine != null) {
            return mRtcEngine.sendRoomBinaryMessage(msg);
        }
        return -1;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(OnerDefines.OnerSubscribeFallbackOptions options) {
        OnerReport.sdkOnerAPICall(0, "{option: " + options + "}", "setRemoteSubscribeFallbackOption", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "set remote subscribe fallback option: " + options);
            mOnerEngineData.mSubscribeFallbackOptions = options;
            if (mRtcEngine != null) {
                mRtcEngine.setRemoteSubscribeFallbackOption(options);
            }
        });
        return 0;
    }

    /**
     * Priorities are cached per uid, so a second call for the same user replaces the first.
     */
    @Override
    public int setRemoteUserPriority(String uid, OnerDefines.OnerRemoteUserPriority priority) {
        if (uid == null || priority == null) {
            OnerReport.sdkOnerAPICall(-1, "{}", "setRemoteUserPriority", mChannel, mUserId);
            return -1;
        }

        OnerReport.sdkOnerAPICall(0, String.format("{uid:%s, priority:%s}", uid, priority), "setRemoteUserPriority", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "set remote user priority: " + priority);
            mOnerEngineData.mRemoteUserPriority.put(uid, priority);
            if (mRtcEngine != null) {
                mRtcEngine.setRemoteUserPriority(uid, priority);
            }
        });
        return 0;
    }

    /**
     * Parses the request as JSON in the worker and sends it as an AIRequest signal. A JSON ack is
     * re-posted as an AIResultEvent, which onAIResultEvent hands to the app; a request that is not
     * valid JSON is only logged.
     */
    @Override
    public void sendAIRequest(String request) {
        if (request == null) {
            OnerReport.sdkOnerAPICall(-1, "{request:null}", "sendAIRequest", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{request:%s}", request), "sendAIRequest", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {
            JSONObject object;
            try {
                object = new JSONObject(request);
                OnerEventDispatcher.post(SignalingRequest.builder()
                        .setSignaling("AIRequest")
                        .setRoomId(mChannel)
                        .setMessage(object)
                        .setAck(response -> {
                            if (response != null && response[0] instanceof JSONObject) {
                                OnerEventDispatcher.post(new AIResultEvent(OnerDefines.ResultType.SEND_RESULT, (JSONObject)response[0]));
                            } else {
                                OnerLogUtil.w(TAG, "bad get rtc service response");
                            }
                        })
                        .build());
            } catch (JSONException e) {
                OnerLogUtil.e(TAG, "sendAIRequest e: " + e.getMessage());
            }
        });
    }

    @Override
    public boolean setMixedAudioFrameParameters(int sampleRate, int channel) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{samples:%d, channels:%d}", sampleRate, channel), "setMixedAudioFrameParameters", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setMixedAudioFrameParameters");

            mOnerEngineData.audioMixSettings = new AudioMixSettings(sampleRate, channel);
            if (mRtcEngine != null) {
                mRtcEngine.setMixedAudioFrameParameters(sampleRate, channel);
            }
        });
        return true;
    }

    /**
     * The observer is cached so engines created later receive it too.
     */
    @Override
    public int registerAudioFrameObserver(IOnerAudioFrameObserver observer) {

        if (observer == null) {
            OnerReport.sdkOnerAPICall(-1, "{observer:null}", "registerAudioFrameObserver", mChannel, mUserId);
            return -1;
        }

        OnerReport.sdkOnerAPICall(0, "", "registerAudioFrameObserver", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "registerAudioFrameObserver");

            mOnerEngineData.audioFrameObserver = observer;
            if (mRtcEngine != null) {
                mRtcEngine.registerAudioFrameObserver(observer);
            }
        });
        return 0;
    }

    /**
     * Turns on own capture and effects: creates the effect data if needed, sets mUseEffect, builds
     * the pipeline through initVideoEffectInternal, records the resource path for
     * re-initialisation after a rebuild, then initialises the effect. initVideoEffectInternal must
     * come first because it creates mVideoProcessManager.
     */
    @Override
    public void initVideoEffect(String resourcePath) {
        if (resourcePath == null || resourcePath.length() == 0) {
            OnerReport.sdkOnerAPICall(-1, "{init_path:null}", "initVideoEffect", mChannel, mUserId);
            return;
        }

        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{init_path:%s}", resourcePath), "initVideoEffect", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "initVideoEffect");

            if (mOnerEffectData == null) {
                mOnerEffectData = new OnerEffectData();
            }
            mUseEffect = true;

            initVideoEffectInternal();
            mOnerEffectData.initPath = resourcePath;
            mVideoProcessManager.initEffectWithPath(resourcePath);
        });
    }

    @Override
    public void initVideoEffectWithHandle(long handle) {
        OnerReport.sdkOnerAPICall(0, "{}", "initVideoEffectWithHandle", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            // A zero handle is ignored inside the task, after the call was already reported.
            if (handle == 0) {
                return;
            }

            OnerLogUtil.i(TAG, "initVideoEffectWithHandle");

            if (mOnerEffectData == null) {
                mOnerEffectData = new OnerEffectData();
            }
            mUseEffect = true;

            initVideoEffectInternal();
            mOnerEffectData.initHandle = handle;
            mVideoProcessManager.initEffectWithHandle(handle);
        });
    }

    /**
     * Switches the engine to own capture. The cached external source is forced to all-true so the
     * next createEngine sets texture push mode, and the pipeline with its frame listener is
     * created once; later calls keep the existing pipeline.
     */
    private void initVideoEffectInternal(){
        mOnerCapture = true;
        mOnerEngineData.externalVideoSource = new OnerEngineData.ExternalVideoSource(true, true, true, true);
        if (mVideoProcessManager == null) {
            // forwards captured texture frames from the effect pipeline to the rtc engine
            mFrameListener = new NativeEngineEventHandler() {
                @Override
                public void onFrameAvailable(RtcTextureVideoFrame frame, int cameraAngle) {
                    // The angle is kept for sticker transforms, and checkVideoReset reapplies
                    // saved effects after a rebuild before this frame goes out.
                    mCameraAngle = cameraAngle;
                    checkVideoReset();
                    OnerVideoFrame videoFrame = convertVideoFrame(frame);
                    // The field is read once so the null check and the push use the same engine
                    // even if a provider switch replaces or clears mRtcEngine meanwhile.
                    RtcEngineWrapper engine = mRtcEngine;
                    if (videoFrame != null && engine != null) {
                        engine.pushExternalVideoFrame(videoFrame);
                    }
                }
            };
            mVideoProcessManager = new VideoProcessManager(getEglContext(), mFrameListener);
        }
    }

    @Override
    public void enableVideoEffect(boolean enable) {
        OnerReport.sdkOnerAPICall(0, "{enable:"+enable+"}", "enableVideoEffect", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "enableVideoEffect: " + enable);
            // The flag is saved in the effect data even before effects are in use; the pipeline is
            // told only when mUseEffect is set.
            if (mOnerEffectData != null) {
                mOnerEffectData.enableEffect = enable;
            }
            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.enableEffect(enable);
            }
        });
    }

    @Override
    public void setVideoEffectPath(List<String> resourcePath) {
        if (resourcePath == null || resourcePath.size() == 0) {
            OnerReport.sdkOnerAPICall(-1, "{effect_path:null}", "setVideoEffectPath", mChannel, mUserId);
            return;
        }

        OnerReport.sdkOnerAPICall(0, "{}", "setVideoEffectPath", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setVideoEffectPath: " + resourcePath.toString());

            // Paths are saved in the effect data so a rebuilt pipeline can be given them again.
            if(mOnerEffectData != null) {
                mOnerEffectData.addEffectPath(resourcePath);
            }

            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.setVideoEffectPath(resourcePath);
            }
        });
    }

    @Override
    public void addVideoEffectPath(List<String> resourcePath) {
        if (resourcePath == null || resourcePath.size() == 0) {
            OnerReport.sdkOnerAPICall(-1, "{effect_path:null}", "addVideoEffectPath", mChannel, mUserId);
            return;
        }

        OnerReport.sdkOnerAPICall(0, "{}", "addVideoEffectPath", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "addVideoEffectPath: " + resourcePath.toString());

            if (mOnerEffectData != null) {
                mOnerEffectData.addEffectPath(resourcePath);
            }

            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.addVideoEffectPath(resourcePath);
            }
        });
    }

    @Override
    public void removeVideoEffectPath(List<String> resourcePath) {
        if (resourcePath == null || resourcePath.size() == 0) {
            OnerReport.sdkOnerAPICall(-1, "{effect_path:null}", "removeVideoEffectPath", mChannel, mUserId);
            return;
        }

        OnerReport.sdkOnerAPICall(0, "{}", "removeVideoEffectPath", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "removeVideoEffectPath: " + resourcePath.toString());

            if (mOnerEffectData != null) {
                mOnerEffectData.removeEffectPath(resourcePath);
            }

            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.removeVideoEffectPath(resourcePath);
            }
        });
    }

    /**
     * Requires a non-empty path and key; the value is stored per path and key so it can be
     * reapplied after a rebuild.
     */
    @Override
    public void updateVideoEffect(String effectPath, String key, float value) {
        if (TextUtils.isEmpty(effectPath) || TextUtils.isEmpty(key)) {
            OnerReport.sdkOnerAPICall(-1, "{effect_path:null}", "updateVideoEffect", mChannel, mUserId);
            return;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{effect_path:%s, key:%s, value:%f}", effectPath, key, value), "updateVideoEffect", mChannel, mUserId);

        OnerThreadpool.postToWorker(() -> {
            if (mOnerEffectData != null) {
                mOnerEffectData.addEffectParameter(effectPath, key, value);
            }

            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.updateVideoEffect(effectPath, key, value);
            }
        });
    }

    /**
     * Always null; the effect value is never read back from the pipeline.
     */
    @Override
    public OnerVideoEffectInfo getVideoEffectValue(String effectPath, String key) {
        return null;
    }

    /**
     * Runs on the caller thread, unlike most setters, and returns the engine's result when one
     * exists; the observer is cached either way.
     */
    @Override
    public int setMediaMetadataObserver(IOnerMetadataObserver onerMetadataObserver) {
        if (onerMetadataObserver == null) {
            OnerReport.sdkOnerAPICall(-1, "{observer:null}", "setMediaMetadataObserver", mChannel, mUserId);
            return -1;
        }

        OnerReport.sdkOnerAPICall(0, "", "setMediaMetadataObserver", mChannel, mUserId);
        OnerLogUtil.i(TAG, "setMediaMetadataObserver");

        mOnerEngineData.onerMetadataObserver = onerMetadataObserver;
        if (mRtcEngine != null) {
            return mRtcEngine.setMediaMetadataObserver(onerMetadataObserver);
        }
        return 0;
    }

    /**
     * Acts on a service answer according to mState. IDLE: ignored. CONFIGURE: keeps an engine for
     * the same provider, replaces one for another provider through its destroy-completed callback,
     * or creates one. IN_ROOM: creates or prepares the engine, then joins when the provider is
     * unchanged or unknown, or switches through updateRtcProvider. UPDATE_PROVIDER: switches
     * directly.
     */
    private void onGetRtcServiceSuccess(GetRtcServiceResponse getRtcServiceResponse, boolean notifyHandler) {
        OnerLogUtil.i(TAG, "get rtc service success in state:" + mState + ", event:" + getRtcServiceResponse);
        // Clearing joinChannelTime stops the join timeout warning for this attempt, even when the
        // state check below ignores the answer.
        joinChannelTime = 0;

        if (mState == StateEnum.IDLE) {
            OnerLogUtil.i(TAG, "get rtc service success but state is IDLE");
            return;
        }

        OnerReport.setRtcAppId(getRtcServiceResponse.appID);
        OnerReport.setOnerProvider(getRtcServiceResponse.provider);
        OnerReport.setEnableRtcApiReport(getRtcServiceResponse.enableRtcApiReport);
        reportGetRtcService();

        if (mState == StateEnum.CONFIGURE) {
            OnerLogUtil.i(TAG, "get rtc service success state is CONFIGURE");
            if (mRtcEngine != null) {
                if (TextUtils.equals(mProvider.name, getRtcServiceResponse.provider)) {
                    OnerLogUtil.i(TAG, "get rtc service success . No need to update engine");
                    return;
                } else {
                    // The replacement is built only after the old engine reports that destroy has
                    // completed, so the callback must be set before destroy is called.
                    mRtcEngine.setOnDestroyCompletedCallback(()-> {
                        OnerThreadpool.postToWorker(() -> {
                            mProvider = Provider.from(getRtcServiceResponse);
                            if(!createEngine()) {
                                return;
                            }
                            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
                        });
                    });
                    mRtcEngine.destroy(true);
                    // Cleared at once so other tasks see no engine until the callback creates the
                    // new one.
                    mRtcEngine = null;
                    return;
                }
            }
            OnerLogUtil.i(TAG, "Create engine " + getRtcServiceResponse.provider);
            mProvider = Provider.from(getRtcServiceResponse);

            if (!createEngine()) {
                return;
            }
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
        } else if (mState == StateEnum.IN_ROOM) {
            OnerLogUtil.i(TAG, "get rtc service success is IN_ROOM ");

            Provider provider = Provider.from(getRtcServiceResponse);
            if (mRtcEngine == null) {
                OnerLogUtil.i(TAG, "Create engine " + getRtcServiceResponse.provider);
                mProvider = provider;
                if(!createEngine()) {
                    return;
                }
                RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
            } else {
                // An existing engine that is not in a room gets the cached settings again before
                // the join or switch below.
                if (!mRtcEngine.isInRoom()) {
                    RtcEngineFactory.setEngineBeforeRejoinChannel(mRtcEngine, mOnerEngineData);
                }
            }

            // If the engine is on provider A and the answer says A, mProvider takes the fresh
            // token and ids and the engine joins. If the answer says B, updateRtcProvider tears A
            // down and joins with B. An empty initial mProvider name also takes the direct join.
            if (mProvider == null || mProvider.name == null || mProvider.name.equals(getRtcServiceResponse.provider)) {
                mProvider = provider;
                sendJoinRoomSignaling();
                mRtcEngine.joinChannel(mProvider.token, mProvider.roomId, mOnerEngineData.optionalInfo, mProvider.userId, mProvider.traceId);
            } else {
                OnerLogUtil.i(TAG, "Update engine " + getRtcServiceResponse.provider);
                updateRtcProvider(provider, notifyHandler);
                mProvider = provider;
            }
        } else if (mState == StateEnum.UPDATE_PROVIDER) {
            updateRtcProvider(Provider.from(getRtcServiceResponse), notifyHandler);
        }
    }

    /**
     * Delivered on whatever thread the dispatcher uses and forwarded without posting to the
     * worker.
     */
    @Subscribe
    public void onLogReportEvent(LogReportEvent event) {
        if (mOnerEngineHandlerProxy != null) {
            mOnerEngineHandlerProxy.onLogReport(event.type, event.log);
        }
    }

    /**
     * UPDATE events force a provider switch that notifies the app; any other type carries an HTTP
     * service answer and takes the same path as a signaling answer, with notifyHandler false.
     */
    @Subscribe
    public void onUpdateRtcProvider(OnUpdateProviderEvent event) {
        if (event == null) {
            return;
        }
        OnerThreadpool.postToWorker(() -> {
            if (event.type.equals(OnUpdateProviderEvent.Type.UPDATE)) {
                updateRtcProvider(Provider.from(event), true);
            } else {
                httpProviderResponseHandler(event);
            }
        });
    }

    /**
     * After a signaling reconnect outside IDLE, the service is asked again with notifyHandler
     * true, so a provider change found this way notifies the app.
     */
    @Subscribe
    public void onWebSocketReconnected(WebSocketEvent event) {
        if (event == null) {
            return;
        }
        if("reconnect".equals(event.type)) {
            OnerThreadpool.postToWorker(() -> {
                if (mState == StateEnum.IDLE) {
                    OnerLogUtil.i(TAG, "reconnect when current is idle");
                    return;
                }
                getRtcService(true);
            });
        }
    }

    /**
     * Reports the outcome and ends the UPDATE_PROVIDER state with IN_ROOM whether the result was
     * success or error.
     */
    @Subscribe
    public void onUpdateRtcProviderSuccess(UpdateRtcProviderResultEvent event) {
        OnerThreadpool.postToWorker(() -> {
            if (event.result == 0) {
                OnerReport.onerUpdateRtcProviderReport(0, "Success", getRoomId(), getUserId());
            } else {
                OnerReport.onerUpdateRtcProviderReport(1, "Error", getRoomId(), getUserId());
            }

            if (mState == StateEnum.UPDATE_PROVIDER) {
                mState = StateEnum.IN_ROOM;
            }
        });
    }

    /**
     * SdkErrorEvents posted by getRtcServiceWithRetry come back here and reach the app as onError
     * with the same value in both arguments.
     */
    @Subscribe
    public void onRtcErrorEvent(SdkErrorEvent event) {
        OnerThreadpool.postToWorker(() -> {
            if (mOnerEngineHandlerProxy != null) {
                mOnerEngineHandlerProxy.onError(event.error, event.error);
            }
        });
    }

    @Subscribe
    public void onAIResultEvent(AIResultEvent event) {
        OnerThreadpool.postToWorker(() -> {
            if (mOnerEngineHandlerProxy != null) {
                // A null result is sent to the app as "{}".
                String resultJson = (null == event.resultJson) ? "{}" : event.resultJson.toString();
                mOnerEngineHandlerProxy.onAIResult(event.type, resultJson);
            }
        });
    }

    /**
     * Builds a report JSON with room ids, the help option, device details and the SDK version, and
     * sends it through sendSignalingReport; nothing is sent in IDLE or when the JSON cannot be
     * built.
     */
    @Override
    public void oneClickForHelpWithMessage(OnerOneClickHelpOption one_click_help_opt) {
        if (one_click_help_opt == null) {
            return;
        }

        OnerThreadpool.postToWorker(() -> {
            JSONObject params = new JSONObject();

            try {
                params.put("appID", mAppId);
                params.put("businessID", mBusinessId);
                params.put("roomID", mChannel);

                // userID prefers the provider-side user id; rtcUserID below always carries the
                // configured user id.
                if (mProvider != null) {
                    params.put("userID", mProvider.userId);
                } else {
                    params.put("userID", mUserId);
                }

                params.put("rtcUserID", mUserId);
                // Timestamp in whole seconds: 1500 ms becomes 1.
                params.put("ts", System.currentTimeMillis() / 1000);
                params.put("comments", one_click_help_opt.getComments());
                params.put("type", one_click_help_opt.getType().getValue());
                if (one_click_help_opt.getExtraInfo() != null) {
                    params.put("extraInfo", one_click_help_opt.getExtraInfo().toString());
                }

                params.put("deviceType", "android");
                params.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
                params.put("cpuType", Build.CPU_ABI);
                params.put("deviceModel", Build.MODEL);
                params.put("sdkVersion", "319.502.004-extra85");
                params.put("deviceId", OnerEngineData.instance().deviceId);
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "faild to build signaling report");
                return;
            }

            sendSignalingReport(params);
        });
    }

    @Override
    public int setAudioProfile(OnerDefines.OnerAudioProfile profile, OnerDefines.OnerAudioScenario scenario) {
        if (profile == null || scenario == null) {
            OnerReport.sdkOnerAPICall(-1, "", "setAudioProfile", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, "{profile:" + profile + "scenario: " + scenario +"}", "setAudioProfile", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setAudioProfile: profile " + profile + " scenario " + scenario);

            // Profile and scenario are cached together for later engines.
            mOnerEngineData.onerAudioProfile = profile;
            mOnerEngineData.onerAudioScenario = scenario;

            if (mRtcEngine != null) {
                mRtcEngine.setAudioProfile(profile, scenario);
            }
        });
        return 0;

    }

    @Override
    public int publishScreen() {
        OnerReport.sdkOnerAPICall(0, "", "publishScreen", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "publishScreen ");
            mOnerEngineData.publishScreen = true;

            if (mRtcEngine != null) {
                mRtcEngine.publishScreen();
            }
        });
        return 0;
    }

    @Override
    public int unPublishScreen() {
        OnerReport.sdkOnerAPICall(0, "", "unPublishScreen", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "unPublishScreen ");
            mOnerEngineData.unPublishScreen = true;

            if (mRtcEngine != null) {
                mRtcEngine.unPublishScreen();
            }
        });
        return 0;
    }

    /**
     * Runs on the caller thread; false without an engine or frame.
     */
    @Override
    public boolean pushScreenFrame(OnerVideoFrame frame) {
        if (mRtcEngine != null && frame != null) {
            return mRtcEngine.pushScreenFrame(frame);
        } else {
            return false;
        }
    }

    @Override
    public int setupLocalScreen(OnerVideoCanvas local) {
        if (local == null) {
            OnerReport.sdkOnerAPICall(-1, "{video_canvas:null}", "setupLocalScreen", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{video_canvas:%s}", local.toString()), "setupLocalScreen", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setup local video screen videoCanvas:%s", local.toString()));

            mOnerEngineData.localScreenVideoCanvas = local;

            if (mRtcEngine != null) {
                mRtcEngine.setupLocalScreen(local);
            }
        });
        return 0;
    }

    @Override
    public int setupRemoteScreen(OnerVideoCanvas remote) {
        if (remote == null) {
            OnerReport.sdkOnerAPICall(-1, "{video_canvas:null}", "setupRemoteScreen", mChannel, mUserId);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format("{video_canvas:%s}", remote.toString()), "setupRemoteScreen", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setup remote video screen videoCanvas:%s", remote.toString()));

            mOnerEngineData.remoteScreenVideoCanvas = remote;
            if (mRtcEngine != null) {
                mRtcEngine.setupRemoteScreen(remote);
            }
        });
        return 0;
    }

    /**
     * The hand-detect flag is saved in the effect data, and the pipeline is told only when effects
     * are in use.
     */
    @Override
    public void startVideoEffectHandDetect(int resourceType) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{time:%d}", resourceType), "startVideoEffectHandDetect", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(), "startVideoEffectHandDetect:%d", resourceType));

            if (mOnerEffectData != null) {
                mOnerEffectData.enableHandDetect = true;
            }

            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.startHandDetect(resourceType);
            }
        });
    }

    @Override
    public void stopVideoEffectHandDetect() {
        OnerReport.sdkOnerAPICall(0, "", "stopVideoEffectHandDetect", mChannel, mUserId);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "stopVideoEffectHandDetect");
            if (mOnerEffectData != null) {
                mOnerEffectData.enableHandDetect = false;
            }

            if (mUseEffect && mVideoProcessManager != null) {
                mVideoProcessManager.stopHandDetect();
            }
        });
    }

    @Override
    public int feedback(Context context, int hotfix, int fmt, String path) {
        return FeedbackClient.feedback(context, hotfix, fmt, path);
    }

    @Override
    public void setVideoEncoderMode(boolean useHWEnc) {

    }

    /**
     * Blocks for the pipeline's version string; null when effects are not in use or the wait
     * fails.
     */
    @Override
    public String getEffectSDKVersion(){
        OnerReport.sdkOnerAPICall(0, "", "getEffectSDKVersion", mChannel, mUserId);
        Future<String> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "getEffectSDKVersion");

            if (mUseEffect && mVideoProcessManager != null) {
                return mVideoProcessManager.getEffectSDKVersion();
            }
            return null;
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Blocks until the worker has added the sticker. A non-zero pipeline address gets an initial
     * rotation of 0 degrees converted for the current camera angle, then goes through
     * updateAddress, whose result is the address the caller uses later. 0 means failure, no
     * effects or a failed wait.
     */
    @Override
    public long infoStickerAdd(String resourcePath) {
        if (resourcePath == null || resourcePath.length() == 0) {
            OnerReport.sdkOnerAPICall(-1, "{sticker_path:null}", "infoStickerAdd", mChannel, mUserId);
            return 0;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{sticker_path:%s}", resourcePath), "infoStickerAdd", mChannel, mUserId);
        Future<Long> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerAdd");

            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                mOnerEffectData.addInfoSticker(resourcePath);
                long result  = mVideoProcessManager.infoStickerAdd(resourcePath);
                if (result != 0) {
                    float angle = TransformUtils.formatSetInfoStickerDataRotation(mContext, mRtcEngine, 0, mCameraAngle);
                    mVideoProcessManager.infoStickerSetRotation(result, angle);
                    result = mOnerEffectData.updateAddress(resourcePath, result);
                }
                return result;
            } else {
                return 0L;
            }
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0L;
        } else {
            return 0L;
        }
    }

    /**
     * Caller addresses are translated by OnerEffectData; a 0 translation means the sticker is
     * unknown, and nothing is sent to the pipeline. The other sticker calls below translate the
     * same way.
     */
    @Override
    public void infoStickerRemove(long address) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "infoStickerRemove");

            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.removeInfoSticker(address);
                if (realAddress != 0) {
                    mVideoProcessManager.infoStickerRemove(realAddress);
                }
            }
        });
    }

    @Override
    public void infoStickerSetVisible(long address, boolean visible) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "infoStickerSetVisible");
            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.setInfoStickerVisible(address, visible);
                if (realAddress != 0) {
                    mVideoProcessManager.infoStickerSetVisible(realAddress, visible);
                }
            }
        });
    }

    /**
     * The box is converted back to caller coordinates with the camera angle before it is returned.
     */
    @Override
    public OnerInfoStickerData infoStickerGetBoundingBox(long address) {
        Future<OnerInfoStickerData> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetBoundingBox");

            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.getAddressOrigin(address);
                if (realAddress != 0) {
                    OnerInfoStickerData data = mVideoProcessManager.infoStickerGetBoundingBox(realAddress);
                    return TransformUtils.formatGetInfoStickerBoundingBox(mContext, mRtcEngine, data, mCameraAngle);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * The caller's position is stored as given, while the pipeline receives it converted for the
     * camera angle.
     */
    @Override
    public void infoStickerSetPosition(long address, float x, float y) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "infoStickerSetPosition");

            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.setInfoStickerPosition(address, x, y);
                Pair<Float, Float> value = TransformUtils.formatSetInfoStickerDataPosition(mContext, mRtcEngine, x, y, mCameraAngle);
                if (realAddress != 0) {
                    mVideoProcessManager.infoStickerSetPosition(realAddress, value.first, value.second);
                }
            }
        });
    }

    /**
     * The format call's return value is discarded; the object returned is the one passed to it.
     */
    @Override
    public OnerInfoStickerData infoStickerGetPosition(long address) {
        Future<OnerInfoStickerData> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetPosition");
            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.getAddressOrigin(address);
                if (realAddress != 0) {
                    OnerInfoStickerData data = mVideoProcessManager.infoStickerGetPosition(realAddress);
                    TransformUtils.formatGetInfoStickerDataPosition(mContext, mRtcEngine, data, mCameraAngle);
                    return data;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Scale goes to the pipeline unconverted, unlike position and rotation.
     */
    @Override
    public void infoStickerSetScale(long address, float x, float y) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "infoStickerSetVisible");
            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.setInfoStickerScale(address, x, y);
                if (realAddress != 0) {
                    mVideoProcessManager.infoStickerSetScale(realAddress, x, y);
                }
            }
        });
    }

    @Override
    public OnerInfoStickerData infoStickerGetScale(long address) {
        Future<OnerInfoStickerData> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetScale");
            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.getAddressOrigin(address);
                if (realAddress != 0) {
                    return mVideoProcessManager.infoStickerGetScale(realAddress);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void infoStickerSetZOrder(long address, int index) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "infoStickerSetZOrder");
            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.setInfoStickerZOrder(address, index);
                if (realAddress != 0) {
                    mVideoProcessManager.infoStickerSetZOrder(realAddress, index);
                }
            }
        });
    }

    @Override
    public OnerInfoStickerData infoStickerGetZOrder(long address) {
        Future<OnerInfoStickerData> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetZOrder");
            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.getAddressOrigin(address);
                if (realAddress != 0) {
                    return mVideoProcessManager.infoStickerGetZOrder(realAddress);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * The caller's degree is stored as given, while the pipeline receives the angle converted for
     * the camera angle.
     */
    @Override
    public void infoStickerSetRotation(long address, float degree) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "infoStickerSetRotation");

            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.setInfoStickerAngle(address, degree);
                if (realAddress != 0) {
                    float angle = TransformUtils.formatSetInfoStickerDataRotation(mContext, mRtcEngine, degree, mCameraAngle);
                    mVideoProcessManager.infoStickerSetRotation(realAddress, angle);
                }
            }
        });
    }

    /**
     * The rotation read from the pipeline is converted back to caller terms before being returned.
     */
    @Override
    public OnerInfoStickerData infoStickerGetRotation(long address) {
        Future<OnerInfoStickerData> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetRotation");

            if (mUseEffect && mVideoProcessManager != null && mOnerEffectData != null) {
                long realAddress = mOnerEffectData.getAddressOrigin(address);
                if (realAddress != 0) {
                    OnerInfoStickerData data = mVideoProcessManager.infoStickerGetRotation(realAddress);
                    float angle = TransformUtils.formatGetInfoStickerDataRotation(mContext, mRtcEngine, data.getRotation(), mCameraAngle);
                    data.setRotation(angle);
                    return data;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Blocks for a snapshot of cached local flags read inside the worker; without data it returns
     * a default OnerUserInfo, and null when the wait fails.
     */
    @Override
    public OnerUserInfo getLocalUserInfo() {
        Future<OnerUserInfo> taskResult = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetPosition");
            OnerUserInfo userInfo = new OnerUserInfo();
            if (mOnerEngineData != null) {
                userInfo.clientRole = mOnerEngineData.clientRole;
                userInfo.isLocalAudioEnabled = mOnerEngineData.enableLocalAudio;
                userInfo.isLocalVideoEnabled = mOnerEngineData.enableLocalVideo;
                userInfo.isLocalAudioMuted = mOnerEngineData.muteLocalAudio;
                userInfo.isLocalVideoMuted = mOnerEngineData.muteLocalVideo;
            }
            return userInfo;
        });
        if (taskResult != null) {
            try {
                if (taskResult.get() != null) {
                    return taskResult.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Never returns null, so reports and JSON built from it always get a string.
     */
    public String getRoomId() {
        return mChannel == null ? "" : mChannel;
    }

    public String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    /**
     * Posts a report signal unless IDLE; the JSON ack is parsed as a service response only to log
     * whether its code is 200.
     */
    private void sendSignalingReport(JSONObject signalingMessage) {
        if (mState == StateEnum.IDLE) {
            OnerLogUtil.i(TAG, "sendSignalingReport when current is idle");
            return;
        }
        OnerLogUtil.i(TAG, "start sendSignalingReport");

        OnerEventDispatcher.post(SignalingRequest.builder()
                .setSignaling("report")
                .setRoomId(mChannel)
                .setMessage(signalingMessage)
                .setAck(response -> {
                    if (response != null && response[0] instanceof JSONObject) {
                        OnerThreadpool.postToWorker(() -> {
                            GetRtcServiceResponse getRtcServiceResponse = GetRtcServiceResponse.fromSignaling((JSONObject) response[0]);
                            if (getRtcServiceResponse != null && 200 == getRtcServiceResponse.code) {
                                OnerLogUtil.i(TAG, "sendSignalingReport ack 200, success");
                            } else {
                                OnerLogUtil.i(TAG, "sendSignalingReport ack " + (getRtcServiceResponse == null ? "null" : String.valueOf(getRtcServiceResponse.code)));
                            }
                        });
                    } else {
                        OnerLogUtil.w(TAG, "bad get rtc service response");
                    }
                })
                .build());
    }

    /**
     * Asks which provider to use for the configured room by two routes at once: an HTTP request
     * through HttpRequestController and, unless openSignalingRequest is false, a getRTCService
     * signal with retries. An HTTP answer comes back as an OnUpdateProviderEvent; a JSONException
     * while building skips both routes.
     */
    protected void getRtcService(boolean notifyHandler) {
        JSONObject params = new JSONObject();
        // One token built from token, app id, room and user is used for both routes.
        String token = TokenUtils.buildToken(mToken, mAppId, mChannel, mUserId);
        try {
            params.put("token", token);
            params.put("roomID", mChannel);
            params.put("userID", mUserId);
            params.put("provider", mSubSdk == null ? "" : mSubSdk);
            params.put("deviceType", "android");
            params.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
            if (OnerEngineData.instance().deviceId != null) {
                params.put("deviceId", OnerEngineData.instance().deviceId);
            }
            // -1 leaves the key out; configureEngine(token, channel, user, 2) sends serviceLevel
            // 2.
            if (mServiceLevel != -1) {
                params.put("serviceLevel", mServiceLevel);
            }
            // add business ID
            params.put("businessID", mBusinessId);
            // put cpu type
            params.put("cpuType", Build.CPU_ABI);
            // put device model
            params.put("deviceModel", Build.MODEL);
            // put device manufacturer
            params.put("deviceManufacturer", Build.MANUFACTURER);

            // Read from the shared data, so a channel profile set before configure is included.
            params.put("channelProfile", OnerEngineData.instance().channelProfile.getStringNum());
            params.put("enablePolicy", true);
            params.put("sdkVersion", "319.502.004-extra85");
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "failed to build get rtc service");
            return;
        }

        HttpRequestController.httpRequestRtcService(token, mSubSdk, mServiceLevel, mChannel, mUserId);
        if (openSignalingRequest) {
            getRtcServiceWithRetry(params, 0, notifyHandler);
        }
    }

    /**
     * Sends one getRTCService request and handles its ack by status class: 200 goes to
     * onGetRtcServiceSuccess; 4xx posts SdkErrorEvent 1044; 5xx schedules another attempt 1 s
     * later; 7xx posts 1210 for 702, 1211 for 704 and 1049 otherwise. Other codes are ignored.
     * Each attempt first checks mState, so leaveChannel stops further retries.
     */
    protected void getRtcServiceWithRetry(JSONObject params, int times, boolean notifyHandler) {
        if (mState == StateEnum.IDLE) {
            OnerLogUtil.i(TAG, "get rtc service with retry when current is idle");
            return;
        }
        OnerLogUtil.i(TAG, "get rtc service with retry time:" + times);

        OnerEventDispatcher.post(SignalingRequest.builder()
                .setSignaling("getRTCService")
                .setRoomId(mChannel)
                .setMessage(params)
                .setAck(response -> {
                    if (response != null && response[0] instanceof JSONObject) {
                        // Any JSON ack cancels the parallel HTTP request for the room, whatever
                        // status code it carries.
                        HttpRequestController.cancelRtcHttpRequest(getRoomId());
                        OnerThreadpool.postToWorker(() -> {
                            GetRtcServiceResponse getRtcServiceResponse = GetRtcServiceResponse.fromSignaling((JSONObject) response[0]);
                            if (getRtcServiceResponse.code == 200) {
                                onGetRtcServiceSuccess(getRtcServiceResponse, notifyHandler);
                            } else if (getRtcServiceResponse.code >= 400 && getRtcServiceResponse.code < 500){
                                OnerReport.error(1044, "getRtcService Fail : configure error. Message : " + getRtcServiceResponse.toString(), "", getRoomId(), getUserId());
                                OnerEventDispatcher.post(new SdkErrorEvent(0, 1044, "configure error"));
                            } else if (getRtcServiceResponse.code >= 500 && getRtcServiceResponse.code < 600) {
                                // retry
                                if (times <= GET_RTC_SERVICE_RETRY_TIMES) {
                                    OnerThreadpool.postToWorkDelayed(() -> {
                                        getRtcServiceWithRetry(params, times + 1, notifyHandler);
                                    }, 1, TimeUnit.SECONDS);
                                } else {
                                    OnerLogUtil.w(TAG, "retry get rtc service expire max times:" + times);
                                }
                            } else if (getRtcServiceResponse.code >= 700 && getRtcServiceResponse.code < 800) {
                                OnerLogUtil.w(TAG, "get rtc service with bad token");
                                OnerReport.error(1049, "getRtcService Fail : bad token. Message : " + getRtcServiceResponse.toString(), "", getRoomId(), getUserId());
                                if (getRtcServiceResponse.code == 702) {
                                    OnerEventDispatcher.post(new SdkErrorEvent(0, 1210, "wrong channel id"));
                                } else if (getRtcServiceResponse.code == 704) {
                                    OnerEventDispatcher.post(new SdkErrorEvent(0, 1211, "wrong configure parameters"));
                                } else {
                                    OnerEventDispatcher.post(new SdkErrorEvent(0, 1049, "bad token"));
                                }
                            }
                        });
                    } else {
                        OnerLogUtil.w(TAG, "bad get rtc service response");
                    }
                })
                .build());
    }

    /**
     * Protected so a subclass can change how an HTTP answer is handled; here it runs the same path
     * as a signaling answer with notifyHandler false.
     */
    protected void httpProviderResponseHandler(OnUpdateProviderEvent event) {
        OnerLogUtil.d(TAG, "handle http rtc response");
        onGetRtcServiceSuccess(event.response, false);
    }

    /**
     * Moves the room to another provider: notifies the app when notifyHandler is set, marks remote
     * users offline, rebuilds own capture, then leaves and destroys the old engine; the
     * destroy-completed callback creates the new engine, applies cached settings and joins. Does
     * nothing when the name is unchanged. mRtcEngine must be non-null on entry.
     */
    protected void updateRtcProvider(Provider provider, boolean notifyHandler) {
        if (provider.name.equals(mProvider.name)) {
            OnerLogUtil.i(TAG,"Update rtc provider while the same");
            return;
        }
        OnerReport.onerUpdateRtcProviderReport(0, "Start : switch from " + mProvider.name + " to " + provider.name, getRoomId(), getUserId());
        if (mOnerEngineHandlerProxy != null && notifyHandler) {
            mOnerEngineHandlerProxy.setRtcStage(OnerEngineHandlerProxy.UpdateRtcStage.RELEASE_ORIGINAL_ENGINE);
            mOnerEngineHandlerProxy.onRtcProviderSwitchStart(mProvider);
        }

        makeAllUsersOffline();

        mProvider = provider;

        // The capture pipeline is rebuilt with the same frame listener and saved effects, and
        // mIsVideoReset makes the first new frame reapply effect state against the new engine.
        if (mOnerCapture && mVideoProcessManager != null) {
            mVideoProcessManager.stopCapture();
            mVideoProcessManager.release();
            mIsVideoReset = true;
            mVideoProcessManager = new VideoProcessManager(getEglContext(), mFrameListener);
            if (mUseEffect) {
                mOnerEffectData.initEffect(mVideoProcessManager);
            }
        }

        // Registered before destroy so that completion creates the new engine, joins it with
        // mProvider's credentials and marks the channel state joined again.
        mRtcEngine.setOnDestroyCompletedCallback(() -> {
            OnerThreadpool.postToWorker(() -> {
                mProvider = provider;
                OnerReport.setOnerProvider(mProvider.name);
                if (mOnerEngineHandlerProxy != null && notifyHandler) {
                    mOnerEngineHandlerProxy.setRtcStage(OnerEngineHandlerProxy.UpdateRtcStage.JOIN_NEW_ENGINE);
                }

                if (!createEngine()) {
                    return;
                }
                RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
                updateRtcProviderJoinChannel(notifyHandler);

                mRtcChannelState.joinChannel();
                RtcEngineFactory.setEngineAfterJoinChannel(mRtcEngine, mOnerEngineData);
            });
        });

        // The old engine leaves its channel before it is destroyed, and the channel state is
        // marked left in between.
        updateRtcProviderDestroyEngine();
        mRtcChannelState.leaveChannel();
        mRtcEngine.destroy(true);
        // The report's RTC app id stays empty until createEngine sets the new provider's id.
        OnerReport.setRtcAppId("");
        OnerReport.setOnerProvider(mProvider.name);
    }

    /**
     * Protected so a subclass can replace how the old engine is taken out of its channel during a
     * switch.
     */
    protected void updateRtcProviderDestroyEngine() {
        mRtcEngine.leaveChannel();
    }

    /**
     * With notifyHandler set, the switch counts as a new join in reports: a fresh room id and a
     * joinRoom report precede the provider join.
     */
    protected void updateRtcProviderJoinChannel(boolean notifyHandler) {
        if (notifyHandler) {
            OnerReport.updateRoomInfo(getRoomId(), getUserId(), UUID.randomUUID().toString());
            OnerReport.joinRoom(0, "update provider", getRoomId(), getUserId());
        }

        mRtcEngine.joinChannel(mProvider.token, mProvider.roomId, mOnerEngineData.optionalInfo, mProvider.userId, mProvider.traceId);
    }

    protected void makeAllUsersOffline() {
        if (mOnerEngineHandlerProxy != null) {
            mOnerEngineHandlerProxy.makeAllUsersOffline();
        }
    }

    /**
     * Reports the first successful answer only, until configureEngineInternal or leaveChannel
     * resets the flag.
     */
    private void reportGetRtcService() {
        if (!mIsReportGetRtcServiceState) {
            mIsReportGetRtcServiceState = true;
            OnerReport.reportState("join_getRTCService", "success", "", getRoomId());
        }
    }

    /**
     * Lighter teardown than doDestroy: only the current engine, context, app id, logging and event
     * registration are dropped, while signaling, listeners, the capture pipeline and the EGL base
     * are left as they are.
     */
    protected void destroyEngine() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "engine destroy");
            OnerReport.sdkOnerAPICall(0, "", "destroy", mChannel, mUserId);
            mState = StateEnum.IDLE;
            if (mRtcEngine != null) {
                mRtcEngine.destroy(true);
                mRtcEngine = null;
            }
            mContext = null;
            mAppId = null;

            OnerLogUtil.setLoggerSink(null);
            OnerEventDispatcher.unregister(this);

            OnerReport.setEngineId("");
            OnerReport.setOnerProvider("unset");
        });
    }

    /**
     * Accepts exactly three provider names, each passed to RtcEngineFactory.destroyProviderEngine;
     * any other name is logged as an error, and a null name throws NullPointerException from the
     * string switch.
     */
    public static void destroySubEngine(String providerName) {
        switch (providerName) {
            case "agora":
                RtcEngineFactory.destroyProviderEngine("agora");
                break;
            case "zego":
                RtcEngineFactory.destroyProviderEngine("zego");
                break;
            case "byte":
                RtcEngineFactory.destroyProviderEngine("byte");
                break;
            default:
                OnerLogUtil.e(TAG, "destroySubEngine provider type error provider:" + providerName);
        }
    }

    /**
     * Wraps a captured texture as an OnerVideoFrame under eglContextLock, so the root EGL base
     * cannot be released mid-conversion. When this instance had a root base (hasEglContext) and it
     * is gone or has no context, the frame is dropped by returning null. RGB textures get format
     * 10, any other type 11.
     */
    final OnerVideoFrame convertVideoFrame(RtcTextureVideoFrame frame) {
        synchronized (eglContextLock) {
            if (hasEglContext && (mRootEglBase == null || mRootEglBase.getEGlContext() == null)) {
                return null;
            }
            OnerVideoFrame videoframe = new OnerVideoFrame();
            videoframe.syncMode = true;
            videoframe.transform = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(frame.mat);
            videoframe.stride = frame.width;
            videoframe.height = frame.height;
            videoframe.rotation = frame.rotation;
            videoframe.eglContext14 = mRootEglBase == null ? null : (EGLContext) mRootEglBase.getEGlContext();
            if (frame.textureType == RtcTextureVideoFrame.Type.RGB) {
                videoframe.format = 10;
            } else {
                videoframe.format = 11;
            }
            videoframe.textureID = frame.textureId;
            // Wall-clock milliseconds times 1,000,000 gives nanoseconds: 1500 ms becomes
            // 1,500,000,000 ns.
            videoframe.timeStamp = System.currentTimeMillis()* TimeUnit.MILLISECONDS.toNanos(1);
            return videoframe;
        }
    }

    /**
     * Sets the pipeline's video-format flag from the engine name: on for the two names in the
     * first cases, off for any other; reached only from enableEffectVideoCapture with a non-empty
     * name.
     */
    private void updateEffectCapture() {
        if (mOnerCapture == false || mVideoProcessManager == null) {
            return;
        }
        String name = mRtcEngine.getName();
        switch (name) {
            case "agora":
            case "zego":
                mVideoProcessManager.setEnableVideoFormat(true);
                break;
            default:
                mVideoProcessManager.setEnableVideoFormat(false);
        }
    }

    /**
     * Starts own capture when video is enabled, preview is on and local video is enabled, and
     * stops it otherwise; does nothing without own capture, pipeline or engine. After
     * startPreview(1280, 720, 30) capture runs at 1280x720 and 30 fps; if any of the three capture
     * values is 0, the whole video preset is used instead.
     */
    private void enableEffectVideoCapture() {
        boolean enable = mOnerEngineData.enableVideo && mOnerEngineData.startPreview && mOnerEngineData.enableLocalVideo;
        if (mOnerCapture == false || mVideoProcessManager == null || mRtcEngine == null) {
            return;
        }
        if (enable) {
            if (!TextUtils.isEmpty(mRtcEngine.getName())) {
                updateEffectCapture();
            }
            if (mOnerEngineData.captureHeight == 0
                    || mOnerEngineData.captureWidth == 0
                    || mOnerEngineData.captureFrameRate == 0) {
                mVideoProcessManager.startCapture(mOnerEngineData.videoPreset.getWidth(), mOnerEngineData.videoPreset.getHeight(), mOnerEngineData.videoPreset.getFps());
            } else {
                mVideoProcessManager.startCapture(mOnerEngineData.captureWidth, mOnerEngineData.captureHeight, mOnerEngineData.captureFrameRate);
            }
        } else {
            mVideoProcessManager.stopCapture();
        }
    }

    /**
     * Stops call-state updates, then clears the listener on the looper returned at registration,
     * so the clear runs after work already queued there.
     */
    private void unregisterPhoneStateListener(Context context) {
        if (mPhoneStateListener == null) {
            return;
        }
        TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(mPhoneStateListener, android.telephony.PhoneStateListener.LISTEN_NONE);
            if (phoneSatelooper != null) {
                new Handler(phoneSatelooper).post(
                        () -> mPhoneStateListener = null
                );
            }
        }
    }

    /**
     * AUTO mirrors the front camera only when the engine captures itself or no external source is
     * enabled; ENABLED mirrors only the front camera; any other mode never mirrors. It fires
     * onMirrorStateChanged when the result differs from the cached isMirror but does not store it,
     * so callers assign isMirror. Example: AUTO, front camera, enabled external source, no own
     * capture gives false.
     */
    final boolean checkNeedMirror() {
        boolean needMirror = false;

        if (mOnerEngineData != null) {
            if (mOnerEngineData.mirrorMode == OnerDefines.MirrorMode.VIDEO_MIRROR_MODE_AUTO) {
                if (mOnerCapture || mOnerEngineData.externalVideoSource == null || !mOnerEngineData.externalVideoSource.enable) {
                    needMirror = mIsFrontCamera;
                }
            } else if (mOnerEngineData.mirrorMode == OnerDefines.MirrorMode.VIDEO_MIRROR_MODE_ENABLED) {
                needMirror = mIsFrontCamera;
            }

            if (needMirror != mOnerEngineData.isMirror) {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.onMirrorStateChanged(needMirror);
                }
            }
        }
        return needMirror;
    }

    /**
     * Records the join time and checks 5 s later. If no service answer cleared joinChannelTime and
     * the state is not IDLE, it warns with -3000, but only when 4.6 to 5.4 s have passed since the
     * latest join. If another join reset the time 2 s later, this check sees about 3 s and stays
     * silent, leaving the warning to the newer timer.
     */
    private void setupTimeoutTimer() {
        joinChannelTime = System.currentTimeMillis();
        OnerThreadpool.postToWorkDelayed(() -> {
            if (joinChannelTime == 0 || mState == StateEnum.IDLE) {
                return;
            }
            long time = System.currentTimeMillis() - joinChannelTime;
            if (time > 4600 && time < 5400) {
                if (mOnerEngineHandlerProxy != null) {
                    mOnerEngineHandlerProxy.onWarning(-3000, -3000);
                }
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Runs on the caller thread and only fills the cached LocalByteAudioConfig, marking it in use;
     * no engine is called here.
     */
    public void enableByteAudioMode(boolean enable, int recordSamples, int recordChannels, int playbackSamples, int playbackChannels) {
        if (mOnerEngineData.localByteAudioConfig == null) {
            mOnerEngineData.localByteAudioConfig = new LocalByteAudioConfig();
        }
        mOnerEngineData.localByteAudioConfig.useLocalByteAudioConfig = true;
        mOnerEngineData.localByteAudioConfig.enableByteAudioMode = enable;
        mOnerEngineData.localByteAudioConfig.recordSamplerate = recordSamples;
        mOnerEngineData.localByteAudioConfig.recordChannel = recordChannels;
        mOnerEngineData.localByteAudioConfig.playoutSamplerate = playbackSamples;
        mOnerEngineData.localByteAudioConfig.playoutChannel = playbackChannels;
    }

    public RtcChannelState getRtcChannelState() {
        return mRtcChannelState;
    }

    /**
     * Called for each captured frame. After a pipeline rebuild it reapplies the saved effect state
     * once an engine and pipeline exist, then clears the flag; without effect data the flag is
     * simply cleared.
     */
    final void checkVideoReset() {
        if (mIsVideoReset && mRtcEngine != null && mVideoProcessManager != null) {
            if (mOnerEffectData != null) {
                mOnerEffectData.setEffectData(mContext, mRtcEngine, mVideoProcessManager, mCameraAngle);
            }
            mIsVideoReset = false;
        }
    }

    /**
     * Swaps the app handler on the existing proxy inside a worker task, keeping the proxy and its
     * report observer.
     */
    @Override
    public void setOnerEngineHandler(OnerEngineHandler handler) {
        OnerThreadpool.postToWorker(() -> {
                mOnerEngineHandlerProxy.setHandler(handler);
            }
        );
    }

    /**
     * Private switch for the flag getRtcService reads before sending the signaling request.
     */
    private void setOpenSignalingRequest(boolean enable) {
        openSignalingRequest = enable;
    }

}
