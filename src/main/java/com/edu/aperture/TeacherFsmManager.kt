/*
 * Mirrors the teacher's equipment state from the "equipment" FSM field into LiveData, reports it,
 * and publishes the teacher id from room info. initFsm makes the subscription from the init block
 * during construction, and it lives until release disposes it. Each equipment update compares
 * incoming fields with the current LiveData values, writes the ones that differ and, if any
 * reportable change happened, sends one report built from the incoming data. The forceUpdate flag
 * makes the next update write and report every field regardless of equality.
 */
package com.edu.aperture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.TeacherStateController
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.user.api.EquipmentReporter
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.HighCameraState
import edu.drariza.common.LocalMediaState
import edu.drariza.common.RtcEquipment
import edu.drariza.common.ScreenShareState
import edu.drariza.common.SettingStatus
import edu.drariza.common.TeacherState
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserVideoMode
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

@ClassroomScope
open class TeacherFsmManager @Inject constructor(
    private val fsmManager: FsmManager,
    val validStreamManager: StreamUpdater,
    val apertureProvider: RtcStreamController
) : TeacherStateController, CoroutineScope {

    private val coroutineScope = MainScope()
    private val tag = "TeacherFsmManager"

    open val settingStatus = MutableLiveData<SettingStatus>()
    private val cameraOn = MutableLiveData<Boolean>()
    open val highCameraState = MutableLiveData<HighCameraState>()
    open val screenShareState = MutableLiveData<ScreenShareState>()
    open val localMediaState: LiveData<LocalMediaState> = MutableLiveData<LocalMediaState>()
    open val teacherId: LiveData<String> = MutableLiveData<String>()
    open val microphoneState = MutableLiveData<UserMicrophoneState>()
    open val cameraState = MutableLiveData<UserCameraState>()
    private val teacherState: LiveData<TeacherState> =
        MutableLiveData<TeacherState>()

    override fun getTeacherStateLiveData(): LiveData<TeacherState> {
        return teacherState
    }

    open val videoMode = MutableLiveData<UserVideoMode>()

    /**
     * When true, the next equipment update writes and reports every field except the
     * camera-enabled flag, which is still compared normally.
     */
    protected var forceUpdate = false


    /**
     * Coroutines launched on this manager run in the MainScope created above.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun getEnabledLiveData(): MutableLiveData<Boolean> {
        return cameraOn
    }

    override fun flush(): Completable {
        return Completable.complete()
    }

    /**
     * A null teacher_id skips the stream update but is still posted as is.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        // The work runs only when the returned Completable is subscribed.
        return Completable.fromAction {
            val teacherID = result.roomInfo.teacher_id
            ApertureLogger.INSTANCE.i("teacherID : $teacherID")
            teacherID?.let {
                validStreamManager.updateTeacherStream(
                    UserStream(teacherID, true, true),
                    result.roomInfo.room_id
                )
            }
            (teacherId as MutableLiveData).postValue(teacherID)
        }
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    private var fsmDisposable: Disposable? = null

    fun initFsm() {
        fsmDisposable = fsmManager.observe(tag, "equipment") { fieldData: CommonFieldData<EquipmentFsmField>? ->
            fieldData?.apply {
                try {
                    var report = false
                    // The !== check compares references, so a distinct but equal object still
                    // counts as a change.
                    if (data.audio_status !== settingStatus.value || forceUpdate) {
                        settingStatus.value = data.audio_status
                        report = true
                    }
                    val teacherCameraState = data.teacher_camera_state
                    // All three flags must be exactly true; a null counts as false, so
                    // camera_open=true with enable_push_video=null gives false.
                    val cameraOpen = teacherCameraState.camera_open == true
                            && teacherCameraState.enable_push_video == true
                            && teacherCameraState.has_auth == true
                    // QualityMonitor is told only when the computed value actually changes.
                    if (getEnabledLiveData().value != cameraOpen) {
                        getEnabledLiveData().value = cameraOpen
                        QualityMonitor.setTeacherCameraOpen(cameraOpen)
                        report = true
                    }
                    if (microphoneState.value != data.teacher_microphone_state || forceUpdate) {
                        microphoneState.value = data.teacher_microphone_state
                        report = true
                    }
                    if (cameraState.value != data.teacher_camera_state || forceUpdate) {
                        cameraState.value = data.teacher_camera_state
                        report = true
                    }
                    if (data.teacher_state !== getTeacherStateLiveData().value || forceUpdate) {
                        (getTeacherStateLiveData() as MutableLiveData).value = data.teacher_state
                        report = true
                    }
                    if (data.video_mode !== videoMode.value || forceUpdate) {
                        // postValue applies the value later on the main thread, so videoMode.value
                        // may still hold the previous mode until then.
                        videoMode.postValue(data.video_mode)
                        report = true
                    }
                    // The state is stored on any difference, but a report is triggered only when
                    // the open flag differs; for example, the same high_camera_open with another
                    // field changed updates the LiveData silently, unless forceUpdate is set.
                    if ((highCameraState.value != data.high_camera_state) || forceUpdate) {
                        if (highCameraState.value?.high_camera_open != data.high_camera_state.high_camera_open) {
                            report = true
                        }
                        highCameraState.value = data.high_camera_state
                    }
                    if (screenShareState.value != data.screen_share_state || forceUpdate) {
                        // This follows the same rule as the high camera: only a change in
                        // screen_share_open triggers a report.
                        if (screenShareState.value?.screen_share_open != data.screen_share_state.screen_share_open) {
                            report = true
                        }
                        screenShareState.value = data.screen_share_state

                    }
                    if (teacherPushDual.value != data.teacher_push_dual || forceUpdate) {
                        (teacherPushDual as MutableLiveData).value = data.teacher_push_dual
                        report = true
                    }
                    if (localMediaState.value != data.local_media_state || forceUpdate) {
                        (localMediaState as MutableLiveData).value = data.local_media_state
                        report = true
                    }
                    // The report uses the incoming data rather than the LiveData values, so it
                    // holds every field, including the unchanged ones.
                    if (report) {
                        EquipmentReporter.reportTeacherEquipmentState(
                            data.audio_status.value,
                            data.video_status.value,
                            data.stream_mode.value,
                            data.teacher_state.value,
                            data.high_camera_state.high_camera_open == true,
                            data.screen_share_state.screen_share_open == true,
                            data.global_enable_push_audio == true,
                            data.teacher_camera_state,
                            data.teacher_push_dual == true,
                            data.local_media_state?.local_media_open,
                        )
                    }
                    // This is reached only if every step above succeeds; an exception is swallowed
                    // and leaves the flag set for the next update.
                    forceUpdate = false
                } catch (e: Exception) {
                }
            }
        }
    }

    open val teacherPushDual: LiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Properties initialize in declaration order, so teacherPushDual and fsmDisposable are
     * declared above this block to exist before initFsm subscribes and its callback reads them.
     */
    init {
        initFsm()
    }

    /**
     * This stops equipment updates; LiveData values keep their last state.
     */
    override fun release() {
        fsmDisposable?.dispose()
    }
}
