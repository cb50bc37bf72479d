package com.drariza.scene.teach

import android.os.Looper
import com.bytedance.ep.StartApp
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.fragment.live.LiveStudentSceneClassroomFragment
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ClassroomServer

/** From the app's start a student enters a live room: the student template's fragment installs each of its components. */
@RunWith(RobolectricTestRunner::class)
class ClassroomScreenTest {
    @Test
    fun studentTemplateInstallsItsComponents() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2002", "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        assertTrue(activity is PortraitClassroomActivity)
        val fragments = activity.supportFragmentManager
        val end = System.currentTimeMillis() + 15_000
        while (fragments.findFragmentByTag("classroom_fragment") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.findFragmentByTag("classroom_fragment") is LiveStudentSceneClassroomFragment)
        // The feedback component only holds a block (no fragment); the other four are shown.
        assertEquals(listOf("RTCTeacherPullFragment", "RoomInfoFragment", "ChatStudentFragment", "InteractiveStudentFragment"),
            fragments.fragments.filterIsInstance<SceneComponentFragment>().filter { it.view?.isShown == true }.map { it.javaClass.simpleName })
    }
}
