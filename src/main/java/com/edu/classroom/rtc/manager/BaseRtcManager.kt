/*
 * Connects the classroom's room lifecycle to an RTC engine. A LiveRoomInfo message goes to
 * handleMessage, which calls enterRtcRoom. That method creates the engine through joinChannel,
 * applies stream configs, joins the main room and each deputy room as silent audience, and then
 * starts observing equipment info. After that, equipment changes drive the client role and local
 * audio/video publishing through handleEquipmentChanged. Engine callbacks pass through
 * engineEventHandler into per-uid RtcUserEntity objects and into LiveData for online users, client
 * roles, the loudest speaker and stream states. Subscription caches, user entities and deputy
 * configs are shared by these paths, and releaseRtc (reached from flush) tears them down.
 */
package com.edu.classroom.rtc.manager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.permission.requestRtcPermissions
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.RtcSessionUtils
import com.edu.classroom.room.RoomSyncLifecycleObserver
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.livecore.LivecoreLoader
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.statistics.RoomDataReporter
import com.edu.classroom.room.statistics.RtcStatusCallback
import com.edu.classroom.rtc.api.CameraSwitchLogger
import com.edu.classroom.rtc.api.ExtendedRtcApi
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.ResolutionParams
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcEventReporter
import com.edu.classroom.rtc.api.StateListener
import com.edu.classroom.rtc.api.TimelineLogger
import com.edu.classroom.rtc.api.RtcUserEntity
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.engine.RtcEngine
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.rtc.api.entity.StreamState
import com.edu.classroom.rtc.manager.engine.EngineEventListener
import com.edu.classroom.rtc.manager.engine.NtpMetadataRtcEngine
import com.edu.classroom.rtc.manager.engine.oner.ClassroomRtcEngine
import com.edu.classroom.rtc.manager.engine.oner.OnerRtcEngine
import com.edu.classroom.rtc.manager.engine.sdk.RtcEngineManager
import com.edu.classroom.user.api.UserEquipmentInfo
import com.edu.classroom.user.api.UserEquipmentService
import com.edu.classroom.user.api.enableFinalSelf
import edu.drariza.common.ClientType
import edu.drariza.common.DualStreamConfig
import edu.drariza.common.ModeStreamConfig
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcConfig
import edu.drariza.common.RtcEquipment
import edu.drariza.common.StepStreamConfig
import edu.drariza.common.StreamConfig
import edu.drariza.common.StreamConfigV2
import edu.drariza.common.StreamResolutionConfig
import edu.drariza.common.UserPerformanceMode
import edu.drariza.room.RTCRole
import edu.drariza.room.RTCStatus
import edu.drariza.student.list.StatusType
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * One instance per classroom scope. It is also its own CoroutineScope, so the launch in
 * enterRtcRoom runs on the main dispatcher that MainScope provides.
 */
@ClassroomScope
open class BaseRtcManager @Inject constructor(
    val roomId: String,
    private val clientType: ClientType,
    val userInfoManager: UserEquipmentService,
    private val roomEnvStatisticsManager: RoomDataReporter
) : ExtendedRtcApi,
    RoomSyncLifecycleObserver,
    RtcStatusCallback,
    CoroutineScope {

    private val coroutineScope = MainScope()

    /**
     * Delegates to coroutineScope, so coroutines started with launch inherit MainScope's job and
     * its main-thread dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val TAG = "edu_drariza_" + BaseRtcManager::class.java.simpleName

    /**
     * Read once when the manager is built. Every local-stats callback and the self-checks in
     * publishStream and subscribeStream compare against this captured value, so a later account
     * change is not seen here.
     */
    private val currentUid: String =
        ClassroomConfig.requireConfig().accountInfo.userId.invoke()

    /**
     * Filled lazily by getUser and keyed by uid. Entries stay after a user leaves (onUserOffline
     * only flags them offline) until releaseRtc clears the whole map.
     */
    private val userEntities = mutableMapOf<String, RtcUserEntity>()
    private val maxVolumeUserLiveData: MutableLiveData<String> by lazy(BaseRtcManagerMaxVolumeUserLiveDataClosure2)
    /**
     * Latest (state, reason) from onAudioStateChanged. It is written with postValue, so it can be
     * set from any thread. Unknown state codes are logged instead of posted.
     */
    private val audioStateLiveData = MutableLiveData<Pair<StreamState, Int>>()
    private val videoStateLiveData = MutableLiveData<Pair<StreamState, Int>>()
    private var localAudioEnabled = true

    private var videoStatusType = StatusType.StatusTypeEnable

    /**
     * Stream config per performance mode, merged in applyStreamConfigs. A mode listed twice keeps
     * its last config, and modes missing from a later message keep their earlier entry.
     */
    private var modeStreamConfigs = hashMapOf<UserPerformanceMode, StreamConfig>()

    // 仅返回传入的 uid
    private fun touchUid(uid: String): String {
        return uid
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Fans engine events out to every listener added through setEventHandler. It is handed to the
     * engine in joinChannel and is also called directly from onNetworkQuality and setVideoEncoder.
     */
    private var listenerList: RtcListenerList = RtcListenerList()
    /**
     * rtcRoomId to uid to the last isUnsubscribe value sent by subscribeStream. It lets repeated
     * identical calls return early. A user's entry is removed when they join or go offline, so the
     * next call reaches the engine again.
     */
    private var remoteVideoSubscriptions = hashMapOf<String, HashMap<String, Boolean>>()
    /**
     * Same cache as remoteVideoSubscriptions, but for audio, written by publishStream.
     */
    private var remoteAudioSubscriptions = hashMapOf<String, HashMap<String, Boolean>>()
    private val rtcEquipmentRulesLiveData = MutableLiveData<Map<RtcEquipment, RtcConfRule>>()
    /**
     * Read-only view returned by getEquipmentRules. It is updated by handleMessage via postValue.
     */
    private val rtcEquipmentRules: LiveData<Map<RtcEquipment, RtcConfRule>> = rtcEquipmentRulesLiveData

    @Volatile
    private var rtcEngine: RtcEngine? = null

    private var isBroadcaster = false

    /**
     * Set by onAppBackground and cleared by onAppForeground. While it is true, pushAudio and
     * pushVideo ignore calls that don't pass ignoreBackground, and handleEquipmentChanged builds a
     * media mask of 0.
     */
    private var inBackground = false

    /**
     * Set when equipment enables audio or video while the app is in background. onAppForeground
     * logs it and clears it at the end, unless that method returns early for lack of equipment
     * info.
     */
    private var needForceRestartFromBackground = false

    /**
     * True when room info lists deputy rooms. It is passed to joinChannel as isMultiRoom and
     * switches onRtcStatusReport to one entry per room.
     */
    private var hasDeputyRtcConfig = false

    /**
     * Null until the first equipment change. handleEquipmentChanged compares it with the new flag
     * so that only changes are pushed. Its `!= true` checks treat null as disabled.
     */
    private var lastAudioEnabled: Boolean? = null

    private var lastVideoEnabled: Boolean? = null

    /**
     * Last has_auth value seen for the microphone. Only a change to true promotes the client role
     * and restarts audio capture.
     */
    private var hasAudioAuth = false

    private var hasVideoAuth = false

    /**
     * Encode config most recently applied by setVideoResolution. Identical requests are skipped by
     * comparing against it.
     */
    private var videoStreamConfig: StreamConfigV2? = null

    private var lastVideoStreamConfig: StreamConfigV2? = null

    private var stepStreamConfigs: List<StreamConfigV2>? = null

    /**
     * Width and height from the last applied encode config. They are attached to each local video
     * stats notification.
     */
    private var videoWidth = 0

    private var videoHeight = 0

    /**
     * Set by setVideoQuality and cleared by reset. It decides whether onAppBackground pauses
     * capture and whether onAppForeground reapplies the stored quality value.
     */
    private var isPublishing = false

    /**
     * Last value given to setVideoQuality. applyVolume sends it to the engine again on foreground.
     */
    private var volume: Int = 0

    /**
     * rtcRoomId to uid to the last value passed to setRemoteStreamType. onUserJoined replays the
     * stored value, so a user who rejoins gets the same setting again.
     */
    private var remoteStreamTypes = hashMapOf<String, HashMap<String, Int>>()

    private val enableLocalPublish = true

    /**
     * A single observer instance is needed so that the removeObserver call in releaseRtc matches
     * the observeForever registration made in enterRtcRoom.
     */
    private val equipmentObserver = Observer<UserEquipmentInfo> {
        CameraSwitchLogger.INSTANCE.i("checkTheRtcByEquipment --->1")
        handleEquipmentChanged(it)
    }

    /**
     * Teacher id from the last LiveRoomInfo. applyStreamConfigs gives this uid high remote
     * priority when the teacher-priority setting is on.
     */
    private var teacherId: String = ""

    /**
     * Deputy room configs from handleMessage. Because this is a set, duplicate configs collapse
     * under RtcConfig equality. enterRtcRoom joins each one, releaseRtc unmutes each one, and
     * releaseRtc then clears the set.
     */
    private val rtcConfigs = hashSetOf<RtcConfig>()
    /**
     * True once handleEquipmentChanged has started publishing. While the engine stays on the same
     * stream id, later changes take the incremental path. It is reset when both media turn off or
     * in releaseRtc.
     */
    private var isStartPublishBefore = false

    init {
        CameraSwitchLogger.INSTANCE.i("init  hashcode ${hashCode()}")
    }

    /**
     * Receives engine callbacks without assuming the main thread. LiveData is written with
     * postValue, and changes to the shared maps and sets go through runOnMain.
     */
    private val engineEventHandler: EngineEventListener = object : EngineEventListener {
        override fun onLocalAudioStats(stats: IClassroomOnerEngineHandler.LocalAudioStats?) {
            Logger.d(TAG, "onLocalAudioStats: $stats")
            stats ?: return
            val localUid = currentUid
            touchUid(localUid)
            getUser(localUid).notifyLocalAudioStatsChanged("Local", stats)
        }

        // Local quality is labelled "Local". A remote user with a null or blank room falls back to
        // the main roomId, so rtcRoomId = null with uid u2 gives roomId. The raw values are also
        // forwarded to listeners as onUserJoined.
        override fun onNetworkQuality(rtcRoomId: String?, uid: String, txQuality: Int, rxQuality: Int) {
            Logger.d(TAG, "onNetworkQuality: uid=$uid txQuality=$txQuality rxQuality=$rxQuality")
            touchUid(uid)
            val targetPublishRoomId = when {
                uid == currentUid -> "Local"
                rtcRoomId.isNullOrBlank() -> roomId
                else -> rtcRoomId
            }
            getUser(uid).notifyNetworkQualityChanged(targetPublishRoomId, txQuality, rxQuality)
            listenerList.onUserJoined(rtcRoomId, uid, txQuality, rxQuality)
        }

        override fun onLocalVideoStats(stats: IClassroomOnerEngineHandler.LocalVideoStats?) {
            Logger.d(TAG, "onLocalVideoStats: $stats")
            stats ?: return
            val localUid = currentUid
            touchUid(localUid)
            getUser(localUid).notifyLocalVideoStatsChanged(
                "Local",
                stats,
                videoWidth,
                videoHeight
            )
        }

        // Forwards to listeners on the main thread, passing uid as the channel and reason,
        // errorCode and state as the last three arguments, in that order.
        override fun setVideoEncoder(rtcRoomId: String, uid: String?, reason: Int, errorCode: Int, state: Int) {
            runOnMain(Runnable {
                listenerList.onStreamUpdated(rtcRoomId, uid, reason, errorCode, state)
            })
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            Logger.d(TAG, "onRejoinChannelSuccess channel=$channel uid=$uid")
            // A successful rejoin puts the uid back into the online set, just as
            // onJoinChannelSuccess does.
            uid?.run { addActiveUserToSet(this) }
        }

        override fun onRemoteAudioStats(rtcRoomId: String?, stats: IClassroomOnerEngineHandler.RemoteAudioStats?) {
            Logger.d(TAG, "onRemoteAudioStats stats=$stats")
            // Stats without a uid are dropped. A blank room id is reported under the main roomId.
            val uid = stats?.uid ?: return
            touchUid(uid)
            getUser(uid).notifyRemoteAudioStatsChanged(
                if (rtcRoomId.isNullOrBlank()) roomId else rtcRoomId,
                stats
            )
        }

        override fun onFirstRemoteAudioFrame(rtcRoomId: String?, streamId: String?, elapsed: Int) {
            CameraSwitchLogger.INSTANCE.i("first_remote_audio", Bundle().apply {
                putString("tag", TAG)
                putString("rtc_stream_id", streamId)
                putInt("hashcode", this@BaseRtcManager.hashCode())
            })
        }

        override fun onLocalAudioMuted(mute: Boolean) {
            val uid = currentUid
            touchUid(uid)
            getUser(uid).notifyLocalMuteAudioChanged(mute)
        }

        override fun setLocalRenderView(rtcRoomId: String?, textureView: TextureView?, elapsed: Int) {
            CameraSwitchLogger.INSTANCE.i("$TAG onFirstLocalVideoFrame elapsed=$elapsed  textureView $textureView  hashcode ${this@BaseRtcManager.hashCode()}")
            val localUid = currentUid
            touchUid(localUid)
            // Stores the engine's local view on the local entity, so initLocalVideoTexture can
            // reuse it instead of asking the engine again.
            getUser(localUid).localTextureView = textureView
        }

        override fun onUserOffline(rtcRoomId: String?, uid: String?, reason: Int) {
            Logger.d(TAG, "onUserOffline uid=$uid reason=$reason")
            if (uid != null) {
                // The entity is kept but flagged offline. From then on, publishStream and
                // subscribeStream still call the engine for this uid but stop caching or
                // notifying.
                getUser(uid).offline = true
                removeActiveUserFromSet(uid)
            }
            // Clears the cached subscription state on the main thread, so a later publishStream or
            // subscribeStream for this uid is not skipped as a duplicate.
            runOnMain(Runnable {
                remoteVideoSubscriptions[rtcRoomId]?.remove(uid)
                remoteAudioSubscriptions[rtcRoomId]?.remove(uid)
            })
        }

        override fun canCreateVideoView(uid: String?): Boolean {
            Logger.d(TAG, "canCreateVideoView uid=$uid")
            return true
        }

        override fun onFirstLocalAudioFrame(elapsed: Int) {
            Logger.d(TAG, "onFirstLocalAudioFrame elapsed=$elapsed")
        }

        override fun onClientRoleChanged(roomId: String, role: Int) {
            runOnMain(Runnable {
                // Ignored while the map is null, which is before enterRtcRoom seeds it and after
                // releaseRtc. The map is changed in place and then reassigned so observers are
                // notified. A role equal to the stored one triggers no emission.
                clientRolesLiveData.value?.let {
                    val newClientRole = ClientRole.fromValue(role)
                    if (it[roomId] != newClientRole) {
                        it[roomId] = newClientRole
                        clientRolesLiveData.value = it
                    }
                }
            })
        }

        // StreamState.fromValue yields null for codes it doesn't know. Those codes are logged with
        // their reason instead of being posted.
        override fun onVideoStateChanged(state: Int, reason: Int) {
            (StreamState.fromValue(state)?.let {
                videoStateLiveData.postValue(it to reason)
            }) ?: kotlin.run {
                CameraSwitchLogger.INSTANCE.i("undefined_video_state", Bundle().apply {
                    putInt("state", state)
                    putInt("error", reason)
                })
            }
        }

        override fun onError(err: Int) {
            Logger.d(TAG, "onError err=$err")
        }

        override fun onUserJoined(rtcRoomId: String?, uid: String?, elapsed: Int) {
            Logger.d(TAG, "onUserJoined uid=$uid elapsed=$elapsed")
            if (uid != null) {
                // Rejoining clears the offline flag. A null room is recorded as an empty room id
                // in subscribedUids.
                val entity = getUser(uid)
                entity.offline = false
                entity.subscribedUids.add(rtcRoomId ?: "")
                // 如果之前设置过，重新设置一次
                val uids = remoteStreamTypes[rtcRoomId]
                // Replays a stream type set earlier for this room and uid. setRemoteStreamType
                // stores the same value again and sends it to the engine.
                uids?.get(uid)?.run {
                    setRemoteStreamType(rtcRoomId ?: "", uid, this)
                }
                addActiveUserToSet(uid)
            }

            // Drops cached subscription state for the user, so the next publish or subscribe call
            // for them reaches the engine.
            runOnMain(Runnable {
                remoteVideoSubscriptions[rtcRoomId]?.remove(uid)
                remoteAudioSubscriptions[rtcRoomId]?.remove(uid)
            })
        }

        // Each speaker's value is stored on their entity. The uid with the strictly largest value
        // wins, and on a tie the earlier speaker is kept. If no value is above zero, or the array
        // is null, the posted uid keeps its initial value.
        override fun onAudioVolumeIndication(speakers: Array<IClassroomOnerEngineHandler.UserInfo2?>?, totalVolume: Int) {
            var maxVolumeUid = ""
            if (speakers != null) {
                var maxVolume = 0
                for (speaker in speakers) {
                    if (speaker != null) {
                        val uid = speaker.uid
                        touchUid(uid)
                        getUser(uid).setVolume(speaker.role)
                        if (maxVolume < speaker.role) {
                            maxVolume = speaker.role
                            maxVolumeUid = speaker.uid
                        }
                    }
                }
            }
            maxVolumeUserLiveData.postValue(maxVolumeUid)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            Logger.d(TAG, "onJoinChannelSuccess channel=$channel uid=$uid")
            uid?.run { addActiveUserToSet(this) }
        }

        override fun onLocalAudioEnabled(enable: Boolean) {
            val uid = currentUid
            touchUid(uid)
            getUser(uid).notifyLocalEnableAudioChanged(enable)
        }

        override fun onLocalVideoMuted(mute: Boolean) {
            val uid = currentUid
            touchUid(uid)
            getUser(uid).notifyLocalMuteVideoChanged(mute)
        }

        override fun onAudioStateChanged(state: Int, reason: Int) {
            (StreamState.fromValue(state)?.let {
                audioStateLiveData.postValue(it to reason)
            }) ?: kotlin.run {
                CameraSwitchLogger.INSTANCE.i("undefined_audio_state", Bundle().apply {
                    putInt("state", state)
                    putInt("error", reason)
                })
            }
        }

        // Null stream ids are only logged. Otherwise the view is attached to that uid's entity
        // through the overridable setRemoteVideoView.
        override fun setRemoteRenderView(rtcRoomId: String?, streamId: String?, textureView: TextureView?, elapsed: Int) {
            CameraSwitchLogger.INSTANCE.i("first_remote_video", Bundle().apply {
                putString("tag", TAG)
                putString("rtc_stream_id", streamId)
                putString("textureView", textureView?.toString())
                putInt("hashcode", this@BaseRtcManager.hashCode())
            })
            if (streamId != null) {
                touchUid(streamId)
                setRemoteVideoView(rtcRoomId, streamId, textureView)
            }
        }

        override fun onWarning(warn: Int) {
            Logger.d(TAG, "onWarning warn=$warn")
        }

        override fun onLocalVideoEnabled(enable: Boolean) {
            val uid = currentUid
            touchUid(uid)
            getUser(uid).notifyLocalEnableVideoChanged(enable)
        }

        override fun onLeaveChannel(rtcRoomId: String?, stats: IClassroomOnerEngineHandler.RtcStats?) {
            Logger.d(TAG, "onLeaveChannel stats=$stats")
        }

        override fun onRemoteVideoStats(rtcRoomId: String?, stats: IClassroomOnerEngineHandler.RemoteVideoStats?) {
            Logger.d(TAG, "onRemoteVideoStats stats=$stats")
            val uid = stats?.uid ?: return
            touchUid(uid)
            getUser(uid).notifyRemoteVideoStatsChanged(
                if (rtcRoomId.isNullOrBlank()) roomId else rtcRoomId,
                stats
            )
        }

        override fun muteRemote(rtcRoomId: String?, uid: String?, muted: Boolean) {
        }
    }

    private val activeUserIdsLiveData = MutableLiveData<MutableSet<String>>()
    /**
     * Online uids. The value is null until enterRtcRoom seeds an empty set, and addActiveUserToSet
     * and removeActiveUserFromSet do nothing while it is null.
     */
    private val activeUserIdsView: LiveData<MutableSet<String>> = activeUserIdsLiveData

    /**
     * Role per rtc room id. joinRoom marks each room UNKNOWN and onClientRoleChanged updates it.
     * releaseRtc sets it back to null.
     */
    private val clientRolesLiveData = MutableLiveData<MutableMap<String, ClientRole>>()
    private val clientRolesView: LiveData<MutableMap<String, ClientRole>> = clientRolesLiveData

    /**
     * Given to the engine only inside joinChannel, so a listener set after the engine exists does
     * not reach that engine.
     */
    private var rtcCallback: StateListener? = null

    private var equipmentObserverCallback: RtcApi.Callback? = null

    /**
     * 是否已经收到房间消息
     */
    private var hasRoomInfo = false

    private var localStreamConfig: StreamConfigV2? = null

    override fun isPreviewing(): Boolean {
        return localAudioEnabled
    }

    /**
     * Returns at once if an engine already exists, so a second call keeps the first engine.
     * Supervisors get OnerRtcEngine when live core is enabled and its service loads, and
     * ClassroomRtcEngine otherwise. Other clients get RtcEngineManager or NtpMetadataRtcEngine
     * under the same check. The roomId parameter shadows the property.
     */
    open fun joinChannel(
        roomId: String,
        rtcAppId: String,
        bid: String,
        isBroadcaster: Boolean,
        isMultiRoom: Boolean
    ) {
        if (rtcEngine != null) {
            return
        }
        CameraSwitchLogger.INSTANCE.i("base create roomId: $roomId rtcAppId: $rtcAppId  isMulti: $isMultiRoom")
        if (isSupervisor()) {
            CameraSwitchLogger.INSTANCE.i("use isSupervisor")
            rtcEngine = if (ClassroomConfig.requireConfig().businessConfig.rtcConfig.liveCoreEnabled &&
                LivecoreLoader.loadService(ClassroomConfig.requireConfig().context) != null
            ) {
                OnerRtcEngine(
                    ClassroomConfig.requireConfig().context,
                    false,
                    rtcAppId,
                    bid,
                    null,
                    engineEventHandler,
                    isBroadcaster
                )
            } else {
                ClassroomRtcEngine(
                    ClassroomConfig.requireConfig().context,
                    false,
                    rtcAppId,
                    bid,
                    null,
                    engineEventHandler,
                    isBroadcaster
                )
            }
        } else {
            ClassroomConfig.requireConfig().businessConfig.rtcConfig.customEngineFactory?.invoke()
            val engine: RtcEngine
            if (ClassroomConfig.requireConfig().businessConfig.rtcConfig.liveCoreEnabled &&
                LivecoreLoader.loadService(ClassroomConfig.requireConfig().context) != null
            ) {
                CameraSwitchLogger.INSTANCE.i("use LiveCoreMicEngine")
                engine = RtcEngineManager(
                    ClassroomConfig.requireConfig().context,
                    false,
                    rtcAppId,
                    bid,
                    engineEventHandler,
                    false
                )
            } else {
                CameraSwitchLogger.INSTANCE.i("use AudioMicEngine")
                // Unlike the other engines, this one receives the room id, the deputy configs and
                // the multi-room flag. That is why handleMessage fills rtcConfigs before
                // enterRtcRoom calls here.
                engine = NtpMetadataRtcEngine(
                    ClassroomConfig.requireConfig().context,
                    roomId,
                    bid,
                    rtcConfigs,
                    rtcAppId,
                    engineEventHandler,
                    isMultiRoom
                )
            }
            rtcEngine = engine
        }
        // Wiring happens for every engine type, after creation and before any room is joined.
        rtcEngine?.setEventHandler(listenerList)
        rtcEngine?.setListener(rtcCallback)
    }

    /**
     * Returns the engine's getSdkVersion result, or an empty string when there is no engine.
     * enterRtcRoom stores it in RtcSessionUtils.sessionId.
     */
    open fun getRtcSessionId(): String {
        return rtcEngine?.getSdkVersion() ?: ""
    }

    override fun leaveChannel() {
        // Leaving is attempted only while the engine reports itself connected. Without an engine
        // this does nothing.
        if (rtcEngine?.isConnected() == true) {
            rtcEngine?.leaveChannel()
        }
    }

    open fun setRemoteVideoView(rtcRoomId: String?, uid: String, textureView: TextureView?) {
        getUser(uid).setRemoteTextureView(textureView)
    }

    override fun setAudioMuted(enable: Boolean?) {
        // An explicit value is stored as given; null toggles the stored flag. The engine and the
        // report both get the stored flag.
        localAudioEnabled = enable ?: !localAudioEnabled
        rtcEngine?.enableLocalAudio(localAudioEnabled)
        RtcEventReporter.enableAudio(localAudioEnabled)
    }

    /**
     * The local user is never sent to the engine. The engine is called whenever the requested
     * state differs from the cache, but the cache and the entity notification are updated only for
     * a known, online entity. For example, with u2 online, (r1, u2, true) calls the engine and
     * caches r1→{u2:true}, and a repeat returns early.
     */
    override fun publishStream(rtcRoomId: String, uid: String, isUnsubscribe: Boolean) {
        if (uid == currentUid) {
            return
        }
        // 远端音频已经相同状态，则直接返回
        if (isUnsubscribe == remoteAudioSubscriptions[rtcRoomId]?.get(uid)) {
            return
        }
        rtcEngine?.publishStream(rtcRoomId, uid, isUnsubscribe)

        // Uses userEntities directly instead of getUser, so an unknown uid does not get an entity
        // created here.
        val entity = userEntities[uid]
        if (entity != null && !entity.offline) {
            val remoteAudioMute = remoteAudioSubscriptions.getOrPut(rtcRoomId) { hashMapOf() }
            remoteAudioMute[uid] = isUnsubscribe

            touchUid(uid)
            getUser(uid).notifyRemoteAudioMuteChanged(rtcRoomId, isUnsubscribe)
        }
    }

    /**
     * Video counterpart of publishStream, with the same self, duplicate and online-entity rules,
     * using remoteVideoSubscriptions.
     */
    override fun subscribeStream(rtcRoomId: String, uid: String, isUnsubscribe: Boolean) {
        if (uid == currentUid) {
            return
        }
        // 远端视频已经相同状态，则直接返回
        if (isUnsubscribe == remoteVideoSubscriptions[rtcRoomId]?.get(uid)) {
            return
        }
        rtcEngine?.subscribeStream(rtcRoomId, uid, isUnsubscribe)

        val entity = userEntities[uid]
        if (entity != null && !entity.offline) {
            val remoteVideoMute = remoteVideoSubscriptions.getOrPut(rtcRoomId) { hashMapOf() }
            remoteVideoMute[uid] = isUnsubscribe

            touchUid(uid)
            getUser(uid).notifyRemoteVideoMuteChanged(rtcRoomId, isUnsubscribe)
        }
    }

    /**
     * Clearing isPublishing means a later background no longer pauses capture, and foreground no
     * longer reapplies the quality value.
     */
    override fun reset() {
        rtcEngine?.reset()
        isPublishing = false
    }

    open fun resetRemoteVideoSubscriptions(rtcRoomId: String, isUnsubscribe: Boolean) {
        // Clears the cache for every room, not only rtcRoomId. Each call in the deputy-room loop
        // of enterRtcRoom therefore wipes the whole map again.
        remoteVideoSubscriptions.clear()
        rtcEngine?.setRemoteVideoSubscribed(rtcRoomId, isUnsubscribe)
    }

    override fun setClientRole(roomId: String, role: ClientRole) {
        rtcEngine?.setClientRole(roomId, role)
        CameraSwitchLogger.INSTANCE.i("setClientRole : $role")
    }

    open fun resetRemoteAudioSubscriptions(roomId: String, isUnsubscribe: Boolean) {
        // Like the video reset, this clears audio state for every room before the engine call.
        remoteAudioSubscriptions.clear()
        rtcEngine?.setRemoteAudioMuted(roomId, isUnsubscribe)
    }

    override fun flush(): Completable {
        // Cleared first, so requestPermissions does nothing after leaving. The work is
        // synchronous, and the returned Completable is already complete.
        hasRoomInfo = false
        releaseRtc()
        TimelineLogger.INSTANCE.exitRoom()
        return Completable.complete()
    }

    open fun setAudioPublish(mute: Boolean) {
        pushAudio(mute, false)
    }

    override fun setVideoQuality(volume: Int) {
        // Marks the manager as publishing, which enables pause on background and reapplication on
        // foreground.
        isPublishing = true
        this.volume = volume
        rtcEngine?.setVideoQuality(this.volume)
    }

    override fun handleMessage(result: RoomModuleInfo) {
        // Messages that are not LiveRoomInfo are ignored entirely.
        val info = result as? LiveRoomInfo
        if (info != null) {
            hasRoomInfo = true
            val dualStreamConfig = info.rtcConfig.dual_stream_config
            teacherId = info.roomInfo.teacher_id
            // Only reports the server's dual-stream parameters. The engine settings come later
            // through applyStreamConfigs.
            applyDualStreamConfig(
                info.rtcConfig.dual_stream_config,
                info.streamConfig
            )
            // Rules are keyed by equipment in arrival order. A later rule for the same equipment
            // replaces the earlier one.
            val map = LinkedHashMap<RtcEquipment, RtcConfRule>()
            info.rtcConfRules.forEach {
                map[it.rtc_equip] = it
            }
            rtcEquipmentRulesLiveData.postValue(map)

            // An empty rtc_uid falls back to the account uid. The chosen id becomes the local
            // entity's mediaId and is used for joining and for status reports.
            val uid = if (TextUtils.isEmpty(info.rtcConfig.rtc_uid)) {
                currentUid
            } else {
                info.rtcConfig.rtc_uid
            }
            getUser(currentUid).mediaId = uid

            CameraSwitchLogger.INSTANCE.i("currentUid : $currentUid, rtc_uid : ${info.rtcConfig.rtc_uid}")
            // Deputy rooms are added before enterRtcRoom, so engine creation and the join loop
            // both see them. Rooms from earlier messages stay unless releaseRtc has run.
            hasDeputyRtcConfig = info.deputyRooms.isNotEmpty()
            info.deputyRooms.forEach {
                rtcConfigs.add(it)
            }
            enterRtcRoom(
                info.rtcConfig.rtc_token,
                info.rtcConfig.rtc_app_id,
                info.rtcConfig.rtc_bid,
                isBroadcaster,
                uid,
                info.rtcConfig.default_stream_config,
                info.rtcConfig.mode_stream_config_list,
                info.dualStreamConfig,
                info.rtcConfig.step_stream_config
            )

            CameraSwitchLogger.INSTANCE.i("roomd: ${info.rtcConfig.rtc_room_id}   deputy:${info.deputyRooms?.map {
                it.rtc_room_id
            }}")
            // Runs after room info is marked present, so the permission request is not blocked.
            requestPermissions()
            TimelineLogger.INSTANCE.enterRoom()
        }
    }

    /**
     * Supervisors skip equipment handling, and so does info with an empty target room. The role is
     * set on every change. Then publishing either updates only the changed media, when already
     * publishing on the same stream, or starts from a media mask. Turning both media off mutes the
     * stream.
     */
    private fun handleEquipmentChanged(it: UserEquipmentInfo?) {
        if (isSupervisor()) {
            return
        }
        it?.run {
            if (targetPublishRoomId.isEmpty()) {
                return
            }
            var needForceReset = false
            CameraSwitchLogger.INSTANCE.i("equipment original targetPublishRoomId: ${it.targetPublishRoomId} hashcode ${this@BaseRtcManager.hashCode()}")
            // A missing microphone or camera state counts as disabled.
            val enableAudio = microphoneState?.enableFinalSelf() ?: false
            val enableVideo = cameraState?.enableFinalSelf() ?: false
            val toBackler = enableAudio || enableVideo
            // Runs before the publish logic, so the target room is broadcaster whenever either
            // medium is enabled and silent audience otherwise.
            resumeClientRoleByEquipment(toBackler, it.targetPublishRoomId)
            if (!enableLocalPublish) {
                return
            }
            CameraSwitchLogger.INSTANCE.i(
                "equipmentObserver change enableAudio : $enableAudio  lastAudioEnable:$lastAudioEnabled" +
                        "    enableVideo : $enableVideo  lastVideoEnable: $lastVideoEnabled  " +
                        "isStartPublishBefore : $isStartPublishBefore targetPublishRoomId: ${it.targetPublishRoomId}"
            )

            if (enableAudio || enableVideo) {
                if (inBackground) {
                    needForceRestartFromBackground = true
                }
                var authChanged = false
                // 音频权限有变化
                if (hasAudioAuth != (microphoneState?.has_auth == true)) {
                    // Audio and video auth are tracked separately. Either one changing to true
                    // promotes the role and restarts capture. Losing auth only updates the flag.
                    hasAudioAuth = microphoneState?.has_auth == true
                    if (hasAudioAuth) {
                        setClientRole(it.targetPublishRoomId, ClientRole.CLIENT_ROLE_BROADCASTER)
                        // Turning capture off and then on restarts audio capture after the role
                        // change.
                        rtcEngine?.setAudioCaptureEnabled(false)
                        rtcEngine?.setAudioCaptureEnabled(true)
                        authChanged = true
                    }
                }
                // 视频权限有变化
                if (hasVideoAuth != (cameraState?.has_auth == true)) {
                    hasVideoAuth = cameraState?.has_auth == true
                    if (hasVideoAuth) {
                        setClientRole(it.targetPublishRoomId, ClientRole.CLIENT_ROLE_BROADCASTER)
                        rtcEngine?.setAudioCaptureEnabled(false)
                        rtcEngine?.setAudioCaptureEnabled(true)
                        authChanged = true
                    }
                }
                // Compares the engine's current stream id with the target room. A different room
                // always takes the full start path.
                val isSameRoom = rtcEngine?.getStreamId() == it.targetPublishRoomId
                // 如果在同一个房间 而且开始先前状态是开启
                if (isStartPublishBefore && isSameRoom) {
                    // Example: last audio true and new audio false gives setAudioPublish(true),
                    // which mutes. An unchanged flag sends nothing.
                    if (lastAudioEnabled != enableAudio) {
                        lastAudioEnabled = enableAudio
                        setAudioPublish(!enableAudio)
                    }
                    if (lastVideoEnabled != enableVideo) {
                        lastVideoEnabled = enableVideo
                        setVideoPublish(!enableVideo)
                    }
                    // A forced reset is needed only when auth was granted on the incremental path.
                    needForceReset = authChanged
                } else {
                    // Full start path. The mask example: audio and video on in foreground gives 1
                    // or 2 = 3, audio only gives 1, and in background either gives 0.
                    isStartPublishBefore = true
                    // 现在要开启，按位组合：音频 1，视频 2
                    var mediaType = if (enableAudio && !inBackground) 1 else 0
                    if (enableVideo && !inBackground) {
                        mediaType = mediaType or 2
                    }
                    rtcEngine?.setStreamMuted(it.targetPublishRoomId, mediaType, !isBroadcaster)
                    // 开启采集
                    initLocalVideoTexture()
                }
                CameraSwitchLogger.INSTANCE.d("needForceReset : $needForceReset")
                if (needForceReset) {
                    // lastAudioEnabled already holds the new value here, so this re-sends the
                    // current state. A null or false value mutes, and true unmutes.
                    setAudioPublish(lastAudioEnabled != true)
                    setVideoPublish(lastVideoEnabled != true)
                }
            } else { // 不开麦不开摄像头
                // Both media off. This resets tracking so the next enable takes the full start
                // path.
                isStartPublishBefore = false
                lastAudioEnabled = false
                lastVideoEnabled = false
                // If the engine is on a different stream, the mute targets the engine's own stream
                // id rather than the target room.
                if (rtcEngine?.getStreamId() != it.targetPublishRoomId) {
                    rtcEngine?.setRemoteVideoMuted(rtcEngine?.getStreamId(), !isBroadcaster)
                } else {
                    // 不推流
                    rtcEngine?.setRemoteVideoMuted(it.targetPublishRoomId, !isBroadcaster)
                }
            }
            // Stored after both branches, so the next change is compared against this call's
            // flags.
            lastAudioEnabled = enableAudio
            lastVideoEnabled = enableVideo
        }
    }

    open fun setVideoPublish(mute: Boolean) {
        pushVideo(mute, false)
    }

    override fun onRtcStatusReport(rtcStatus: MutableList<RTCStatus>) {
        // With deputy rooms there is one entry per room in the role map, which gives none if the
        // map is null. A room counts as pushing audio or video only when the engine publishes it
        // and that room's stream has autoSubscribe. All entries carry the local mediaId and main
        // equipment.
        if (hasDeputyRtcConfig) {
            for (rtcRoomId in clientRolesLiveData.value?.keys ?: emptySet<String>()) {
                rtcStatus.add(
                    RTCStatus.Builder().rtc_room_id(rtcRoomId).rtc_role(if (rtcEngine?.getRemoteStream(rtcRoomId)?.
                        clientRole == ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER) {
                        RTCRole.RTCRoleBroadcaster
                    } else {
                        RTCRole.RTCRoleAudience
                    }).audio_pushing(
                        if (rtcEngine?.getEngineApi()?.publishAudio == true) {
                            rtcEngine?.getRemoteStream(rtcRoomId)?.autoSubscribe == true
                        } else false
                    ).video_pushing(
                        if (rtcEngine?.getEngineApi()?.publishVideo == true) {
                            rtcEngine?.getRemoteStream(rtcRoomId)?.autoSubscribe == true
                        } else false
                    ).rtc_uid(getUser(currentUid).mediaId).rtc_equip(RtcEquipment.RtcEquipmentMain).build()
                )
            }
        } else {
            // Single-room case: one entry for the main roomId, with role and pushing flags read
            // straight from the engine API.
            rtcStatus.add(
                RTCStatus.Builder().rtc_room_id(roomId).rtc_role(if (rtcEngine?.getEngineApi()?.
                    clientRole == ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER) {
                    RTCRole.RTCRoleBroadcaster
                } else {
                    RTCRole.RTCRoleAudience
                }).audio_pushing(
                    if (rtcEngine?.getEngineApi()?.publishAudio == true) {
                        true
                    } else false
                ).video_pushing(
                    if (rtcEngine?.getEngineApi()?.publishVideo == true) {
                        true
                    } else false
                ).rtc_uid(getUser(currentUid).mediaId).rtc_equip(RtcEquipment.RtcEquipmentMain).build()
            )
        }
    }

    override fun getStreamsOf(roomId: String): Map<String, UserStream>? {
        return rtcEngine?.getRemoteStreams(roomId)
    }

    override fun isJoined(): Boolean {
        return rtcEngine?.isJoined() ?: false
    }

    override fun setListener(callback: StateListener?) {
        rtcCallback = callback
    }

    /**
     * The flag is set first, so the mutes pass ignoreBackground to get past the guard. Capture is
     * paused only while publishing, and the connected engine then runs pauseLocalStream.
     */
    override fun onAppBackground() {
        inBackground = true
        CameraSwitchLogger.INSTANCE.i("onAppBackground")

        pushAudio(true, true)
        pushVideo(true, true)
        if (isPublishing) {
            pauseCapture()
        }
        if (rtcEngine?.isConnected() == true) {
            pauseLocalStream()
        }
        RoomSyncLifecycleObserver.RoomSyncLifecycleDefaults.onAppBackground(this)
    }

    override fun onAppForeground() {
        // Cleared before the publish calls, because pushAudio and pushVideo skip calls while in
        // background.
        inBackground = false
        requestPermissions()

        CameraSwitchLogger.INSTANCE.i("onAppForeground needForceRestartFromBackground: $needForceRestartFromBackground")

        // Without equipment info the method stops here, leaving needForceRestartFromBackground
        // unchanged.
        val equipmentInfo = userInfoManager.getEquipmentInfo().value ?: return

        val hasAudioAuth = equipmentInfo.microphoneState?.enableFinalSelf() ?: false
        val hasVideoAuth = equipmentInfo.cameraState?.enableFinalSelf() ?: false

        CameraSwitchLogger.INSTANCE.i("onAppForeground enableAudio:$hasAudioAuth enableVideo:$hasVideoAuth enableLocalPublish:$enableLocalPublish")
        if (!enableLocalPublish) return

        // Mute is the inverse of the enabled flag. For example, camera enabled gives
        // setVideoPublish(false).
        setVideoPublish(!hasVideoAuth)
        setAudioPublish(!hasAudioAuth)

        CameraSwitchLogger.INSTANCE.i("onAppForeground enableAudio:$hasAudioAuth enableVideo:$hasVideoAuth")

        if (rtcEngine?.isConnected() == true) {
            resumeLocalPreview()
        }
        if (isPublishing) {
            applyVolume()
        }
        needForceRestartFromBackground = false
    }

    override fun setLocalViewResolution(width: Int, height: Int) {
        rtcEngine?.setResolution(width, height)
    }

    override fun setVideoEnabled(enable: Boolean) {
        rtcEngine?.setAudioMuted(enable)
        videoStatusType = if (!enable) {
            StatusType.StatusTypeDisable
        } else {
            StatusType.StatusTypeEnable
        }
    }

    open fun pauseLocalStream() {
        if (rtcEngine?.isConnected() == true) {
            rtcEngine?.startPreview()
        }
    }

    open fun releaseRtc() {
        CameraSwitchLogger.INSTANCE.i("release hashcode ${hashCode()}")
        isStartPublishBefore = false
        // Channel leave and remote-video unmute for the main and deputy rooms happen while the
        // engine still exists, before destroy.
        leaveChannel()
        rtcEngine?.setRemoteVideoMuted(roomId, false)
        for (room in rtcConfigs) {
            rtcEngine?.setRemoteVideoMuted(room.rtc_room_id, false)
        }
        rtcEngine?.startEngine()
        rtcEngine?.destroy()
        // Nulling the engine lets the next joinChannel create a fresh one. The caches, deputy
        // configs and user entities are cleared with it.
        rtcEngine = null
        remoteAudioSubscriptions.clear()
        remoteVideoSubscriptions.clear()
        rtcConfigs.clear()
        userEntities.clear()
        clientRolesLiveData.value = null
        // Stops equipment changes from driving a released engine. handleMessage registers the
        // observer again through enterRtcRoom.
        userInfoManager.getEquipmentInfo().removeObserver(equipmentObserver)
        RtcEventReporter.onLeaveChannel()
    }

    override fun getOnlineUsers(): LiveData<MutableSet<String>> {
        return activeUserIdsView
    }

    /**
     * The value is cached before the engine call, so onUserJoined can replay it even if the engine
     * was null at the time. The method returns false when there is no engine.
     */
    open fun setRemoteStreamType(
        rtcRoomId: String,
        uid: String,
        count: Int
    ): Boolean {
        val map = remoteStreamTypes.getOrPut(rtcRoomId) { hashMapOf() }
        map[uid] = count
        return rtcEngine?.pushStream(rtcRoomId, uid, count) ?: false
    }

    /**
     * A null config reports both flags as false and both resolutions as null. Each present
     * sub-config becomes a ResolutionParams of width, height, frame rate and bit rate.
     */
    private fun applyDualStreamConfig(
        dualStreamConfig: DualStreamConfig?,
        resolutionConfig: StreamResolutionConfig?
    ) {
        val enablePublish = dualStreamConfig?.enable_push_dual_stream ?: false
        val enablePlay = dualStreamConfig?.enable_pull_fallback ?: false
        val bigStreamConfig = dualStreamConfig?.big_stream_config?.let {
            ResolutionParams(it.width, it.height, it.frame_rate, it.bit_rate)
        }
        val smallStreamConfig = dualStreamConfig?.small_stream_config?.let {
            ResolutionParams(it.width, it.height, it.frame_rate, it.bit_rate)
        }
        RtcEventReporter.reportServerRtcParams(
            enablePublish,
            enablePlay,
            bigStreamConfig,
            smallStreamConfig,
            false,
            null,
            null
        )
    }

    override fun getClientRoles(): LiveData<MutableMap<String, ClientRole>> = clientRolesView

    /**
     * Creates an entity on first use, so a callback about any uid, even an unseen one, gets an
     * entity.
     */
    override fun getUser(uid: String): RtcUserEntity {
        return userEntities.getOrPut(uid) { RtcUserEntity(uid) }
    }

    /**
     * Null is ignored. Listeners are only appended, so adding the same one twice makes it receive
     * each event twice.
     */
    override fun setEventHandler(listener: RtcEventListener?) {
        listenerList.add(listener)
    }

    override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> {
        return rtcEquipmentRules
    }

    private fun addActiveUserToSet(uid: String) {
        // Runs on the main thread. The set is changed in place and then reassigned, so observers
        // fire. Adding a uid already present does nothing, as does calling while the set is null.
        runOnMain(Runnable {
            activeUserIdsLiveData.value?.let {
                if (!it.contains(uid)) {
                    it.add(uid)
                    activeUserIdsLiveData.value = it
                }
            }
        })
    }

    /**
     * Mirrors addActiveUserToSet. A uid that is not present, or a null set, produces no emission.
     */
    private fun removeActiveUserFromSet(uid: String) {
        runOnMain(Runnable {
            activeUserIdsLiveData.value?.let {
                if (it.contains(uid)) {
                    it.remove(uid)
                    activeUserIdsLiveData.value = it
                }
            }
        })
    }

    private fun pushAudio(mute: Boolean, ignoreBackground: Boolean) {
        // ignoreBackground lets onAppBackground mute even after it has set inBackground. Other
        // callers are skipped while in background.
        if (ignoreBackground || !inBackground) {
            rtcEngine?.setLocalAudioMuted(mute)
        }
    }

    private fun pushVideo(mute: Boolean, ignoreBackground: Boolean) {
        if (ignoreBackground || !inBackground) {
            rtcEngine?.setVideoEnabled(mute)
        }
    }

    private fun pauseCapture() {
        rtcEngine?.reset()
    }

    private fun applyVolume() {
        rtcEngine?.setVideoQuality(volume)
    }

    open fun resumeLocalPreview() {
        if (rtcEngine?.isConnected() == true) {
            rtcEngine?.switchCamera()
        }
    }

    /**
     * Listeners are notified in the order they were added. There is no removal, so a listener
     * stays for the manager's lifetime.
     */
    private inner class RtcListenerList : RtcEventListener {
        private val listeners = ArrayList<RtcEventListener>()

        fun add(listener: RtcEventListener?) {
            listener?.run {
                listeners.add(this)
            }
        }

        override fun onUserJoined(rtcRoomId: String?, uid: String, txQuality: Int, rxQuality: Int) {
            listeners.forEach {
                it.onUserJoined(rtcRoomId, uid, txQuality, rxQuality)
            }
        }

        override fun onStreamUpdated(rtcRoomId: String, channel: String?, rxBytes: Int, txBytes: Int, elapsed: Int) {
            listeners.forEach {
                it.onStreamUpdated(rtcRoomId, channel, rxBytes, txBytes, elapsed)
            }
        }

        override fun onRoomEntered(rtcRoomId: String, channel: String?) {
            listeners.forEach {
                it.onRoomEntered(rtcRoomId, channel)
            }
        }

        override fun onRoomLeft(rtcRoomId: String, channel: String?) {
            listeners.forEach {
                it.onRoomLeft(rtcRoomId, channel)
            }
        }

        override fun onEngineStopped() {
            listeners.forEach {
                it.onEngineStopped()
            }
        }

        override fun onRoomQualityChanged(rtcRoomId: String, streamType: Int, streamState: Int) {
            listeners.forEach {
                it.onRoomQualityChanged(rtcRoomId, streamType, streamState)
            }
        }

        override fun onEngineHandlerSet(rtcRoomId: String, stats: IClassroomOnerEngineHandler.RtcStats?) {
            listeners.forEach {
                it.onEngineHandlerSet(rtcRoomId, stats)
            }
        }

        override fun onEngineReleased() {
            listeners.forEach {
                it.onEngineReleased()
            }
        }

        override fun onStreamSwitched(rtcRoomId: String, channel: String?) {
            listeners.forEach {
                it.onStreamSwitched(rtcRoomId, channel)
            }
        }
    }

    private fun applyStreamConfigs(
        defaultStreamConfig: StreamConfig?,
        dualStreamConfig: DualStreamConfig?,
        stepStreamConfig: StepStreamConfig?,
        modeStreamConfigs: List<ModeStreamConfig>
    ) {
        // Entries are merged into the existing mode map, not replacing it.
        modeStreamConfigs.forEach {
            this.modeStreamConfigs[it.mode] = it.stream_config
        }
        localStreamConfig = if (defaultStreamConfig != null) {
            // With a default config, the encoder is applied through setVideoResolution. Example:
            // 640x480, 15 fps, 500 is applied and stored as StreamConfigV2(0, 0, 640, 480, 15,
            // 500). localStreamConfig then takes that value.
            if (lastVideoStreamConfig == null) {
                setVideoResolution(
                    defaultStreamConfig.width,
                    defaultStreamConfig.height,
                    defaultStreamConfig.frame_rate,
                    defaultStreamConfig.bit_rate
                )
                videoStreamConfig = StreamConfigV2(
                    0,
                    0,
                    defaultStreamConfig.width,
                    defaultStreamConfig.height,
                    defaultStreamConfig.frame_rate,
                    defaultStreamConfig.bit_rate
                )
            }
            videoStreamConfig
        } else {
            null
        }
        stepStreamConfig?.run {
            this@BaseRtcManager.stepStreamConfigs = this.step_configs
        }
        // Each dual-stream field is forwarded to the engine only when present, and a null field
        // leaves the matching engine setting alone.
        dualStreamConfig?.run {
            enable_push_dual_stream?.let {
                rtcEngine?.muteLocalAudio(it)
            }
            enable_pull_fallback?.let {
                rtcEngine?.setAutoPublish(it)
            }
            small_stream_config?.run {
                rtcEngine?.setRenderRect(width, height, frame_rate, bit_rate)
            }
            push_fallback_strategy?.run {
                rtcEngine?.setAudioProfile(this.toInt())
            }
            pull_fallback_strategy?.run {
                rtcEngine?.setFrameRate(this.toInt())
            }
        }
        // With no default config, the fallback 320x240 at 15 fps and 225 is applied and reported
        // together with the current role.
        if (localStreamConfig == null && lastVideoStreamConfig == null) {
            val (width, height) = 320 to 240
            setVideoResolution(width, height, 15, 225, null)
            RtcEventReporter.reportStreamConfig(
                (if (isBroadcaster) ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER else ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT).ordinal,
                300,
                "$width,$height",
                15,
                225
            )
        }
        // Uses the teacherId stored by handleMessage before this call.
        if (ClassroomSettingsManager.getClassroomCoreSettings().rtcSettings().isTeacherPriorityEnabled) {
            rtcEngine?.setRemoteUserPriority(teacherId, ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_HIGH)
        }
    }

    private fun buildStreamConfig(width: Int, height: Int, frameRate: Int, bitRate: Int): StreamConfigV2 {
        return StreamConfigV2(0, 0, width, height, frameRate, bitRate)
    }

    /**
     * Compares by StreamConfigV2 equality against a config built with two zero leading fields. A
     * null config never matches, so the first call always applies.
     */
    private fun isSameVideoConfig(config: StreamConfigV2?, width: Int, height: Int, frameRate: Int, bitRate: Int): Boolean {
        return config == buildStreamConfig(width, height, frameRate, bitRate)
    }

    /**
     * Order matters. The caches and LiveData are reset first, then the engine is created, then
     * configs are applied, because they need the engine. Then every room is joined as silent
     * audience and the equipment observer is registered. If no engine exists after joinChannel, no
     * room is joined.
     */
    private fun enterRtcRoom(
        rtcToken: String, rtcAppId: String, rtcBid: String,
        isBroadcaster: Boolean, mediaId: String, defaultStreamConfig: StreamConfig?,
        modeStreamConfigs: List<ModeStreamConfig>,
        dualStreamConfig: DualStreamConfig?,
        stepStreamConfig: StepStreamConfig?
    ) {
        remoteVideoSubscriptions = hashMapOf()
        remoteAudioSubscriptions = hashMapOf()
        // 清除
        runOnMain(Runnable {
            // Seeded through runOnMain before joinRoom's own runOnMain blocks. On the main thread
            // this runs inline, and off it the posts run in order, so the UNKNOWN role entries
            // land in the new map.
            activeUserIdsLiveData.value = mutableSetOf()
            clientRolesLiveData.value = mutableMapOf()
        })
        joinChannel(
            roomId,
            rtcAppId, rtcBid, isBroadcaster, hasDeputyRtcConfig
        )

        applyStreamConfigs(
            defaultStreamConfig,
            dualStreamConfig,
            stepStreamConfig,
            modeStreamConfigs
        )

        if (rtcEngine != null) {
            // The main room starts with remote video and audio subscribed, since the flag is
            // false.
            resetRemoteVideoSubscriptions(roomId, false)
            resetRemoteAudioSubscriptions(roomId, false)
            joinRoom(roomId, rtcToken, null, mediaId)
            // The role starts as silent audience. handleEquipmentChanged promotes it when
            // microphone or camera is enabled.
            setClientRole(roomId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
            // Deputy rooms are joined with their own token and uid, and start with remote media
            // unsubscribed.
            for (rtcConfig in rtcConfigs) {
                resetRemoteVideoSubscriptions(rtcConfig.rtc_room_id, true)
                resetRemoteAudioSubscriptions(rtcConfig.rtc_room_id, true)
                joinRoom(
                    rtcConfig.rtc_room_id,
                    rtcConfig.rtc_token,
                    null,
                    rtcConfig.rtc_uid
                )
                setClientRole(rtcConfig.rtc_room_id, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
            }

            RtcEventReporter.initEngine(roomId, rtcToken)
            // observeForever has to be called on the main thread. Launching in this
            // MainScope-backed scope guarantees that.
            launch {
                userInfoManager.getEquipmentInfo().observeForever(equipmentObserver)
            }
            RtcSessionUtils.sessionId = getRtcSessionId()
            // Registers this manager, so later status reports are filled by onRtcStatusReport.
            roomEnvStatisticsManager.setStatusCallback(this)
            equipmentObserverCallback?.onComplete()
        }
    }

    /**
     * The role is marked UNKNOWN until onClientRoleChanged reports the real one. Nothing is
     * recorded while the role map is null.
     */
    private fun joinRoom(roomId: String, rtcToken: String, extraInfo: String?, uid: String) {
        rtcEngine?.joinChannel(roomId, rtcToken, extraInfo, uid)
        runOnMain(Runnable {
            clientRolesLiveData.value?.let {
                it[roomId] = ClientRole.CLIENT_ROLE_UNKNOWN
                clientRolesLiveData.value = it
            }
        })
    }

    private fun isSupervisor(): Boolean {
        return clientType == ClientType.ClientTypeSupervisor
    }

    private fun initLocalVideoTexture(): TextureView? {
        touchUid(currentUid)
        var localTextureView = getUser(currentUid).localTextureView
        // Reuses the view stored by setLocalRenderView, and asks the engine only when none has
        // arrived yet.
        if (localTextureView == null) {
            CameraSwitchLogger.INSTANCE.d("$TAG initLocalVideoTexture init local texture ")
            localTextureView = rtcEngine?.getLocalView()
        }
        return localTextureView
    }

    private fun runOnMain(runnable: Runnable) {
        // Runs inline on the main thread and posts otherwise. A posted block runs after the caller
        // returns, not before.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    private fun setVideoResolution(width: Int, height: Int, frameRate: Int, bitrate: Int, strategy: ClassroomOnerStrategy? = null) {
        // Reporting happens on every call, even when the config is unchanged, because it comes
        // before the equality check.
        RtcEventReporter.reportResolutionStrategy(width, height, frameRate, bitrate, strategy, videoStreamConfig)
        // Example: applying 320x240, 15, 225 twice only reports on the second call. Any field
        // change sends a new encode config and updates the stored size.
        if (isSameVideoConfig(videoStreamConfig, width, height, frameRate, bitrate)) {
            return
        }
        rtcEngine?.setVideoEncodeConfig(width, height, frameRate, bitrate, strategy)
        videoWidth = width
        videoHeight = height
        videoStreamConfig = buildStreamConfig(width, height, frameRate, bitrate)
    }

    /**
     * Enabled media makes the room broadcaster, and none makes it silent audience. It is called on
     * each equipment change, whether or not the role differs.
     */
    private fun resumeClientRoleByEquipment(toBackler: Boolean, roomId: String) {
        if (toBackler) {
            setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
        } else {
            setClientRole(roomId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
        }
        CameraSwitchLogger.INSTANCE.i("resumeClientRoleByEquipment is broadcaster: $toBackler")
    }

    private fun requestPermissions() {
        // Permissions are requested only after room info has arrived and before flush. Foreground
        // events outside that window do nothing here.
        if (!hasRoomInfo) {
            return
        }
        requestRtcPermissions()
    }
}
