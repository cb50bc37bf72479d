/*
 * Connects the teacher's permission callbacks to the RTC and equipment services. Audio mute
 * updates go to the RTC layer, while camera and microphone switches go to the equipment service
 * together with the caller's completion callback. The local preview comes from the RTC user whose
 * id matches the configured account. Room messages only log entry, and flush does nothing.
 */
package com.edu.aperture.teacher

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.permission.PermissionCallback
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.user.api.UserEquipmentService
import io.reactivex.Completable
import io.reactivex.functions.Action
import javax.inject.Inject

@ClassroomScope
class TeacherLiveManager @Inject constructor(
    private val publishManager: UserEquipmentService,
    private val rtcManager: RtcApi
) : PermissionCallback {
    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun onPermissionUpdate(audioOpen: Boolean?) {
        rtcManager.setAudioMuted(audioOpen)
    }

    override fun updateCameraPermission(
        open: Boolean,
        onComplete: ((Boolean) -> Unit)?
    ) {
        publishManager.setCameraEnabled(open, onComplete)
    }

    override fun updateAudioPermission(
        open: Boolean,
        onComplete: ((Boolean) -> Unit)?
    ) {
        publishManager.setMicrophoneEnabled(open, onComplete)
    }

    override fun flush(): Completable {
        return Completable.complete()
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        // The Action is a single shared object. It runs each time the returned Completable is
        // subscribed, not when handleMessage is called.
        return Completable.fromAction(EnterRoomAction)
    }

    override fun getPreviewView(): LiveData<TextureView> {
        // Uses the configured account's own user id, so the preview is the local user's texture
        // view.
        return rtcManager.getUser(
            ClassroomConfig.requireConfig().accountInfo.userId()
        ).localTextureViewLiveData
    }

    private object EnterRoomAction : Action {
        override fun run() {
            ApertureLogger.INSTANCE.i("TeacherLiveManager enter room")
        }
    }
}
