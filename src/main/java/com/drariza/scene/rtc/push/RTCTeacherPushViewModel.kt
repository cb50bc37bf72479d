/*
 * Gives the teacher push screen camera and microphone controls through two services looked up from
 * the scene config (a TeacherStateController and a PermissionCallback) and the inherited
 * rtcManager. Both lookups are lazy and cast with as?, so a missing or mismatched service gives
 * null and calls through it do nothing. Construction releases the state controller and enables
 * video before any method runs.
 */
package com.drariza.scene.rtc.push

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.drariza.scene.base.viewmodel.SceneComponentViewModel
import com.edu.classroom.TeacherStateController
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.permission.PermissionCallback

class RTCTeacherPushViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : SceneComponentViewModel(dependencyProvider, config) {

    /**
     * Resolved on first access; the init block triggers it.
     */
    private val teacherFsmManagerLazy = lazy {
        dependencyProvider.sceneConfig.services.get(TeacherStateController::class.java) as? TeacherStateController
    }

    private val teacherFsmManager: TeacherStateController?
        get() = teacherFsmManagerLazy.value

    private val teacherManagerLazy = lazy {
        dependencyProvider.sceneConfig.services.get(PermissionCallback::class.java) as? PermissionCallback
    }

    private val teacherManager: PermissionCallback?
        get() = teacherManagerLazy.value

    init {
        teacherFsmManager?.release()

        rtcManager?.setVideoEnabled(true)
    }

    val isCameraEnabled: Boolean
        get() = rtcManager.isPreviewing()

    fun getTextureLiveData(): LiveData<TextureView>? {
        return teacherManager?.getPreviewView()
    }

    /**
     * A null request is passed through unchanged; the callback then gets the preview state read
     * right after the update returns.
     */
    fun switchCamera(isPrimaryCameraEnabled: Boolean?, onSwitchCameraCallBack: Function1<Boolean, Unit>) {
        teacherManager?.onPermissionUpdate(isPrimaryCameraEnabled)
        onSwitchCameraCallBack.invoke(isCameraEnabled)
    }

    fun setCameraPublishing(isCameraPublish: Boolean) {
        teacherManager?.updateCameraPermission(isCameraPublish, null)
    }

    fun setMicrophonePublishing(isMicPublish: Boolean) {
        teacherManager?.updateAudioPermission(isMicPublish, null)
    }

}
