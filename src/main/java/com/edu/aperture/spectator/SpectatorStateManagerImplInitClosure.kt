/*
 * Applies a new spectator state. It resolves the push room's id and skips all work if nothing
 * changed. Otherwise it publishes both states, tells the previous room to stop pulling and tells
 * the current room what to pull. The owner's stored states and lastRtcRoomId are written only at
 * the end, so the comparison always sees the previously applied state.
 */
package com.edu.aperture.spectator

import androidx.lifecycle.MutableLiveData
import edu.drariza.common.RtcRoomToPush
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserCurStatus
import edu.drariza.common.UserMicrophoneState
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.MessageTag

internal class SpectatorStateManagerImplInitClosure(private val owner: SpectatorStateManagerImpl) :
    (UserMicrophoneState?, UserCameraState?, RtcRoomToPush?, String?, UserCurStatus?) -> Unit {
    override fun invoke(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?,
        pushRoom: RtcRoomToPush?,
        targetUid: String?,
        childUserStatus: UserCurStatus?
    ) {
        SpectatorLog.instance.i("spectator ------>1")
        // 获取rtcRoomId
        owner.rtcRoomId = pushRoom?.rtc_room_type_key?.let { owner.roomToPushMap[it] } ?: ""

        SpectatorLog.instance.i("rtcRoomId: ${owner.rtcRoomId}  lastRtcRoomId: ${owner.lastRtcRoomId} targetUid: $targetUid")

        // 状态判断
        if (!owner.isSameState(
                microphoneState,
                cameraState,
                owner.rtcRoomId
            )
        ) {
            // A null state means that media is not pulled.
            val enablePullAudio = microphoneState?.let { owner.isMicrophoneReady(it) } ?: false
            val enablePullVideo = cameraState?.let { owner.isCameraReady(it) } ?: false
            SpectatorLog.instance.i("enable pull audio: $enablePullAudio -- mic_open: ${microphoneState?.microphone_open ?: false} has_auth: ${microphoneState?.has_auth ?: false} enable_pull_audio: ${microphoneState?.enable_push_audio ?: false}")
            SpectatorLog.instance.i("enable pull video: $enablePullVideo -- camera_open: ${cameraState?.camera_open ?: false} has_auth: ${cameraState?.has_auth ?: false} enable_pull_audio: ${cameraState?.enable_push_video ?: false}")
            // 传递一个状态给外部
            (owner.cameraStateLiveData as MutableLiveData<UserCameraState>).postValue(cameraState)
            (owner.microphoneStateLiveData as MutableLiveData<UserMicrophoneState>).postValue(microphoneState)

            // 先停一下以前的拉流
            if (owner.lastRtcRoomId != owner.rtcRoomId) {
                SpectatorLog.instance.i("stop pull stream rtcRoomId: ${owner.lastRtcRoomId}")
                owner.messageMergeManager.sendToUser(
                    owner.lastRtcRoomId,
                    MessageTag.SPECTATOR,
                    UserStream(targetUid ?: "", false, false)
                )
            }

            // Only a child reported as Foreground or Background gets the computed audio and video
            // flags. Any other status, including null, sends false for both.
            if (UserCurStatus.Foreground == childUserStatus || UserCurStatus.Background == childUserStatus) {
                SpectatorLog.instance.i("start pull stream rtcRoomId: ${owner.rtcRoomId} child is onLine")
                owner.messageMergeManager.sendToUser(
                    owner.rtcRoomId,
                    MessageTag.SPECTATOR,
                    UserStream(
                        targetUid ?: "",
                        enablePullAudio,
                        enablePullVideo
                    )
                )
            } else {
                SpectatorLog.instance.i("start pull stream rtcRoomId: ${owner.rtcRoomId} child is offLine")
                owner.messageMergeManager.sendToUser(
                    owner.rtcRoomId,
                    MessageTag.SPECTATOR,
                    UserStream(targetUid ?: "", false, false)
                )
            }

            // Stored last so that the next call compares against what was just sent.
            owner.lastRtcRoomId = owner.rtcRoomId
            owner.microphoneState = microphoneState
            owner.cameraState = cameraState
        } else {
            SpectatorLog.instance.i("spectator is same state")

        }
    }
}
