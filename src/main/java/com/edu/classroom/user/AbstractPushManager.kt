/*
 * Base equipment service for one room. It tracks the user list meta topic, the camera and
 * microphone states, and the RTC room to publish to. Each stream is gated by its own version, so
 * stale or repeated pushes are dropped. Accepted camera and microphone states are written into one
 * shared UserEquipmentInfo, which is posted to LiveData only when something changed. Camera and
 * microphone permission changes go out through IUserApi, and student list queries are passed to
 * the UserRepository.
 */
package com.edu.classroom.user

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.user.api.EquipmentReporter
import com.edu.classroom.user.api.IUserApi
import com.edu.classroom.user.api.UserEquipmentInfo
import com.edu.classroom.user.api.UserEquipmentService
import com.edu.classroom.user.api.UserInfoLogger
import com.edu.classroom.user.repo.UserRepository
import edu.drariza.common.RtcRoomToPush
import edu.drariza.common.UpdateCameraAuthRequest
import edu.drariza.common.UpdateMicrophoneAuthRequest
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.student.list.ExtraDataType
import edu.drariza.student.list.FilterRules
import edu.drariza.student.list.FilterRulesRelation
import edu.drariza.student.list.GetStudentListByRulesResponse
import edu.drariza.student.list.SortRules
import edu.drariza.student.list.UserListMetaChannelData
import io.reactivex.Single

abstract class AbstractPushManager(
    val roomId: String,
    val messageDispatcher: MessageSession,
    private val userRepository: UserRepository

) : UserEquipmentService {

    /**
     * Last applied user list meta version. It starts at 0, so a push is accepted only if its
     * version is above 0.
     */
    var version: Int = 0

    /**
     * A single mutable instance that the update methods change in place; it is posted to
     * equipmentLiveData as the same object each time.
     */
    protected val equipmentInfo: UserEquipmentInfo = UserEquipmentInfo()

    protected val equipmentLiveData: MutableLiveData<UserEquipmentInfo> by lazy {
        MutableLiveData<UserEquipmentInfo>()
    }


    /**
     * Like cameraVersion and rtcRoomVersion, this starts at -1, so the first state with version 0
     * or higher is accepted.
     */
    protected var microphoneVersion: Int = -1

    protected var cameraVersion: Int = -1

    protected var rtcRoomVersion: Int = -1

    /**
     * Maps an RTC room type key to a room id for updateRtcRoomType. Nothing in this class adds
     * entries, and while the map is empty every RTC room update is rejected.
     */
    protected val roomTypeMap = hashMapOf<String, String>()

    val userListMetaLiveData: MutableLiveData<UserListMetaChannelData> = MutableLiveData()

    init {
        // Registered at construction, so this topic is handled for the manager's whole life. The
        // callback uses postValue, which works from any thread.
        messageDispatcher.addTopicCallback("user_list_meta",
            object : ValueCallback2<UserListMetaChannelData> {
                override fun onValue(data: UserListMetaChannelData?) {
                    UserInfoLogger.INSTANCE.debug("user list meta data $data")
                    // Drops null and out-of-order data: with version 5 stored, pushes with version
                    // 4 or 5 are ignored and a push with version 6 is posted.
                    if (data != null && data.version > version) {
                        userListMetaLiveData.postValue(data)
                        version = data.version
                    }
                }
            })
    }

    override fun queryStudentList(
        filterRules: List<FilterRules>,
        sortRules: List<SortRules>,
        limit: Int,
        filterRulesRelation: FilterRulesRelation,
        extraDataList: List<ExtraDataType>
    ): Single<GetStudentListByRulesResponse> {
        // Passes the rules, limit and extra data to UserRepository unchanged.
        return userRepository.queryStudentList(
            filterRules,
            sortRules,
            limit,
            filterRulesRelation,
            extraDataList
        )
    }

    /**
     * The returned Disposable is not kept, hence the lint suppression. The callback gets true or
     * false, and the same outcome is reported through EquipmentReporter.
     */
    @SuppressLint("CheckResult")
    override fun setCameraEnabled(enabled: Boolean, callback: ((Boolean) -> Unit)?) {
        IUserApi.getUserApi()
            .updateCameraAuth(UpdateCameraAuthRequest(roomId, enabled))
            .applySchedulers()
            .subscribe({
                callback?.invoke(true)
                EquipmentReporter.reportCameraAuth(enabled, true)
            },{
                callback?.invoke(false)
                EquipmentReporter.reportCameraAuth(enabled, false)
            })
    }

    /**
     * Same flow as setCameraEnabled, but for microphone permission.
     */
    @SuppressLint("CheckResult")
    override fun setMicrophoneEnabled(enabled: Boolean, callback: ((Boolean) -> Unit)?) {
        IUserApi.getUserApi()
            .updateAudioAuth(UpdateMicrophoneAuthRequest(roomId, enabled))
            .applySchedulers()
            .subscribe({
                callback?.invoke(true)
                EquipmentReporter.reportMicrophoneAuth(enabled, true)
            }, {
                callback?.invoke(false)
                EquipmentReporter.reportMicrophoneAuth(enabled, false)
            })
    }

    /**
     * Exposes the mutable LiveData as read-only LiveData.
     */
    override fun getEquipmentInfo(): LiveData<UserEquipmentInfo> = equipmentLiveData

    override fun updateEquipmentState(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?
    ) {
        // The Boolean or is not short-circuit, so the camera update still runs when the microphone
        // update already changed state. For example, a newer microphone version together with an
        // older camera version posts once.
        var isUpdate = false
        if (microphoneState != null) {
            isUpdate = isUpdate or updateMicrophoneState(microphoneState)
        }

        if (cameraState != null) {
            isUpdate = isUpdate or updateCameraState(cameraState)
        }
        // Posts the shared instance only when at least one of the states was newer.
        if (isUpdate) {
            equipmentLiveData.postValue(equipmentInfo)
        }
    }

    fun updateMicrophoneState(microphoneState: UserMicrophoneState?):Boolean {
        // Accepts only strictly newer versions; a state with the stored version counts as a
        // duplicate and returns false.
        if (microphoneState != null && microphoneState.version > microphoneVersion) {
            microphoneVersion = microphoneState.version
            equipmentInfo.microphoneState = microphoneState
            return true
        }
        return false
    }

    fun updateCameraState(cameraState: UserCameraState?): Boolean {
        if (cameraState != null && cameraState.version > cameraVersion) {
            cameraVersion = cameraState.version
            equipmentInfo.cameraState = cameraState
            return true
        }
        return false
    }

    /**
     * Resolves the pushed room type key through roomTypeMap into targetPublishRoomId.
     */
    fun updateRtcRoomType(rtcRoomType: RtcRoomToPush?): Boolean {
        if (rtcRoomType != null && rtcRoomType.version > rtcRoomVersion) {
            equipmentInfo.targetPublishRoomId =
                roomTypeMap[rtcRoomType.rtc_room_type_key] ?: ""
            // The version is recorded only when the key resolves. An unknown key sets
            // targetPublishRoomId to empty and returns false, so a later push with the same
            // version can still be applied.
            if (equipmentInfo.targetPublishRoomId.isNotEmpty()) {
                rtcRoomVersion = rtcRoomType.version
                return true
            }
        }
        return false
    }
}
