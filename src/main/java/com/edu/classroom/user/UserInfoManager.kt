/*
 * Keeps per-user info and the local user's equipment state for a classroom. handleMessage receives
 * room info, records names, avatars and RTC room ids, then calls subscribeToChannels. That call
 * wires up the student_list topic, a four-field user-state observer, a room FSM observer and a
 * performance observer, and fires a first equipment fetch. Equipment state arrives both from state
 * callbacks and from queryEquipmentInfo, and both feed the inherited update methods and
 * equipmentLiveData. The flags requestInFlight, equipmentLoaded and equipmentPulled stop
 * overlapping fetches and keep retrying until one succeeds.
 */
package com.edu.classroom.user

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.permission.PermissionUtils
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.MessageState
import com.edu.classroom.message.fsm.StateSubscriber
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.user.api.EquipmentLogger
import com.edu.classroom.user.api.EquipmentReporter
import com.edu.classroom.user.api.IUserApi
import com.edu.classroom.user.api.UserInfoEntity
import com.edu.classroom.user.api.UserInfoLogger
import com.edu.classroom.user.api.UserStudentListService
import com.edu.classroom.user.repo.UserRepository
import edu.drariza.common.RtcRoomToPush
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserPerformanceState
import edu.drariza.common.UserStreamMode
import edu.drariza.student.list.StudentListChannelData
import edu.drariza.student.list.StudentStatus
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.GetUserEquipmentResponse
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ClassroomScope
open class UserInfoManager @Inject constructor(
        roomId: String,
        messageDispatcher: MessageSession,
        private val userStateManager: StateSubscriber,
        userRepository: UserRepository,
        private val fsmManager: FsmManager) : AbstractPushManager(roomId, messageDispatcher, userRepository), UserStudentListService, RoomLifecycleObserver {
    private val logTag = "UserInfoManager"
    /**
     * Keyed by uid and filled on demand by getUserInfo. Entries are never removed here.
     */
    private val userInfos = mutableMapOf<String, UserInfoEntity>()
    /**
     * Read only to choose the log level for the local user's own status.
     */
    private val myUid: String by lazy {
        ClassroomConfig.requireConfig().accountInfo.userId()
    }
    private val userInfoListLiveData = MutableLiveData<List<UserInfoEntity>>()

    /**
     * Set before a request starts and cleared in both the success and error handlers. While it is
     * set, further pullEquipmentInfo calls return at once.
     */
    private var requestInFlight = false

    /** 设备信息是否已拉取成功 */
    protected var equipmentLoaded = false
    /** 房间状态回调是否已触发过设备信息拉取 */
    protected var equipmentPulled = false

    /**
     * Starts at 0, so only performance states with a version of 1 or higher are ever accepted.
     */
    private var performanceVersion = 0
    private var performanceLiveData = MutableLiveData<UserPerformanceState>()
    /**
     * getUserInfo creates any unknown uid first, so every key in the push has an entry.
     * filterNotNull therefore drops nothing. Only the users named in this push are posted, not the
     * full map.
     */
    private fun updateStudentStatuses(studentStatusMap: Map<String, StudentStatus>) {
        for ((uid, status) in studentStatusMap) {
            getUserInfo(uid).setStudentStatus(status)
        }
        userInfoListLiveData.postValue(studentStatusMap.map { userInfos[it.key] }.filterNotNull())
    }

    private fun subscribeToChannels() {
        messageDispatcher.addTopicCallback("student_list", object : ValueCallback2<StudentListChannelData> {
            override fun onValue(data: StudentListChannelData?) {
                // A null push is dropped before any status update or logging.
                if (data == null) return
                onStudentListPush(data)
                for ((uid, studentStatus) in data.student_status_map) {
                    val audio = studentStatus?.audio_status
                    val video = studentStatus?.video_status
                    // The local user's audio and video flags are logged at info level. Everyone
                    // else's go to verbose.
                    if (myUid == uid) {
                        UserInfoLogger.INSTANCE.i("$uid audio {push : ${audio?.enable_push} open :${audio?.is_open} auth:${audio?.has_auth} }" +
                                " video {push : ${video?.enable_push} open :${video?.is_open} auth:${video?.has_auth} }")
                    } else {
                        UserInfoLogger
                                .INSTANCE.v("$uid audio {push : ${audio?.enable_push} open :${audio?.is_open}" +
                                        " auth:${audio?.has_auth} }" +
                                        " video {push : ${video?.enable_push} open :${video?.is_open} auth:${video?.has_auth} }")
                    }
                }
            }
        })
        // Any of the four values may be null. Each non-null value is applied and the results are
        // ORed, so one change posts equipmentInfo.
        userStateManager.observeQuad<UserCameraState, UserMicrophoneState, RtcRoomToPush, UserStreamMode>(logTag, "user_camera_state", "user_micro_state", "rtc_room_to_push", "user_stream_mode") { camera, micro, rtc_room_to_push, stream_mode ->
            var needupdate = false
            micro?.apply {
                needupdate = needupdate or this@UserInfoManager.updateMicrophoneState(this)
            }
            camera?.apply {
                needupdate = needupdate or this@UserInfoManager.updateCameraState(this)
            }
            rtc_room_to_push?.apply {
                needupdate = needupdate or this@UserInfoManager.updateRtcRoomType(this)
            }
            EquipmentLogger.INSTANCE.i("needupdate : $needupdate")
            // Looks up the room id by the push type key. The result is null when rtc_room_to_push
            // is null or its key was not mapped in handleMessage.
            EquipmentReporter.reportEquipmentState(micro, camera, rtc_room_to_push, stream_mode, roomTypeMap[rtc_room_to_push?.rtc_room_type_key])
            // Applied on every callback, even when stream_mode is null.
            equipmentInfo.setStreamMode(stream_mode)
            if (needupdate) {
                equipmentLiveData.postValue(equipmentInfo)
            }
            // 设备信息尚未拉取成功时重新拉取
            if (!equipmentLoaded) {
                // Each state callback retries until a fetch succeeds. requestInFlight stops a
                // retry while one is still pending.
                pullEquipmentInfo()
            }
        }
        // Fires the first fetch right away. If the room event arrives while this request is in
        // flight, that pull returns early and equipmentPulled stays true, so the room path never
        // tries again.
        pullEquipmentInfo()
        observeRoom()

        userStateManager.observe<UserPerformanceState>(logTag, "user_performance_state") { participantPerformance ->
            participantPerformance?.let {
                // Only a strictly higher version replaces the current value. For example, with 3
                // stored, versions 3 and 2 are ignored and 4 is accepted.
                if (it.version > performanceVersion) {
                    performanceLiveData.value = it
                    performanceVersion = it.version
                }
            }
        }
    }

    private fun observeRoom() {
        fsmManager.observe<MessageState>(this@UserInfoManager.logTag, "room") {
            if (!equipmentPulled) {
                equipmentPulled = true
                pullEquipmentInfo()
            }
        }
    }

    /**
     * Open so a subclass can replace or disable the request.
     */
    open fun pullEquipmentInfo() {
        if (requestInFlight) {
            return
        }
        requestInFlight = true
        // The request runs on the io scheduler, and both handlers run on the main thread.
        IUserApi.getUserApi().queryEquipmentInfo(GetUserEquipmentRequest(this@UserInfoManager.roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetUserEquipmentResponse> {
                    // Cleared before the response is applied, so a later call can start a new
                    // request.
                    requestInFlight = false
                    // Marked loaded even when the response is null, which ends the retries from
                    // the state callback.
                    equipmentLoaded = true
                    it?.run {
                        this@UserInfoManager.equipmentInfo.setBeautyMode(this.user_beauty_mode)
                        this@UserInfoManager.updateMicrophoneState(this.user_microphone_state)
                        this@UserInfoManager.updateCameraState(this.user_camera_state)
                        this@UserInfoManager.updateRtcRoomType(this.rtc_room_to_push)
                        EquipmentReporter.reportEquipmentStateIdl(
                                this.user_microphone_state, this.user_camera_state,
                                this.rtc_room_to_push, true,
                                roomTypeMap[rtc_room_to_push?.rtc_room_type_key])
                        // Posts unconditionally, unlike the state callback, which posts only when
                        // something changed.
                        this@UserInfoManager.equipmentLiveData.postValue(this@UserInfoManager.equipmentInfo)
                    }
                }, Consumer<Throwable> {
                    UserInfoLogger.INSTANCE.e("updateEquipmentInfo error", it)
                    EquipmentReporter.reportEquipmentStateIdl(null, null, null, true, null)
                    requestInFlight = false
                })
    }

    /**
     * A null status map is skipped entirely.
     */
    override fun onStudentListPush(message: StudentListChannelData) {
        message.student_status_map?.let {
            updateStudentStatuses(it)
        }
    }

    /**
     * Nothing is buffered here, so this completes immediately.
     */
    override fun flush(): Completable {

        return Completable.complete()
    }


    /**
     * Nothing runs until the Completable is subscribed.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            PermissionUtils.initialize()
            // Creates or reuses the entry for user_id and sets its nickname and avatar.
            result.userInfo?.apply {
                val userInfoEntity = getUserInfo(this.user_id)
                userInfoEntity.setNickname(user_name)
                userInfoEntity.setAvatarUrl(this.avatar_url)
            }
            // Only LiveRoomInfo carries RTC config. The main room and each deputy room map their
            // type key to a room id, and a later entry with the same key overwrites an earlier
            // one.
            if (result is LiveRoomInfo) {
                val rtcConfig = result.rtcConfig
                val juniorRtcConfigList = result.deputyRooms
                val rtcRoomType = rtcConfig.rtc_room_type_key
                val rtcRoomId = rtcConfig.rtc_room_id
                roomTypeMap[rtcRoomType] = rtcRoomId
                for (item in juniorRtcConfigList) {
                    roomTypeMap[item.rtc_room_type_key] = item.rtc_room_id
                }
            }
            // Called after roomTypeMap is filled, so callbacks that look up room ids can find this
            // room's entries.
            subscribeToChannels()

        }
    }

    /**
     * Get-or-create, so repeated calls for one uid return the same mutable entity.
     */
    override fun getUserInfo(uid: String): UserInfoEntity {
        return userInfos[uid] ?: let {
            val userInfo = UserInfoEntity(uid)
            userInfos[uid] = userInfo
            return userInfo
        }
    }

    /**
     * The qualified super call selects the RoomLifecycleObserver default implementation.
     */
    override fun onAppBackground() {
        super<RoomLifecycleObserver>.onAppBackground()

    }

    override fun onAppForeground() {
        super<RoomLifecycleObserver>.onAppForeground()
    }


}
