/*
 * Checks the room info panel of a room already in class. Before the app's student enters, a
 * teacher enters and starts the room and a second student enters, all through post. The panel
 * should then show 7007, teacher-7007, 2 online students and a class time under ten minutes. Its
 * exit button asks first, and leaving must finish the screen and mark the app's student offline on
 * the server.
 */
package com.drariza.scene.teach

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.component.roominfo.RoomInfoFragment
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.StartRoomRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student enters a room in class: the room info shows the room's name, its teacher's name, the
 * count of its online students and the time since class began; its exit button leaves the room at the server.
 */
@RunWith(RobolectricTestRunner::class)
class RoomInfoScreenTest {
    @Test
    fun roomInfoShowsTheRoomAndItsExitLeaves() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        post("room/v1/enter_room/", "teacher-7007", EnterRoomRequest("7007", ClientType.ClientTypeTeacherNormal, false, "", "", false))
        post("room/v1/start_room/", "teacher-7007", StartRoomRequest("7007"))
        // student-b makes the online count 2 once the app's student has also entered.
        post("room/v1/enter_room/", "student-b", EnterRoomRequest("7007", ClientType.ClientTypeStudentNormal, false, "", "", false))
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("7007", "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        // Kept as the system keeps it, to destroy the screen once it finishes.
        val controller = Robolectric.buildActivity(PortraitClassroomActivity::class.java, shadowOf(app.shown).nextStartedActivity).setup()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val roomInfo = fragments.fragments.filterIsInstance<RoomInfoFragment>().single().requireView()
        await { roomInfo.findViewById<TextView>(R.id.tv_room_name).text.toString() == "7007" }
        await { roomInfo.findViewById<TextView>(R.id.tv_teacher_name).text.toString() == "teacher-7007" }
        await { roomInfo.findViewById<TextView>(R.id.tv_student_count).text.toString() == "2" }
        // The pattern accepts 00:00:00 to 00:09:59, so the clock must be in hours, minutes and
        // seconds and show less than ten minutes since the start.
        await { roomInfo.findViewById<TextView>(R.id.tv_class_time).text.matches(Regex("00:0\\d:\\d\\d")) }

        val room = ClassroomServer.start().rooms().room("7007")
        // The app's student is the one normal student who is not student-b. single fails unless
        // there is exactly one.
        val student = room.members.values.single { it.clientType == ClientType.ClientTypeStudentNormal && it.userId != "student-b" }
        roomInfo.findViewById<View>(R.id.back_close).performClick()
        // In class the student is asked first; the dialog's left button leaves.
        val classroom = fragments.findFragmentByTag("classroom_fragment")!!
        await { classroom.childFragmentManager.findFragmentByTag("close_room_dialog") != null }
        (classroom.childFragmentManager.findFragmentByTag("close_room_dialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.leftBtn).performClick()
        await { activity.isFinishing }
        // The controller walks the finished activity through pause, stop and destroy, as the
        // system would. Its teardown is then expected to end the student's presence at the server.
        controller.pause().stop().destroy()
        // student was read once, before the exit. Awaiting its online flag relies on the server
        // updating that same member object.
        await { !student.online }
    }
}
