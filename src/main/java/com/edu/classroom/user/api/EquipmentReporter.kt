/*
 * Turns camera and microphone permission and state data into key/value Bundles and sends each one
 * to EquipmentLogger.INSTANCE.i under a fixed event name. The methods keep no state and do not
 * call one another. A nullable input that is null leaves its keys out of the bundle instead of
 * writing a default. The two user state reports share the camera, microphone and room keys and
 * differ only in their last field: the stream mode name or a success flag.
 */
package com.edu.classroom.user.api

import android.os.Bundle

import edu.drariza.common.RtcRoomToPush
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserStreamMode

/**
 * A singleton with no fields, so every report depends only on its arguments.
 */
object EquipmentReporter {

    /**
     * Logs both flags exactly as passed, so a caller can record a failed permission request as
     * well as a successful one.
     */
    fun reportCameraAuth(hasCameraAuth: Boolean, success: Boolean) {
        EquipmentLogger.INSTANCE.i("equipment_camera_auth_report", Bundle().apply {
            putBoolean("hasCameraAuth", hasCameraAuth)
            putBoolean("success", success)
        })
    }

    fun reportMicrophoneAuth(hasMicrophoneAuth: Boolean, success: Boolean) {
        EquipmentLogger.INSTANCE.i("equipment_mic_auth_report", Bundle().apply {
            putBoolean("hasMicrophoneAuth", hasMicrophoneAuth)
            putBoolean("success", success)
        })
    }

    fun reportEquipmentState(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?,
        roomInfo: RtcRoomToPush?,
        cameraMode: UserStreamMode?,
        roomId: String?
    ) {
        val params = Bundle().apply {
            // Each group of keys is added only when its object is non-null, so a missing camera
            // state means cameraOpen and the other camera keys are absent rather than false.
            cameraState?.let {
                putBoolean("cameraOpen", it.camera_open)
                putBoolean("enablePushVideo", it.enable_push_video)
                putBoolean("hasCameraAuth", it.has_auth)
                putInt("cameraVersion", it.version)
            }
            microphoneState?.let {
                putBoolean("microphoneOpen", it.microphone_open)
                putBoolean("enablePushAudio", it.enable_push_audio)
                putBoolean("hasMicrophoneAuth", it.has_auth)
                putInt("microVersion", it.version)
            }
            roomInfo?.let {
                // The room key takes the separate roomId argument, and the group is written only
                // when roomInfo is non-null. If roomInfo is null, no room key is written even when
                // roomId is given. Only the version comes from roomInfo.
                putString("roomId", roomId)
                putInt("roomIdVersion", it.version)
            }
            // Stores the enum constant's name as a string, not its ordinal.
            cameraMode?.let { putString("cameraStreamMode", it.name) }
        }

        EquipmentLogger.INSTANCE.i("equipment_state_change", params)
    }

    /**
     * Uses the same camera, microphone and room keys as reportEquipmentState but drops the stream
     * mode and adds a success flag.
     */
    fun reportEquipmentStateIdl(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?,
        roomInfo: RtcRoomToPush?,
        success: Boolean,
        roomId: String?
    ) {
        val params = Bundle().apply {
            cameraState?.let {
                putBoolean("cameraOpen", it.camera_open)
                putBoolean("enablePushVideo", it.enable_push_video)
                putBoolean("hasCameraAuth", it.has_auth)
                putInt("cameraVersion", it.version)
            }
            microphoneState?.let {
                putBoolean("microphoneOpen", it.microphone_open)
                putBoolean("enablePushAudio", it.enable_push_audio)
                putBoolean("hasMicrophoneAuth", it.has_auth)
                putInt("microVersion", it.version)
            }
            roomInfo?.let {
                putString("roomId", roomId)
                putInt("roomIdVersion", it.version)
            }
            // Unlike the optional groups above, success is always written.
            putBoolean("success", success)
        }

        EquipmentLogger.INSTANCE.i("equipment_state_idl", params)
    }

    /**
     * Teacher-side report: the integer statuses are logged raw with no mapping, and only
     * cameraState and localMediaOpen are optional.
     */
    fun reportTeacherEquipmentState(
        audioStatus: Int,
        videoStatus: Int,
        streamMode: Int,
        teacherRoomStatus: Int,
        highCameraOpen: Boolean,
        screenShareOpen: Boolean,
        globalEnablePushAudio: Boolean,
        cameraState: UserCameraState?,
        teacherPushDualStream: Boolean,
        localMediaOpen: Boolean?
    ) {
        val params = Bundle().apply {
            putInt("audioStatus", audioStatus)
            putInt("videoStatus", videoStatus)
            putInt("streamMode", streamMode)
            putInt("teacherRoomStatus", teacherRoomStatus)
            putBoolean("highCameraOpen", highCameraOpen)
            putBoolean("screenShareOpen", screenShareOpen)
            putBoolean("globalEnablePushAudio", globalEnablePushAudio)
            cameraState?.let {
                putBoolean("cameraOpen", it.camera_open)
                putBoolean("enablePushVideo", it.enable_push_video)
                putBoolean("hasCameraAuth", it.has_auth)
                putInt("cameraVersion", it.version)
            }
            putBoolean("teacherPushDualStream", teacherPushDualStream)
            // A null value leaves the key out, so a reader can tell "unknown" apart from false.
            localMediaOpen?.let { putBoolean("localMediaOpen", it) }
        }

        EquipmentLogger.INSTANCE.i("teacher_equipment_state_change", params)
    }
}
