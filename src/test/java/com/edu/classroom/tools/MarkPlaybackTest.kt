/*
 * Sets up the local ClassroomServer and its room before entering anything, then enters room 4011
 * as a student in the playback scene and waits for the mark list. The room's services are read
 * from the classroom fragment's scene config, which is keyed by interface class, so the test
 * checks the same mark provider the room runs.
 */
package com.edu.classroom.tools

import com.bytedance.ep.StartApp
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.await
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import com.edu.classroom.tools.mark.MarkService
import com.edu.classroom.ui.framework.BaseClassroomFragment
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.mark.MarkInfo
import edu.drariza.mark.MarkUserType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ClassroomServer
import stubserver.classroom.MarkEndpoints

/**
 * From the app's start a student opens a closed room as playback: the marks taken in the room are listed from the
 * classroom server replacement by the mark provider the playback room starts.
 */
@RunWith(RobolectricTestRunner::class)
class MarkPlaybackTest {
    @Test
    fun playbackListsTheMarksTakenInTheRoom() {
        val server = ClassroomServer.start()
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        val app = StartApp().apply { launch(); tap("Agree") }
        server.rooms().room("4011").apply {
            // The room goes through teaching first and then a normal close, so it ends as a room
            // that was held rather than one that never started.
            setStatus(Fsm.RoomStatus.DuringTeaching, null, null)
            setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal, "")
        }
        val mark = MarkInfo("mark-1", "mark-1.webp", 5L, 5L, MarkUserType.Student)
        MarkEndpoints.add("4011", mark)
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("4011", "", Scene.Playback, 1, ClientType.ClientTypeStudentNormal), null)
        val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val services = (fragments.findFragmentByTag("classroom_fragment") as BaseClassroomFragment).dependencyProvider.sceneConfig.services
        // The cast throws ClassCastException if the scene registered some other MarkService type.
        val marks = services[MarkService::class.java] as MarkProvider
        // The list is compared by equals with the registered object, and it is polled because the
        // list may fill after the fragment appears.
        await { marks.markList.value == listOf(mark) }
    }
}
