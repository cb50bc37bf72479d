/*
 * Reports microphone and camera permission state to the server through IPermissionApi and
 * remembers the last value sent for each. initialize forgets both, so its own reportChanges sends
 * both. Later calls send a request only for a permission whose state differs from the remembered
 * one.
 */
package com.edu.classroom.base.permission

import android.Manifest
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.permission.api.IPermissionApi
import com.edu.classroom.base.rx.applySchedulers
import edu.drariza.common.UpdateCameraAuthRequest
import edu.drariza.common.UpdateMicrophoneAuthRequest

/**
 * Tells the room whether this device holds the microphone and camera permissions: initialize (on
 * entering) reports both, reportChanges reports only a permission that changed since.
 */
object PermissionUtils {
    private val logger = Logger2("permission")

    /**
     * Null means nothing has been reported yet, which differs from both true and false.
     */
    private var audioAuth: Boolean? = null
    private var cameraAuth: Boolean? = null

    @JvmStatic
    fun initialize() {
        audioAuth = null
        cameraAuth = null
        reportChanges()
    }

    fun reportChanges() {
        val config = ClassroomConfig.requireConfig()
        val roomId = config.appName
        val audio = PermissionManager.getInstance().hasPermission(config.context, Manifest.permission.RECORD_AUDIO)
        val camera = PermissionManager.getInstance().hasPermission(config.context, Manifest.permission.CAMERA)
        // The value is remembered before the request finishes; a failed request is only logged, so
        // it is not resent until the permission changes again.
        if (audio != audioAuth) {
            audioAuth = audio
            IPermissionApi.getApi().updateAudioAuth(UpdateMicrophoneAuthRequest(roomId, audio)).applySchedulers()
                .subscribe({}, { logger.e("update_microphone_auth", it) })
        }
        if (camera != cameraAuth) {
            cameraAuth = camera
            IPermissionApi.getApi().updateCameraAuth(UpdateCameraAuthRequest(roomId, camera)).applySchedulers()
                .subscribe({}, { logger.e("update_camera_auth", it) })
        }
    }
}

