/*
 * Adapts the RtcEngine interface onto a pooled SDK proxy: the constructor takes an engine from
 * RtcEnginePool and installs a fan-out handler that holds the inner ClassroomOnerEngineHandler
 * and, if configured, a business rtcEventHandler. The constructor then pushes the initial
 * settings. Most public calls forward to sdkProxy, report the same action to RtcEventReporter, and
 * sometimes notify engineCallback or qualityMonitor. Shared state links the parts: roomUserStreams
 * (room id to uid to UserStream) is changed only through runOnMainThread, videoStreamDescriptions
 * is filled by onStreamAdd/onStreamRemove and read by findStreamIndex, and clientRoles caches the
 * roles the SDK has accepted. setStreamMuted records currentPublishRoomId, and startEngine or
 * setRemoteVideoMuted reset it to an empty string. destroy pairs with the pool start call made in
 * init and clears the three maps.
 */
package com.edu.classroom.rtc.manager.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.engine.EngineHandlerSetter
import com.edu.classroom.base.engine.EngineStatusListener
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.monitor.reportDetailLaunch
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.FileUtils2
import com.edu.classroom.base.utils.NetworkStats
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.bytertc.BasicOptions
import com.edu.classroom.compat.bytertc.ByteVideoStreamConfig
import com.edu.classroom.compat.bytertc.ByteVideoStreamInfo
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.bytertc.StreamOptions
import com.edu.classroom.effect.download.EffectResourceCallback
import com.edu.classroom.effect.download.EffectResourceManager
import com.edu.classroom.rtc.api.CameraSwitchLogger
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.LogExtras
import com.edu.classroom.rtc.api.ResolutionParams
import com.edu.classroom.rtc.api.RtcEnginePool
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcEventReporter
import com.edu.classroom.rtc.api.RtcSessionMonitor
import com.edu.classroom.rtc.api.StateListener
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.engine.RtcEngine
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.rtc.manager.RtcEnumMapper
import edu.drariza.common.RtcConfig
import org.json.JSONObject

/**
 * Constructor arguments are copied into fields below, and allowReuse is passed only to
 * RtcEnginePool.getEngine when the pooled engine is obtained.
 */
abstract class AbsClassroomRTCEngine(
    context: Context,
    mainRoomId: String,
    bid: String,
    rtcConfigs: HashSet<RtcConfig>?,
    rtcAppId: String,
    mOnerEngineCallBack: EngineEventListener,
    allowReuse: Boolean
) : RtcEngine {

    val appContext: Context = context
    val mainRoomId: String = mainRoomId
    private val bid: String = bid
    private val rtcConfigs: HashSet<RtcConfig>? = rtcConfigs
    private val rtcAppId: String = rtcAppId
    val engineCallback: EngineEventListener = mOnerEngineCallBack

    internal val INVALID_VALUE = Int.MIN_VALUE

    /**
     * Written only through setEventHandler, because the setter is private.
     */
    internal var listener: RtcEventListener? = null
        private set
    /**
     * pushStartTime and pullStartTime are both reset to 0 on every setStreamMuted call.
     */
    protected var pushStartTime: Long = 0
    protected var pullStartTime: Long = 0
    /**
     * Updated by the outcome of listenAudioFocus and returned by isJoined, so isJoined stays false
     * until the effect resources report success.
     */
    internal var audioFocusGranted: Boolean = false
    internal var audioFocusListener: StateListener? = null
    private var localUid: String? = null
    /**
     * Null until the first setStreamMuted or startEngine call, after which it holds the publishing
     * room id or an empty string; getStreamId and getLocalView read it as it stands.
     */
    private var currentPublishRoomId: String? = null
    protected var published: Boolean = false
    private var started: Boolean = false
    /**
     * Mirrors the last value passed to setVideoEnabled; leaveChannel reads it to decide whether to
     * call setPublishingState(false).
     */
    private var audioPublishing: Boolean = false

    /**
     * Maps uid to the last role the SDK accepted; updateClientRole compares against it so a
     * repeated identical role makes no SDK call.
     */
    private val clientRoles = HashMap<String, ClassroomOnerDefines.ClientRole>()
    /**
     * Changed only by setFrameRate; its value is also copied into LogExtras by setFrameRate and
     * setAutoPublish.
     */
    private var subscribeFallbackOptions =
        ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
    /**
     * Changed only by setAudioProfile; muteLocalAudio and setAudioProfile copy its value into
     * LogExtras.
     */
    private var publishFallbackOptions =
        ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED
    protected val qualityMonitor = RtcSessionMonitor()
    /**
     * Outer key is a room id and inner key a uid ("" for null uids); the handler closures and
     * update methods change it on the main thread.
     */
    internal val roomUserStreams = HashMap<String, HashMap<String, UserStream>>()
    protected val mainHandler = Handler(Looper.getMainLooper())
    protected val pollIntervalMs = 100
    protected val timeoutMs = 10000
    /**
     * Read once from settings in init; setLocalAudioMuted uses it to choose between the SDK mute
     * call and turning capture on or off.
     */
    private var useSdkMute: Boolean = true

    /**
     * Both resolutions start at 0x0 with area 0, so applyCaptureResolution picks whichever side
     * has been set first.
     */
    private var localResolution: CaptureResolution = CaptureResolution(0, 0, 0)
    private var remoteResolution: CaptureResolution = CaptureResolution(0, 0, 0)
    /**
     * Keyed by the streamId of each ByteVideoStreamInfo; onStreamAdd fills it, onStreamRemove
     * removes entries, and findStreamIndex looks entries up by cameraId.
     */
    internal val videoStreamDescriptions: HashMap<String, ByteVideoStreamInfo> = HashMap()
    internal var screenRoomId: String = ""
    internal var screenUid: String = ""
    /**
     * The -1 values mark the screen stream as not yet seen; onRoomStatusUpdate acts only after
     * onFirstRemoteVideoFrame has replaced all three.
     */
    internal var screenWidth: Int = -1
    internal var screenHeight: Int = -1
    internal var screenFrameRate: Int = -1
    protected val sdkProxy: IOnerSDKProxy
    private val sdkConfig: EngineHandlerSetter?
    private var engineHandler: IClassroomOnerEngineHandler?
    internal val streamCallback: EngineStatusListener?
    protected val subRoomId: String? = ClassroomConfig.requireConfig().accountInfo.userId.invoke()
    /**
     * Read once from settings; when true, init calls getConnectionState and discards the result.
     */
    private var autoStartPreview: Boolean = false

    init {
        // noNetwork is the logical negation of the networkConfig.boe flag and is passed to the
        // pool as is.
        val noNetwork = !ClassroomConfig.requireConfig().networkConfig.boe
        // The !! makes construction throw NullPointerException if the pool returns no engine.
        val wrappedEngine = RtcEnginePool.getEngine(appContext, rtcAppId, noNetwork, allowReuse)!!
        useSdkMute = ClassroomSettingsManager.getClassroomCoreSettings()
            .rtcSettings().useSdkMute
        autoStartPreview = ClassroomSettingsManager.getClassroomCoreSettings()
            .rtcSettings().autoStartPreview
        // sdkConfig may be null, in which case the proxy handler below is never installed and no
        // SDK callbacks reach ClassroomOnerEngineHandler.
        this.sdkConfig = wrappedEngine.proxyEngineHandler
        this.sdkProxy = wrappedEngine.engine
        // The fan-out handler gets the inner handler first and the optional business handler
        // second.
        val proxyEngineHandler = ProxyOnerEngineHandler()
        engineHandler = ClassroomOnerEngineHandler()
        val roomManagerHandler = engineHandler
        if (roomManagerHandler != null) {
            proxyEngineHandler.engineHandlers.add(roomManagerHandler)
        }
        val rtcEventHandler = ClassroomConfig.requireConfig().businessConfig.rtcConfig.rtcEventHandler
        if (rtcEventHandler != null) {
            proxyEngineHandler.engineHandlers.add(rtcEventHandler)
        }
        sdkConfig?.setHandler(proxyEngineHandler)
        // Paired with RtcEnginePool.onEngineLifeEnd in destroy, so every constructed instance
        // should be destroyed exactly once.
        RtcEnginePool.onEngineLifeStart()

        // The initial proxy state is set here: room token from bid, video on, speakerphone off,
        // local audio off.
        sdkProxy.setRoomToken(bid)
        sdkProxy.setVideoEnabled(true)
        sdkProxy.setSpeakerphoneOn(false)
        sdkProxy.setLocalAudioEnabled(false)
        //log设置
        val logDir = FileUtils2.getDir(appContext, ClassroomConfig.requireConfig().businessConfig.rtcConfig.saveLogInCard)
        ClassroomLogger.INSTANCE.i("saveLogInCard: ${ClassroomConfig.requireConfig().businessConfig.rtcConfig.saveLogInCard},file path: ${logDir.absolutePath}")
        // The log directory path chosen by saveLogInCard is what gets passed to setAppId.
        sdkProxy.setAppId(logDir.absolutePath)
        sdkProxy.setAudioScenario(ClassroomOnerDefines.AudioScenarioType.AUDIO_SCENARIO_MEDIA)
        // A fixed ByteVideoStreamConfig is passed to setEventHandler; none of its values come from
        // configuration.
        sdkProxy.setEventHandler(ByteVideoStreamConfig(
            1600,
            720,
            15,
            -1,
            0
        ))
        // These initial values stay until setResolution passes new ones.
        sdkProxy.setLocalVideoSize(300, 3)
        if (autoStartPreview) {
            sdkProxy.getConnectionState()
        }
        streamCallback = ClassroomConfig.requireConfig().businessConfig.rtcConfig.rtcStreamCallback
        //自定义流分辨率
        val isOverrideCapParam = ClassroomConfig.requireConfig().businessConfig.rtcConfig.overrideCapParam
        // With overrideCapParam, setLocalResolution(360, 240, 15) applies at once: the local area
        // is 360*240 = 86400 and the remote area is still 0, so 360x240 at 15 fps is sent to
        // setVideoEncodingParams.
        if (isOverrideCapParam) {
            setLocalResolution(360, 240, 15)
        } else {
            sdkProxy.resetState()
        }
        // Reports whether the capture override path was taken.
        qualityMonitor.reportInitCamera(isOverrideCapParam)
    }

    /**
     * Always returns a new default BasicOptions; roomId is not consulted.
     */
    override fun getRemoteStream(roomId: String): BasicOptions {
        return BasicOptions()
    }

    /**
     * Forwards enable to setAutoPublish and reports it under enableEffect.
     */
    override fun enableLocalAudio(enable: Boolean) {
        sdkProxy.setAutoPublish(enable)
        RtcEventReporter.enableEffect(enable)
    }

    /**
     * Stores the local request, then re-runs the larger-area selection against remoteResolution;
     * the call has no effect on the SDK unless overrideCapParam is on.
     */
    fun setLocalResolution(width: Int, height: Int, frameRate: Int) {
        localResolution = CaptureResolution(width, height, frameRate)
        applyCaptureResolution()
    }

    /**
     * Does nothing unless started is true; in that case it passes false to setPublishingState.
     */
    override fun startPreview() {
        if (started)
            setPublishingState(false)
    }

    override fun isConnected(): Boolean = started

    /**
     * Forwards muted to setSpeakerphoneOn, reports it as enableDualStreamSend, and copies the
     * current publish fallback option into LogExtras.
     */
    override fun muteLocalAudio(muted: Boolean) {
        sdkProxy.setSpeakerphoneOn(muted)
        RtcEventReporter.enableDualStreamSend(muted)
        LogExtras.fallbackExtra.sendFallbackOption = publishFallbackOptions.value
    }

    /**
     * When muted, userId is demoted to CLIENT_ROLE_AUDIENCE_SILENT. In every case video is then
     * enabled, local audio muted, stop-publish reported, and currentPublishRoomId reset to "".
     */
    override fun setRemoteVideoMuted(userId: String?, muted: Boolean) {
        if (muted) {
            setClientRole(userId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
        }
        setVideoEnabled(true)
        setLocalAudioMuted(true)
        RtcEventReporter.onStopPublish()
        currentPublishRoomId = ""
    }

    /**
     * Profile 0, 1 and 2 select disabled, low-stream and audio-only subscribe fallback; any other
     * value keeps the previous option, which is still re-sent to the SDK while the raw profile is
     * reported.
     */
    override fun setFrameRate(profile: Int) {
        when (profile) {
            0 -> subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
            1 -> subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW
            2 -> subscribeFallbackOptions = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY
            else -> {}
        }
        sdkProxy.setSubscribeFallbackOptions(subscribeFallbackOptions)
        RtcEventReporter.setPullFallbackStrategy(profile)
        LogExtras.fallbackExtra.pullFallbackOption = subscribeFallbackOptions.value
    }

    fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode?) {
        sdkProxy.setMirrorMode(mode)
        RtcEventReporter.switchMirrorMode(mode)
    }

    /**
     * The remote request is recorded first so applyCaptureResolution can compare it with the local
     * one; the full encode config with the mapped degrade strategy is then sent regardless of
     * overrideCapParam.
     */
    override fun setVideoEncodeConfig(
        width: Int,
        height: Int,
        frameRate: Int,
        maxBitrate: Int,
        degradePrefer: ClassroomOnerStrategy?
    ) {
        remoteResolution = CaptureResolution(width, height, frameRate)
        applyCaptureResolution()
        sdkProxy.setVideoResolution(
            width,
            height,
            frameRate,
            maxBitrate,
            RtcEnumMapper.toResolutionStrategy(degradePrefer)
        )
    }
    /**
     * Forwards enabled to setAudioPublish; setAudioMuted routes through here.
     */
    fun applySpeakerphone(enabled: Boolean) {
        sdkProxy.setAudioPublish(enabled)
    }
    override fun switchCamera() {
        if (started)
            setPublishingState(true)
    }

    /**
     * Each call creates a new TextureView, binds it for localUid and subRoomId (each "" when
     * null), and hands it to engineCallback for currentPublishRoomId at index 0.
     */
    override fun getLocalView(): TextureView? {
        val localView = TextureView(appContext)
        sdkProxy.setRemoteVideoView(localUid ?: "", subRoomId ?: "", localView)
        engineCallback.setLocalRenderView(currentPublishRoomId, localView, 0)
        return localView
    }

    override fun getStreamId(): String? {
        return currentPublishRoomId
    }

    /**
     * The map update may be posted to the main thread while the callback fires at once on the
     * calling thread, so off the main thread the listener can run before pullAudio changes.
     */
    internal fun updateUserAudioStream(roomId: String, uid: String?, pullAudio: Boolean) {
        runOnMainThread {
            getOrCreateStreamState(roomId, uid).pullAudio = pullAudio
        }
        // A null uid is reported as "", matching the key getOrCreateStreamState uses.
        streamCallback?.onLocalStatusChanged(roomId, pullAudio, uid ?: "")
    }

    /**
     * Forwards the region and reports it as low-resolution parameters.
     */
    override fun setRenderRect(x: Int, y: Int, width: Int, height: Int) {
        sdkProxy.setVideoRegion(x, y, width, height)
        RtcEventReporter.reportLowResolutionParams(ResolutionParams(x, y, width, height))
    }

    /**
     * Same ordering as updateUserAudioStream: the pullVideo change may be deferred while
     * onConnectionChanged runs at once.
     */
    internal fun updateUserVideoStream(roomId: String, uid: String?, pullVideo: Boolean) {
        runOnMainThread {
            getOrCreateStreamState(roomId, uid).pullVideo = pullVideo
        }
        streamCallback?.onConnectionChanged(roomId, pullVideo, uid ?: "")
    }

    override fun setAudioMuted(muted: Boolean) {
        applySpeakerphone(muted)
    }

    /**
     * The uid argument is used as the room key of roomUserStreams and cameraId as the user key;
     * pullVideo becomes !subscribeAll only for an entry that already exists, and no entry is
     * created.
     */
    override fun subscribeStream(uid: String?, cameraId: String?, subscribeAll: Boolean) {
        uid?.let { roomId ->
            sdkProxy.subscribeStream(roomId, cameraId, subscribeAll)
            val userInfo = roomUserStreams[roomId]?.get(cameraId)
            if (userInfo != null) {
                updateUserVideoStream(roomId, cameraId, !subscribeAll)
            }
            RtcEventReporter.muteRemoteVideo(roomId, cameraId, subscribeAll)
        }
    }

    /**
     * Calls unsubscribeStream with mute, then sets pullAudio to !mute only on an existing entry
     * for room uid and user cameraId.
     */
    override fun publishStream(uid: String?, cameraId: String?, mute: Boolean) {
        uid?.let { roomId ->
            sdkProxy.unsubscribeStream(roomId, cameraId, mute)
            val userInfo = roomUserStreams[roomId]?.get(cameraId)
            if (userInfo != null) {
                updateUserAudioStream(roomId, cameraId, !mute)
            }
            RtcEventReporter.muteRemoteAudio(roomId, cameraId, mute)
        }
    }

    /**
     * When effects are disabled only a warning is logged; switchCamera is still called.
     */
    override fun reset() {
        if (!ClassroomConfig.requireConfig().businessConfig.rtcConfig.enableEffect)
            CameraSwitchLogger.INSTANCE.w("effect not enable!", null)
        sdkProxy.switchCamera()
    }

    /**
     * Releases the pool reference before asking the pool to destroy the engine, then clears the
     * cached roles, stream states and stream descriptions.
     */
    override fun destroy() {
        qualityMonitor.reset()
        RtcEnginePool.onEngineLifeEnd()
        RtcEnginePool.tryDestroyEngine()
        RtcEventReporter.onEngineDestroy()
        clientRoles.clear()
        roomUserStreams.clear()
        videoStreamDescriptions.clear()
    }

    /**
     * A null role is ignored; otherwise it is mapped to the SDK enum before the cached comparison.
     */
    override fun setClientRole(uid: String?, role: ClientRole?) {
        role?.let { updateClientRole(uid, RtcEnumMapper.toClassroomRole(it)) }
    }

    /**
     * Example: the first BROADCASTER request for "r1" differs from the empty cache and calls the
     * SDK; on return 0 it is cached and engineCallback gets the ordinal, so a second identical
     * request does nothing. A non-zero return leaves the cache unchanged, so the same role is
     * tried again next time, and the report is sent either way.
     */
    private fun updateClientRole(uid: String?, role: ClassroomOnerDefines.ClientRole) {
        uid?.let {
            if (clientRoles[it] != role) {
                if (sdkProxy.setClientRole(it, role) == 0) {
                    clientRoles[it] = role
                    engineCallback?.onClientRoleChanged(it, role.ordinal)
                }
                RtcEventReporter.setClientRole(it, role.name)
            }
        }
    }

    /**
     * Forwards enable to muteLocalAudio and onLocalVideoEnabled and reports it under enableVideo.
     */
    fun setPublishingState(enable: Boolean) {
        sdkProxy.muteLocalAudio(enable)
        engineCallback?.onLocalVideoEnabled(enable)
        RtcEventReporter.enableVideo(enable)
    }

    override fun setRemoteUserPriority(uid: String, priority: ClassroomOnerDefines.OnerRemoteUserPriority) {
        sdkProxy.setRemoteUserPriority(uid, priority)
        RtcEventReporter.setRemoteUserPriority(uid, priority)
    }

    /**
     * Uses the proxy passed in, not necessarily sdkProxy, and binds the view with a null uid
     * replaced by "".
     */
    fun setupRemoteVideo(
        onerEngine: IOnerSDKProxy,
        channelId: String,
        textureView: TextureView,
        uid: String?
    ) {

        onerEngine.setLocalVideoView(channelId, uid ?: "", textureView)
        RtcEventReporter.startPlayUser(uid)
    }

    /**
     * The quality value is forwarded to setLogLevel and reported as startVideoEffectHandDetect;
     * the effect check only logs.
     */
    override fun setVideoQuality(quality: Int) {
        if (!ClassroomConfig.requireConfig().businessConfig.rtcConfig.enableEffect)
            CameraSwitchLogger.INSTANCE.w("effect not enable!", null)
        sdkProxy.setLogLevel(quality)
        RtcEventReporter.startVideoEffectHandDetect(quality)
    }

    /**
     * For a known room this returns the live inner map, which the main thread keeps changing; an
     * unknown or null room gets a new empty map that is not stored.
     */
    override fun getRemoteStreams(roomId: String?): HashMap<String, UserStream> {
        return roomId?.let { roomUserStreams[it] } ?: HashMap()
    }

    /**
     * audioPublishing records enable before anything else, and setPublishingState gets !enable
     * when not started or when enable is false.
     */
    override fun setVideoEnabled(enable: Boolean) {
        audioPublishing = enable
        if (!started || !enable) {
            setPublishingState(!enable)
        }
        sdkProxy.setVideoCaptureEnabled(enable)
        engineCallback?.onLocalVideoMuted(enable)
        RtcEventReporter.muteVideo(enable)
        // Linkmic flag 2 is cleared when video is enabled and added when it is disabled.
        if (enable) {
            qualityMonitor.clearLinkmicFlags(2)
        } else {
            qualityMonitor.addLinkmicFlags(2)
        }
    }

    /**
     * The uid is passed to updateAllAudioStreamStatus as a room key, so every stream stored under
     * that key gets pullAudio = !mute.
     */
    override fun setRemoteAudioMuted(uid: String?, mute: Boolean) {
        uid?.let {
            sdkProxy.muteRemoteAudio(uid, mute)
            updateAllAudioStreamStatus(uid, !mute)
            RtcEventReporter.muteAllAudio(uid, mute)
        }
    }

    /**
     * Same pattern as setRemoteAudioMuted, setting pullVideo on every stream under the remoteUid
     * key.
     */
    override fun setRemoteVideoSubscribed(remoteUid: String?, mute: Boolean) {
        remoteUid?.let {
            sdkProxy.muteRemoteVideo(remoteUid, mute)
            updateAllVideoStreamStatus(remoteUid, !mute)
            RtcEventReporter.muteAllVideo(remoteUid, mute)
        }
    }

    /**
     * Runs only when started is true, and calls setPublishingState(false) first if the last
     * setVideoEnabled value was true.
     */
    override fun leaveChannel() {
        if (started) {
            if (audioPublishing) {
                setPublishingState(false)
            }
            RtcEventReporter.onStopLocalPreview()
            started = false
        }
    }

    override fun isJoined(): Boolean {
        return audioFocusGranted
    }

    override fun setListener(listener: StateListener?) {
        this.audioFocusListener = listener
    }

    /**
     * Forwards to setNoiseSuppression and notifies onLocalAudioEnabled; setLocalAudioMuted uses
     * this path when useSdkMute is false.
     */
    override fun setAudioCaptureEnabled(enabled: Boolean) {
        sdkProxy.setNoiseSuppression(enabled)
        engineCallback?.onLocalAudioEnabled(enabled)
        RtcEventReporter.enableAudio(enabled)
    }

    override fun getSdkVersion(): String? {
        return sdkProxy.getSdkVersion()
    }

    override fun getEngineApi(): StreamOptions {
        return sdkProxy.getAudioEffectManager()
    }

    /**
     * With useSdkMute the value goes to setAudioMixingEnabled; otherwise capture is turned on for
     * !mute. Linkmic flag 1 is cleared when mute is true and added when it is false.
     */
    override fun setLocalAudioMuted(mute: Boolean) {
        if (useSdkMute) {
            sdkProxy.setAudioMixingEnabled(mute)
            engineCallback?.onLocalAudioMuted(mute)
        } else {
            this.setAudioCaptureEnabled(!mute)
        }
        RtcEventReporter.muteAudio(mute)
        if (mute) {
            qualityMonitor.clearLinkmicFlags(1)
        } else {
            qualityMonitor.addLinkmicFlags(1)
        }
    }

    override fun setResolution(width: Int, height: Int) {
        sdkProxy.setLocalVideoSize(width, height)
    }

    override fun setEventHandler(listener: RtcEventListener) {
        this.listener = listener
    }

    /**
     * setLogDirectory is called for mainRoomId and then for each configured rtc_room_id; the
     * stream map is cleared on the main thread and the publish room reset to "".
     */
    override fun startEngine() {
        sdkProxy.setLogDirectory(mainRoomId)
        rtcConfigs?.forEach {
            sdkProxy.setLogDirectory(it.rtc_room_id)
        }
        runOnMainThread {
            roomUserStreams.clear()
        }
        currentPublishRoomId = ""
    }

    /**
     * An exception from joinRoomWithToken is printed and reported; the monitor is still told the
     * join began and true is returned in every case.
     */
    override fun joinChannel(
        roomId: String,
        userId: String?,
        token: String?,
        enterType: String?
    ): Boolean {
        try {
            sdkProxy.joinRoomWithToken(userId ?: "", roomId, enterType ?: "")
        } catch (exp: Exception) {
            exp.printStackTrace()
            RtcEventReporter.onExceptionError(exp.toString())
        }
        qualityMonitor.onJoinChannelBegin(roomId, 0)
        return true
    }

    /**
     * qualityMonitor is told the link-mic started with the raw flag before any state changes.
     */
    override fun setStreamMuted(roomId: String, flag: Int, isHost: Boolean): Boolean {
        qualityMonitor.startLinkmic(flag)
        // Switching rooms demotes the previous publish room to silent audience first, but only
        // when one was recorded as non-empty.
        val switchRoomId = currentPublishRoomId != roomId
        if (switchRoomId && !currentPublishRoomId.isNullOrEmpty()) {
            CameraSwitchLogger.INSTANCE.i("startpublish diff currentPublishRoomId: $currentPublishRoomId  target: $roomId")
            setClientRole(currentPublishRoomId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
        }
        if (isHost) {
            setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
        }
        if (ClassroomConfig.requireConfig().businessConfig.rtcConfig.mirror) {
            setMirrorMode(ClassroomOnerDefines.MirrorMode.OPEN_MIRROR_MODE)
        }
        published = true
        pullStartTime = 0
        pushStartTime = 0
        // Example: flag 3 sets both bits, giving setVideoEnabled(false), setLocalAudioMuted(false)
        // and startPublish(false, false); flag 0 gives setVideoEnabled(true) and
        // setLocalAudioMuted(true).
        val muteVideo = (flag and 0x02) == 0x02
        val muteAudio = (flag and 0x01) == 0x01
        setVideoEnabled(!muteVideo)
        setLocalAudioMuted(!muteAudio)
        RtcEventReporter.startPublish(!muteVideo, !muteAudio)
        // Recorded last, so the demotion check above compares against the room of the previous
        // call.
        currentPublishRoomId = roomId
        return true
    }

    /**
     * Returns false only for a null uid; a null cameraId is sent to the SDK as "" but looked up as
     * null in findStreamIndex.
     */
    override fun pushStream(uid: String?, cameraId: String?, streamIndex: Int): Boolean {
        uid?.let {
            RtcEventReporter.setRemoteVideoStreamType(uid, cameraId, streamIndex)
            sdkProxy.setRemoteVideoProfile(cameraId ?: "", findStreamIndex(streamIndex, cameraId))
            return true
        }
        return false
    }

    // streamIndex 为 0 时取 index 最大的流，否则取最小的流
    private fun findStreamIndex(streamIndex: Int, cameraId: String?): Int {
        // The result is a position in the streams list, not the stored index value, and it is 0
        // when no description exists. Ties keep the first match, and in the maximum branch entries
        // with index <= 0 are never chosen. Example: indices [2, 5, 1] give position 1 for
        // streamIndex 0 and position 2 otherwise.
        var index = 0
        if (streamIndex == 0) {
            var maxIndex = 0
            videoStreamDescriptions[cameraId]?.streams?.forEachIndexed { i, value ->
                if (value.index > maxIndex) {
                    maxIndex = value.index
                    index = i
                }
            }
        } else {
            var minIndex = Int.MAX_VALUE
            videoStreamDescriptions[cameraId]?.streams?.forEachIndexed { i, value ->
                if (value.index < minIndex) {
                    minIndex = value.index
                    index = i
                }
            }
        }

        return index
    }

    /**
     * Profile 1 selects low-video-stream publish fallback and 0 disables it; other values re-send
     * the previous option while the raw profile is reported.
     */
    override fun setAudioProfile(profile: Int) {
        when (profile) {
            0 -> publishFallbackOptions = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED
            1 -> publishFallbackOptions = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW
            else -> {}
        }
        sdkProxy.setPublishFallbackOptions(publishFallbackOptions)
        RtcEventReporter.setPushFallbackStrategy(profile)
        LogExtras.fallbackExtra.sendFallbackOption = publishFallbackOptions.value
    }

    /**
     * A failed effect SDK init reports false synchronously. On success the resource finder handle
     * goes to setTimeOffset, and the prefetch callback later sets audioFocusGranted and notifies
     * audioFocusListener. onJoinRoomSuccess calls this for the main room when effects are enabled.
     */
    protected fun listenAudioFocus(context: Context) {
        val effectResourceManager = EffectResourceManager()
        if (!effectResourceManager.initEffectSdk(context)) {
            audioFocusGranted = false
            audioFocusListener?.onStateChanged(false)
        } else {

            val handle = effectResourceManager.resourceFinderHandle
            sdkProxy.setTimeOffset(handle)
            effectResourceManager.prefetchHandDetect(object : EffectResourceCallback {
                override fun onFailed() {
                    audioFocusGranted = false
                    audioFocusListener?.onStateChanged(false)
                }

                override fun onSuccess(taskId: Long) {
                    audioFocusGranted = true
                    audioFocusListener?.onStateChanged(true)
                }

            })

        }
    }

    /**
     * Forwards enabled to setLocalAudioEnabled and copies the subscribe fallback option into
     * LogExtras.
     */
    override fun setAutoPublish(enabled: Boolean) {
        sdkProxy.setLocalAudioEnabled(enabled)
        RtcEventReporter.enableDualStreamReceive(enabled)
        LogExtras.fallbackExtra.pullFallbackOption = subscribeFallbackOptions.value
    }

    /**
     * On the main thread the action runs inline before returning; elsewhere it is queued, so
     * callers must not read its result right away.
     */
    internal fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(Runnable(action))
        }
    }

    /**
     * The emptiness check runs on the caller's thread, and the posted action looks the room up
     * again because the map may have changed before it runs; an absent or empty room does nothing.
     */
    private fun updateAllAudioStreamStatus(roomId: String, pullAudio: Boolean) {
        roomUserStreams[roomId]?.let {
            if (it.isNotEmpty()) {
                runOnMainThread {
                    roomUserStreams[roomId]?.let {
                        for ((_, userStatus) in it)
                            userStatus.pullAudio = pullAudio
                    }
                }
            }
        }
    }

    private fun updateAllVideoStreamStatus(roomId: String, pullVideo: Boolean) {
        roomUserStreams[roomId]?.let {
            if (it.isNotEmpty()) {
                runOnMainThread {
                    roomUserStreams[roomId]?.let {
                        for ((_, userStatus) in it)
                            userStatus.pullVideo = pullVideo
                    }
                }
            }
        }
    }

    /**
     * Width, height and frame rate of one capture request; area is width*height.
     */
    data class CaptureResolution(val width: Int, val height: Int, val frameRate: Int)

    /**
     * Does nothing unless overrideCapParam is on. The larger area wins and an equal area picks the
     * remote value. Example: local 360x240 (86400) against remote 640x360 (230400) sends 640x360.
     */
    private fun applyCaptureResolution() {
        val isOverrideCapParam = ClassroomConfig.requireConfig().businessConfig.rtcConfig.overrideCapParam
        if (!isOverrideCapParam) {
            return
        }
        val targetResolution = if (localResolution.width * localResolution.height > remoteResolution.width * remoteResolution.height) {
            localResolution
        } else {
            remoteResolution
        }
        sdkProxy.setVideoEncodingParams(targetResolution.width, targetResolution.height, targetResolution.frameRate)
        RtcEventReporter.reportCaptureParams(
            targetResolution.width,
            targetResolution.height,
            targetResolution.frameRate
        )
    }

    /**
     * Callers run this on the main thread. A null uid is stored under "", and because the lookup
     * is skipped for null, each such call replaces the "" entry with a new stream whose audio and
     * video flags are false.
     */
    internal fun getOrCreateStreamState(roomId: String, uid: String?): UserStream {
        val userStatuses = roomUserStreams[roomId] ?: HashMap<String, UserStream>().also {
            roomUserStreams[roomId] = it
        }
        val userStatus = uid?.let { userStatuses[it] } ?: UserStream(uid ?: "", false, false)
        userStatuses[uid ?: ""] = userStatus
        return userStatus
    }

    /**
     * Null or empty room ids from SDK callbacks map to mainRoomId.
     */
    internal fun resolveRoomId(roomId: String?): String {
        return if (roomId.isNullOrEmpty()) mainRoomId else roomId
    }

    /**
     * Registered in init through the fan-out handler; each override resolves the room id, forwards
     * to engineCallback, and moves view or map work onto the main thread.
     */
    open inner class ClassroomOnerEngineHandler : IClassroomOnerEngineHandler() {

        val engine: AbsClassroomRTCEngine
            get() = this@AbsClassroomRTCEngine

        override fun onNetworkTypeChanged(
            roomId: String?,
            uid: String?,
            oldNetworkType: Int,
            type: Int,
            status: Int
        ) {
            engineCallback?.setVideoEncoder(resolveRoomId(roomId), uid, oldNetworkType, type, status)
        }

        /**
         * Forwards networkType and duration as a network quality report for mainRoomId and
         * subRoomId, and records networkType as transmit quality.
         */
        override fun onRemoteVideoFrozen(networkType: Int, duration: Int) {
            engineCallback.onNetworkQuality(mainRoomId, subRoomId ?: "", networkType, duration)
            NetworkStats.updateTxQuality(networkType)
        }

        override fun onFirstRemoteVideoFrame(
            roomId: String?,
            cameraId: String?,
            width: Int,
            height: Int,
            decodeDuration: Int,
            index: Int
        ) {
            // Example: a "Screen" camera in an empty room is bound under mainRoomId, and its size
            // and decodeDuration are stored as the screen fields, with decodeDuration in
            // screenFrameRate.
            val resolvedRoomId = resolveRoomId(roomId)
            // The view is created only when engineCallback allows it, always in a posted runnable
            // even when already on the main thread.
            if (engineCallback.canCreateVideoView(cameraId)) {
                mainHandler.post(object : Runnable {
                    override fun run() {
                        val remoteView = TextureView(appContext)
                        setupRemoteVideo(sdkProxy, resolvedRoomId, remoteView, cameraId)
                        engineCallback.setRemoteRenderView(resolvedRoomId, cameraId, remoteView, index)
                        if (cameraId != null && cameraId.equals("screen", true)) {
                            screenWidth = width
                            screenHeight = height
                            screenFrameRate = decodeDuration
                            screenRoomId = resolvedRoomId
                            screenUid = cameraId
                        }
                    }
                })
            }
            // This closure runs whether or not a view was created.
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstRemoteVideoFrameClosure2(
                    this,
                    resolvedRoomId,
                    cameraId,
                    width,
                    height,
                    decodeDuration
                )
            )
        }

        override fun onJoinRoomSuccess(roomId: String?, uid: String?, elapsed: Int) {
            val resolvedRoomId = resolveRoomId(roomId)
            engineCallback.onJoinChannelSuccess(resolvedRoomId, uid, elapsed)
            // The monitor receives the unresolved roomId, which may be null or empty.
            qualityMonitor.onJoinChannelSuccess(roomId, 0)
            if (ClassroomConfig.requireConfig().businessConfig.rtcConfig.enableEffect && mainRoomId == resolvedRoomId) {
                listenAudioFocus(appContext)
            }
        }

        override fun onAudioPublishChanged(roomId: String?, cameraId: String?, isPublish: Boolean) {
            // A published track is reported as unmuted, hence the negation.
            engineCallback.muteRemote(resolveRoomId(roomId), cameraId, !isPublish)
        }

        override fun onVideoPublishChanged(roomId: String?, cameraId: String?, isPublish: Boolean) {
        }

        override fun onUserJoined(roomId: String?, uid: String?, elapsed: Int) {
            engineCallback.onUserJoined(resolveRoomId(roomId), uid, elapsed)
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnUserJoinedClosure(this, resolveRoomId(roomId), uid)
            )
        }

        override fun onUserLeave(roomId: String?, cameraId: String?, reason: Int) {
            engineCallback.onUserOffline(resolveRoomId(roomId), cameraId, reason)
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnUserOfflineClosure(this, resolveRoomId(roomId), cameraId)
            )
        }

        override fun onFirstLocalAudioFrame(elapsed: Int) {
            engineCallback?.onFirstLocalAudioFrame(elapsed)
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstLocalAudioFrameClosure(this)
            )
            qualityMonitor.onFirstLocalAudio()
        }

        override fun onFirstRemoteAudioFrame(roomId: String?, cameraId: String?, elapsed: Int) {
            reportDetailLaunch("first_audio_frame", elapsed.toLong())
            engineCallback.onFirstRemoteAudioFrame(resolveRoomId(roomId), cameraId, elapsed)
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstRemoteAudioFrameClosure(this, resolveRoomId(roomId), cameraId)
            )
        }

        override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
            qualityMonitor.onFirstLocalVideo()
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstLocalVideoFrameClosure(this)
            )
        }

        override fun onRemoteAudioFrozen(networkType: Int, duration: Int) {
            engineCallback.onAudioStateChanged(networkType, duration)
        }

        override fun onRoomStatusUpdate(roomId: String?, uid: String?, status: Int, networkType: Int, duration: Int) {
            // Acts only for a "screen" uid (case-insensitive) once onFirstRemoteVideoFrame has set
            // width, height and frame rate; before that the event is dropped.
            if (uid != null && uid.equals("screen", ignoreCase = true) && screenWidth != -1 && screenHeight != -1 && screenFrameRate != -1) {
                runOnMainThread(
                    AbsClassroomRTCEngineClassroomOnerEngineHandlerOnRemoteVideoStateChangedClosure(this)
                )
            }
        }

        override fun onEngineError(roomId: String?, username: String?, errorCode: Int) {
            engineCallback?.onError(errorCode)
        }

        override fun onLocalVideoStats(localVideoStats: IClassroomOnerEngineHandler.LocalVideoStats?) {
            engineCallback?.onLocalVideoStats(localVideoStats)
        }

        override fun onLocalAudioStats(localAudioStats: IClassroomOnerEngineHandler.LocalAudioStats?) {
            engineCallback?.onLocalAudioStats(localAudioStats)
        }

        /**
         * A null message is ignored, and exceptions from logging or monitoring are swallowed so
         * callback delivery continues.
         */
        override fun onMessageReceived(channelId: String?, message: JSONObject?) {
            if (message == null) {
                return
            }
            try {
                LogExtras.appendAll(message)
                SdkMonitor.monitorEvent(channelId ?: "", message)
            } catch (e: Exception) {
            }
        }

        override fun onAudioVolumeIndication(roomUserInfos: Array<IClassroomOnerEngineHandler.UserInfo2>?, totalVolume: Int) {
            engineCallback?.onAudioVolumeIndication(roomUserInfos, totalVolume)
        }

        override fun onRtcStats(roomId: String?, rtcStats: IClassroomOnerEngineHandler.RtcStats?) {
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnRtcStatsClosure(this, resolveRoomId(roomId), rtcStats)
            )
        }

        override fun onTokenExpired(
            errorCode: String?,
            userName: String?,
            reason: Int
        ) {
            engineCallback?.onWarning(reason)
        }

        /**
         * Both values go to onNetworkQuality, and only y updates the receive quality.
         */
        override fun onCameraFailed(x: Int, y: Int) {
            engineCallback.onNetworkQuality(mainRoomId, subRoomId ?: "", x, y)
            NetworkStats.updateRxQuality(y)
        }

        override fun onVideoSourceChanged(roomId: String?, cameraId: String?, type: Int) {
            engineCallback.onRejoinChannelSuccess(resolveRoomId(roomId), cameraId, type)
        }

        /**
         * Removes by streamId; a null info or null streamId is ignored.
         */
        override fun onStreamRemove(streamInfo: ByteVideoStreamInfo?) {
            streamInfo?.let {
                it.streamId?.let {
                    videoStreamDescriptions.remove(it)
                }
            }
        }

        override fun onRemoteVideoStats(
            roomId: String?,
            remoteVideoStats: IClassroomOnerEngineHandler.RemoteVideoStats?
        ) {
            engineCallback?.onRemoteVideoStats(resolveRoomId(roomId), remoteVideoStats)
        }

        /**
         * A repeated streamId replaces the earlier description.
         */
        override fun onStreamAdd(streamInfo: ByteVideoStreamInfo?) {
            streamInfo?.let {
                it.streamId?.let {
                    videoStreamDescriptions[it] = streamInfo
                }
            }
        }

        override fun onRemoteAudioStats(
            roomId: String?,
            remoteAudioStats: IClassroomOnerEngineHandler.RemoteAudioStats?
        ) {
            engineCallback?.onRemoteAudioStats(resolveRoomId(roomId), remoteAudioStats)
        }

        override fun onRtcStatsUpdated(
            roomId: String?,
            cameraId: String?,
            rtcStats: IClassroomOnerEngineHandler.RtcStats?
        ) {
            // Per-room stats arriving here are forwarded as onLeaveChannel with the resolved room.
            engineCallback?.onLeaveChannel(resolveRoomId(roomId), rtcStats)
        }

        override fun onRoomJoined(roomId: String?, uid: String?, success: Int, elapsed: Int) {
            // The success and elapsed values are handed to the main-thread closure with the
            // resolved room id.
            runOnMainThread(
                AbsClassroomRTCEngineClassroomOnerEngineHandlerOnConnectionStateChangedClosure(
                    this,
                    resolveRoomId(roomId),
                    success,
                    elapsed
                )
            )
        }

        override fun onNetworkQualityChanged(x: Int, y: Int) {
            engineCallback.onVideoStateChanged(x, y)
        }
    }
}
