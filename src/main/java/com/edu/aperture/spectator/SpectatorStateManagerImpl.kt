/*
 * Holds the spectator state that the two closure classes in this package read and update: the last
 * applied microphone and camera states, the current and previous push-room ids, the
 * room-type-to-room-id map and the child's last known status. handleMessage fills the map from
 * LiveRoomInfo, and the first closure reads it to resolve a push room's id. The comparison and
 * readiness helpers decide whether a new state must be applied and what may be pulled.
 */
package com.edu.aperture.spectator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.MessageSender
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.SpectatorStateMarker
import com.edu.classroom.roomevent.RoomEventListener
import com.edu.classroom.roomevent.SpectatorStateListener
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserCurStatus
import edu.drariza.common.UserMicrophoneState
import io.reactivex.Completable
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@ClassroomScope
class SpectatorStateManagerImpl @Inject constructor(
    private val spectatorStateMessageManager: SpectatorStateMarker,
    internal var messageMergeManager: MessageSender
) : RoomEventListener, CoroutineScope by MainScope() {
    internal var microphoneState: UserMicrophoneState? = null
    internal var cameraState: UserCameraState? = null

    // 対応するpushRoomのroomId
    internal var rtcRoomId: String = ""

    /**
     * Room id the last state was applied to. It is compared with rtcRoomId to decide whether the
     * old room's stream must be stopped, and it stays empty until the first state change.
     */
    internal var lastRtcRoomId: String = ""

    /**
     * Compares field by field. If no camera state is stored yet, the safe call yields null, which
     * never equals a Boolean, so the result is false.
     */
    private fun isSameCameraState(cameraState: UserCameraState): Boolean {
        return cameraState.camera_open == this.cameraState?.camera_open && cameraState.has_auth == this.cameraState?.has_auth && cameraState.enable_push_video == this.cameraState?.enable_push_video
    }

    private fun isSameMicrophoneState(microphoneState: UserMicrophoneState): Boolean {
        return microphoneState.microphone_open == this.microphoneState?.microphone_open && microphoneState.has_auth == this.microphoneState?.has_auth && microphoneState.enable_push_audio == this.microphoneState?.enable_push_audio
    }

    /**
     * True only when both new states are non-null, both match the stored ones and the room id
     * equals lastRtcRoomId. A null state therefore always counts as a change and is applied again
     * on every call.
     */
    internal fun isSameState(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?,
        rtcRoomId: String
    ): Boolean {
        return (microphoneState != null && cameraState != null) && isSameMicrophoneState(
            microphoneState
        ) && isSameCameraState(cameraState) && this.lastRtcRoomId == rtcRoomId
    }

    /**
     * All three flags must be true for video to be pulled; a single false flag disables it.
     */
    internal fun isCameraReady(cameraState: UserCameraState): Boolean {
        return (cameraState.camera_open && cameraState.has_auth && cameraState.enable_push_video)
    }

    internal fun isMicrophoneReady(microphoneState: UserMicrophoneState): Boolean {
        return (microphoneState.microphone_open && microphoneState.has_auth && microphoneState.enable_push_audio)
    }

    override fun flush(): Completable {
        return Completable.complete()
    }

    /**
     * Maps rtc_room_type_key to rtc_room_id. A later message with the same key overwrites the id,
     * and nothing here removes entries.
     */
    internal var roomToPushMap = HashMap<String, String>()

    /**
     * Only LiveRoomInfo updates the map, writing the main room first and then the deputy rooms, so
     * a deputy room sharing the main room's key replaces its id. Other message types only log the
     * current map.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        when (result) {
            is LiveRoomInfo -> {
                val mainRoom = result.rtcConfig
                val roomList = result.deputyRooms
                roomToPushMap[mainRoom.rtc_room_type_key] = mainRoom.rtc_room_id
                roomList.forEach {
                    roomToPushMap[it.rtc_room_type_key] = it.rtc_room_id
                }
            }
        }
        SpectatorLog.instance.i("roomToPushMap: ${roomToPushMap.map { it.value }}")
        return Completable.complete()
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    /**
     * Starts as Unknown, so the first reported status other than Unknown notifies the listeners.
     */
    internal var userStatus: UserCurStatus? = UserCurStatus.Unknown

    /**
     * Copy-on-write set, so listeners can be added or removed while the second closure iterates
     * over it.
     */
    internal val listeners = CopyOnWriteArraySet<SpectatorStateListener>()

    /**
     * Exposed as read-only LiveData; the first closure casts it back to MutableLiveData to post
     * camera states.
     */
    val cameraStateLiveData: LiveData<UserCameraState> = MutableLiveData()

    val microphoneStateLiveData: LiveData<UserMicrophoneState> = MutableLiveData()
}
