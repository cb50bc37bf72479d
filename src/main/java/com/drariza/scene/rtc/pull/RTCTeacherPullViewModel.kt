package com.drariza.scene.rtc.pull

import android.view.TextureView
import androidx.arch.core.util.Function
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import classroom.scene.ids.RtcLogger
import com.drariza.scene.base.viewmodel.SceneComponentViewModel
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.TeacherStateController
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.rtc.api.UserStream
import edu.drariza.common.RoomInfo
import edu.drariza.common.TeacherState

class RTCTeacherPullViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : SceneComponentViewModel(dependencyProvider, config) {

    /**
     * Each controller is looked up on first use and cast with as?, so a missing or mismatched
     * component gives null and every later call on it is skipped.
     */
    private val teacherFsmManager by lazy {
        dependencyProvider.sceneConfig.services
            .get(TeacherStateController::class.java) as? TeacherStateController
    }
    private val apertureProvider by lazy {
        dependencyProvider.sceneConfig.services.get(RtcStreamController::class.java) as? RtcStreamController
    }
    private val validStreamManager by lazy {
        dependencyProvider.sceneConfig.services.get(StreamUpdater::class.java) as? StreamUpdater
    }
    val teacherState: LiveData<TeacherState>? = teacherFsmManager?.getTeacherStateLiveData()
    val teacherPresence: LiveData<Boolean>? = teacherFsmManager?.getEnabledLiveData()
    private val textureViewData = MutableLiveData<TextureView?>()
    private val textureViewLive: LiveData<TextureView?> = textureViewData

    // The controller is not released here: it is room-scoped and shared, and this fragment's view
    // model is cleared whenever the component is moved (uninstalled and reinstalled), after which
    // nothing would start the controller again.

    private fun pullTeacher(teacherId: String) {
        RtcLogger.INSTANCE.i("pullTeacher teacherId =$teacherId")
        // Asks for the teacher's stream before the view is requested, so the view lookup has a
        // stream to attach to.
        validStreamManager?.updateTeacherStream(UserStream(teacherId, true, true), ClassroomConfig.requireConfig().appName)
    }

    // Pulls the current teacher's stream whenever the room's teacher changes and publishes its video view.
    fun observeTextureView(owner: LifecycleOwner): LiveData<TextureView?> {
        var teacherViewSource: LiveData<TextureView>? = null
        val teacherViewObserver = Observer<TextureView> { textureView ->
            RtcLogger.INSTANCE.i("getTextureViewByUid")
            // Setting value requires the main thread; this holds because LiveData delivers
            // observer callbacks on the main thread.
            textureViewData.value = textureView
        }
        Transformations.map(roomManager.getRoomInfo(), TeacherIdMapper).observe(owner, Observer<String> { teacherId ->
            pullTeacher(teacherId)

            // Each new teacher id detaches the observer from the previous teacher's view source
            // before attaching it to the current one, so only the current teacher's views are
            // written into textureViewData.
            teacherViewSource?.removeObserver(teacherViewObserver)
            teacherViewSource = apertureProvider?.getTextureViewByUid(teacherId, true, null)
            teacherViewSource?.observe(owner, teacherViewObserver)

        })

        // Returns the read-only view of textureViewData, so callers cannot publish views
        // themselves.
        return textureViewLive
    }

    /**
     * A single stateless instance is reused across calls; it only extracts teacher_id and does no
     * filtering.
     */
    private object TeacherIdMapper : Function<RoomInfo, String> {
        override fun apply(input: RoomInfo): String {
            return input.teacher_id
        }
    }

}
