/*
 * Gathers classroom environment statistics and uploads them as room-data reports on room entry,
 * room exit, heartbeat ticks and app background or foreground switches. Playback callbacks feed
 * onPlayStatus and onSeekEvent, which build UserStateSlice segments. Each upload drains those
 * segments into VideoDuration entries, alongside RTC status from registered callbacks, permission
 * states, media volume and RtcParams readings. Event and type setters launch on a MainScope, so
 * the shared fields are written there, and handleData snapshots them before the upload runs on
 * Dispatchers.IO. The server reply resets heartbeatInterval, and the inRoom flag means nothing but
 * EnterRoom is reported until the room is entered, or after LeaveRoom.
 */
package com.edu.classroom.room.statistics

import android.content.Context
import android.media.AudioManager
import android.os.Message
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.rtc.api.RtcParams
import edu.drariza.common.ClientType
import edu.drariza.room.RTCStatus
import edu.drariza.room.RoomDataDeviceInfo
import edu.drariza.room.RoomDataEquipmentStatus
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataOnlineStatusType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataStatusType
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadType
import edu.drariza.room.VideoDuration
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * roomId and clientType are copied into every upload request, and playStatusHandler is used only
 * once, in init, to register the playback listener.
 */
@ClassroomScope
class RoomEnvStatisticsManager @Inject constructor(private val roomId: String,
    private val playStatusHandler: PlaybackListener,
    private val clientType: ClientType)
    : HeartbeatManager(), RoomDataReporter, CoroutineScope {

    private val coroutineScope: CoroutineScope = MainScope()
    /**
     * The context is borrowed from a MainScope, so each launch below runs on the main dispatcher
     * and the fields it touches are written from there.
     */
    override val coroutineContext: CoroutineContext = coroutineScope.coroutineContext

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Each registered callback is handed the same mutable RTCStatus list on every upload, so a
     * callback added twice is called twice.
     */
    private val statusCollectors: MutableList<RtcStatusCallback> = mutableListOf()
    /**
     * Finished playback slices waiting for the next upload; seeks append to it without clearing,
     * and uploads drain it.
     */
    private val userStateList: MutableList<UserStateSlice> = mutableListOf()
    /**
     * When this is null, the volume lookup is skipped and the report carries -1.
     */
    private var context: Context? = ClassroomConfig.requireConfig().context

    private var currentEventType: RoomDataEventType = RoomDataEventType.RoomDataEventTypeUnknown
    private var uploadType: RoomDataUploadType = RoomDataUploadType.RoomDataUploadTypeUnknown
    private var roleType: RoomDataRoleType = RoomDataRoleType.RoomDataRoleTypeUnknown
    private var onlineStatusType: RoomDataOnlineStatusType = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeForeground
    /**
     * Time of the previous upload attempt; it is 0 until the first one, which is what the
     * non-EnterRoom guard checks for.
     */
    private var lastUploadTimestamp: Long = 0
    /**
     * Set by EnterRoom and cleared by LeaveRoom; heartbeats and foreground or background switches
     * are dropped while it is false.
     */
    private var inRoom: Boolean = false

    /**
     * Open slice that onPlayStatus keeps extending; null between segments.
     */
    private var currentUserState: UserStateSlice? = null

    private val eventSubject = PublishSubject.create<Int>()
    /**
     * sample keeps only the newest status per 2-second window, so statuses 10, 11 and 12 arriving
     * within one window log just 12; only logging is throttled, slice building is not.
     */
    private val eventSubscription = eventSubject.sample(2L, TimeUnit.SECONDS).subscribe { status ->
        RoomLogger.INSTANCE.info("statistics_play_status $status")
    }

    init {
        // Default of 30 s, used until a server reply supplies its own interval.
        heartbeatInterval = 30 * 1000L
        // Every playback status goes to onPlayStatus, and every progress update closes the open
        // slice through onSeekEvent.
        playStatusHandler.onPlaybackExit(object : NoOpPlaybackListener() {
            override fun onStatusChanged(status: Int) {
                onPlayStatus(status)
            }

            override fun onProgressUpdate(isVideoPrepared: Boolean, progress: Long) {
                onSeekEvent()
            }
        })
    }

    /**
     * Closes the open slice: its NTP time is synced if it isn't yet, it is kept only if its index
     * is above 0, and currentUserState is reset. With clear true, a copy is returned and the
     * backlog emptied, so the caller owns the snapshot; with false, the live list is returned and
     * nothing is removed.
     */
    private fun collectUserStates(clear: Boolean): List<UserStateSlice> {
        currentUserState?.let {
            if (!it.isSynced) {
                it.syncNtpTime()
            }
            if (it.index > 0) {
                userStateList.add(it)
            }
        }
        currentUserState = null
        return if (clear) {
            ArrayList(userStateList).apply {
                userStateList.clear()
            }
        } else userStateList
    }

    private fun isBackground(): Boolean {
        return onlineStatusType == RoomDataOnlineStatusType.RoomDataOnlineStatusTypeBackground
    }

    /**
     * Used for log text only: null gives "null", empty gives "empty", and otherwise it gives the
     * count and then one brace group per entry, e.g. "2 {0 40 40 900} {60 90 30 500}".
     */
    private fun formatVideoDurations(list: List<VideoDuration>?): String {
        if (list == null) return "null"
        if (list.isEmpty()) return "empty"
        val sb = StringBuffer()
        sb.append(list.size)
        for (item in list) {
            sb.append(" {${item.start_pos} ${item.end_pos} ${item.duration} ${item.stay_duration}}")
        }
        return sb.toString()
    }

    private fun uploadRoomData(
        eventType: RoomDataEventType,
        uploadType: RoomDataUploadType,
        roleType: RoomDataRoleType,
        onlineStatusType: RoomDataOnlineStatusType,
        list: List<UserStateSlice>
    ) {
        // The collectors are called one after another to fill this single list, which then goes
        // into the request unchanged.
        val rtcStatusInfoList = mutableListOf<RTCStatus>()
        statusCollectors.forEach {
            it.onRtcStatusReport(rtcStatusInfoList)
        }

        // Permission state is read fresh on every upload, so revoking the microphone or camera
        // mid-class shows up in the next report.
        val audioAuthStatus = PermissionManager.getInstance().hasPermission(context, "android.permission.RECORD_AUDIO")
        val audioAuth =
            if (audioAuthStatus) RoomDataStatusType.RoomDataStatusTypeEnable else RoomDataStatusType.RoomDataStatusTypeDisable
        val cameraAuthStatus = PermissionManager.getInstance().hasPermission(context, "android.permission.CAMERA")
        val cameraAuth =
            if (cameraAuthStatus) RoomDataStatusType.RoomDataStatusTypeEnable else RoomDataStatusType.RoomDataStatusTypeDisable
        val videoDurationList = toVideoDurations(list)
        RoomLogger.INSTANCE.info("statistics_upload_video_duration: ${formatVideoDurations(videoDurationList)}")

        // Stays -1 when the context or AudioManager is null or the lookup throws; otherwise it is
        // the music stream volume as a truncated percent, e.g. 7 of 15 gives 46.67 and then 46.
        var volumeValue = -1
        context?.let {
            (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.let {
                try {
                    val systemMaxValue: Int = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val systemCurrentValue: Int = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val volumePercent = systemCurrentValue.toFloat() / systemMaxValue.toFloat() * 100f
                    volumeValue = volumePercent.toInt()
                } catch (e: Exception) {
                    RoomLogger.INSTANCE.error("statistics_get_volume_error: ${e.stackTrace}")
                }
            }
        }

        val equipmentInfo = RoomDataEquipmentStatus(
            volumeValue,
            volumeValue,
            audioAuth,
            cameraAuth,
            RoomDataDeviceInfo.Builder()
                .network_delay(RtcParams.quality)
                .cpu_total_usage(RtcParams.ratio)
                .tx_packet_loss_rate(RtcParams.gain)
                .rx_packet_loss_rate(RtcParams.threshold)
                .network_performance(RtcParams.frameRate)
                .build()
        )

        // lastUploadTimestamp is read here, before the next line overwrites it, so the request
        // pairs the previous upload time with the current one.
        val builder = createUploadBuilder(
            uploadType,
            roleType,
            eventType = eventType,
            equipmentInfo,
            onlineStatusType,
            videoDurationList,
            rtcStatusInfoList
        )
        // Stamped before the guard and before the network call, so even a rejected or failed
        // upload makes the next request's last_timestamp nonzero.
        lastUploadTimestamp = NtpClock.currentTimeMillis()

        // 数据做一次兜底保护
        if (builder.last_timestamp <= 0 && eventType != RoomDataEventType.RoomDataEventTypeEnterRoom) {
            // Only EnterRoom may go out with last_timestamp 0; any other event that finds no
            // earlier upload time is logged and not sent.
            RoomLogger.INSTANCE.error("statistics_upload_room_data_param_error ${eventType}")
            return
        }

        val disposable = IUpdateRoomDataApi.api
            .uploadRoomData(builder.build())
            .applySchedulers()
            .subscribe(
                { response ->
                    val interval = response.interval?.toLong() ?: 30L
                    // The reply is in seconds: 15 becomes 15000 ms, while a null interval falls
                    // back to 30 and a zero one to the default, both giving 30000 ms.
                    heartbeatInterval = if (interval == 0L) (30 * 1000L) else (interval * 1000L)
                    RoomLogger.INSTANCE.info("statistics_upload_room_data_success ${if (interval == 0L) (30 * 1000L) else (interval * 1000L)}")
                },
                {
                    RoomLogger.INSTANCE.error("statistics_upload_room_data_error", it)
                },
            )
        disposables.add(disposable)
    }

    /**
     * Maps each slice to a VideoDuration built from its videoStartTime, its index, the span index
     * minus videoStartTime (start 100 and index 160 give 60), and syncTime minus ntpStartTime
     * narrowed to Int; null input yields an empty list.
     */
    private fun toVideoDurations(list: List<UserStateSlice>?): MutableList<VideoDuration> {
        val result = mutableListOf<VideoDuration>()
        list?.forEach {
            result.add(VideoDuration(it.videoStartTime, it.index, it.index - it.videoStartTime, (it.syncTime - it.ntpStartTime).toInt()))
        }
        return result
    }

    /**
     * Logs at once but applies the event inside a main-scope coroutine, so callers only queue the
     * work.
     */
    override fun reportEvent(type: RoomDataEventType) {
        RoomLogger.INSTANCE.info("statistics_set_event_type:${type.ordinal}")
        launch {
            currentEventType = type
            handleEventType(type)
        }
    }

    /**
     * Null is ignored, and nothing in this class removes a callback once added.
     */
    override fun setStatusCallback(collector: RtcStatusCallback?) {
        collector?.let {
            statusCollectors.add(collector)
        }
    }

    override fun reportRole(type: RoomDataRoleType) {
        RoomLogger.INSTANCE.info("statistics_set_role_type:${type.ordinal}")
        launch {
            roleType = type
        }
    }

    override fun reportUpload(type: RoomDataUploadType) {
        RoomLogger.INSTANCE.info("statistics_set_upload_type:${type.ordinal}")
        launch {
            uploadType = type
        }
    }

    override fun destroy() {
        RoomLogger.INSTANCE.info("statistics_destroy")
        stop()
        // Only the sampling timer is ended here: exitRoom queues the LeaveRoom upload on this
        // scope just before destroy, so the scope and the upload disposables are left to finish.
        eventSubscription.dispose()
    }

    /**
     * Heartbeat ticks go through reportEvent, so they pass the same inRoom gate as other events.
     */
    override fun onHeartbeat(message: Message?) {
        RoomLogger.INSTANCE.info("statistics_handle_heartbeat")
        reportEvent(RoomDataEventType.RoomDataEventTypeHeartbeat)
    }

    /**
     * The online status is set before reportEvent queues the switch event, so that report's
     * snapshot already says background.
     */
    override fun onAppBackground() {
        RoomLogger.INSTANCE.info("statistics_set_background")
        launch {
            onlineStatusType = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeBackground
            reportEvent(RoomDataEventType.RoomDataEventTypeSwitchBackground)
            RoomLogger.INSTANCE.onEnterBackground()
        }
    }

    /**
     * Background status also stops onPlayStatus from recording slices until this runs.
     */
    override fun onAppForeground() {
        RoomLogger.INSTANCE.info("statistics_set_foreground")
        launch {
            onlineStatusType = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeForeground
            reportEvent(RoomDataEventType.RoomDataEventTypeSwitchForeground)
            RoomLogger.INSTANCE.onEnterForeground()
        }
    }

    /**
     * Reads the four type fields and drains the slice backlog on the main scope, then runs the
     * upload on Dispatchers.IO, so later changes to those fields cannot alter this report.
     */
    private suspend fun handleData(type: RoomDataEventType) {
        val eventType = RoomDataEventType.fromValue(type.value)
        val upload = RoomDataUploadType.fromValue(uploadType.value)
        val role = RoomDataRoleType.fromValue(roleType.value)
        val status = RoomDataOnlineStatusType.fromValue(onlineStatusType.value)
        val list = collectUserStates(true)
        withContext(Dispatchers.IO) {
            uploadRoomData(eventType, upload, role, status, list)
        }
    }

    /**
     * A second EnterRoom in a row is dropped, LeaveRoom stops the heartbeat before its final
     * upload, and event types not listed fall into the empty branch.
     */
    private suspend fun handleEventType(type: RoomDataEventType) {
        RoomLogger.INSTANCE.info("statistics >>> roomDataEventType current type: ${type.value} , current enterRoom value : $inRoom")
        when (type) {
            RoomDataEventType.RoomDataEventTypeEnterRoom -> {
                if (!inRoom) {
                    inRoom = true
                    updateHeartbeatTimeStamp()
                    handleData(type)
                }
            }
            RoomDataEventType.RoomDataEventTypeLeaveRoom -> {
                if (inRoom) {
                    inRoom = false
                    stopHeartbeat()
                    handleData(type)
                }
            }
            RoomDataEventType.RoomDataEventTypeHeartbeat,
            RoomDataEventType.RoomDataEventTypeSwitchBackground,
            RoomDataEventType.RoomDataEventTypeSwitchForeground -> {
                if (inRoom) {
                    updateHeartbeatTimeStamp()
                    handleData(type)
                }
            }
            else -> {
            }
        }
    }

    /**
     * user_id is fetched from the account config on every call and current_timestamp is taken now,
     * while last_timestamp holds the previous upload time.
     */
    fun createUploadBuilder(
        uploadType: RoomDataUploadType,
        roleType: RoomDataRoleType,
        eventType: RoomDataEventType,
        roomDataEquipmentStatus: RoomDataEquipmentStatus,
        onlineType: RoomDataOnlineStatusType,
        videoDuration: List<VideoDuration>,
        rtcStatusList: List<RTCStatus>
    ): RoomDataUploadRequest.Builder {
        return RoomDataUploadRequest.Builder()
            .apply {
                room_id = roomId
                user_id = ClassroomConfig.requireConfig().accountInfo.userId.invoke()
                upload_type = uploadType
                user_role = roleType
                event_type = eventType
                current_timestamp = NtpClock.currentTimeMillis()
                last_timestamp = lastUploadTimestamp
                equipment_status = roomDataEquipmentStatus
                online_status = onlineType
                client_type = this@RoomEnvStatisticsManager.clientType
                video_duration_list = videoDuration
                rtc_status_list = rtcStatusList
            }
    }

    /**
     * Status 0 reaches the log sampler but is never recorded. In the foreground, a nonzero status
     * either moves the open slice's index or, when none is open, starts a new slice with that
     * status and the current NTP time; while backgrounded, statuses are dropped.
     */
    fun onPlayStatus(status: Int) {
        eventSubject.onNext(status)
        if (status == 0) {
            return
        }
        if (!isBackground()) {
            currentUserState?.let {
                it.index = status
            } ?: let {
                currentUserState = UserStateSlice(status, NtpClock.currentTimeMillis())
            }
        }
    }

    /**
     * Not launched on the main scope: it edits currentUserState and the backlog on the caller's
     * thread.
     */
    fun onSeekEvent() {
        RoomLogger.INSTANCE.info("statistics_onSeek")
        // 保存拖动前的视频分段，不需要 clear 列表
        collectUserStates(false)
    }
}
