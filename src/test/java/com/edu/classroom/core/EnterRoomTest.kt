/*
 * Enters room 2001 on the stub classroom server, first in the live scene as teacher and then as
 * student, checking after each entry that a member of that type is online. The room is moved to
 * teaching and then closed, and the test waits for every member to go offline. It then enters the
 * playback scene as a student and calls finish-and-close, start and finish through the room
 * manager, expecting success each time, and leaves. Both enter and waitUntil pump the paused main
 * looper until their condition holds, failing after 15 seconds.
 */
package com.edu.classroom.core

import android.os.Looper
import com.bytedance.ep.StartApp
import com.edu.classroom.ClassroomService
import com.edu.classroom.room.AbsRoomManager
import com.edu.classroom.room.RoomManager
import com.edu.classroom.ui.framework.ErrorResult
import com.edu.classroom.ui.framework.ValueState
import com.edu.classroom.ui.framework.viewmodel.EnterRoomViewModel
import com.edu.classroom.ui.framework.viewmodel.ViewModelFactory
import edu.drariza.common.ClientType
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ClassroomServer

/**
 * From the app's start, each scene's graph (built by RoomConfig) enters its room at the server replacement:
 * the live room as teacher and student, who leave it once it is closed; then its playback, which has no room to
 * start or finish and is left again.
 */
@RunWith(RobolectricTestRunner::class)
class EnterRoomTest {
    @Test
    fun teacherAndStudentEnterTheLiveRoomThenItsPlayback() {
        val server = ClassroomServer.start()
        // Set before the app is launched and before any room config is built.
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        StartApp().apply { launch(); tap("Agree") }
        val room = server.rooms().room("2001")
        for (type in listOf(ClientType.ClientTypeTeacherNormal, ClientType.ClientTypeStudentNormal)) {
            enter(Scene.Live, type)
            // The teacher is still online when the student enters, so the check matches on client
            // type instead of counting members.
            assertTrue(room.members.values.any { it.online && it.clientType == type })
        }
        // The room goes through DuringTeaching before Close, with a normal close info and an empty
        // message.
        room.setStatus(Fsm.RoomStatus.DuringTeaching, null, null)
        room.setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal, "")
        waitUntil { room.members.values.none { it.online } } // the live rooms leave once closed
        val playback = enter(Scene.Playback, ClientType.ClientTypeStudentNormal)
        // single throws unless exactly one member is online, so this also proves the live members
        // stayed offline.
        assertTrue(room.members.values.single { it.online }.clientType == ClientType.ClientTypeStudentNormal)
        // The services map is keyed by interface; the cast to AbsRoomManager gives access to
        // repository().
        val manager = playback.dependencyProvider.sceneConfig.services[RoomManager::class.java] as AbsRoomManager
        assertEquals(ErrNo.SUCCESS, manager.finishAndCloseRoom(null).blockingGet()?.err_no) // no room to close
        assertEquals(ErrNo.SUCCESS, manager.repository().startRoom("2001").blockingGet().err_no)
        assertEquals(ErrNo.SUCCESS, manager.repository().finishRoom("2001", null).blockingGet().err_no)
        playback.leaveRoom()
        waitUntil { room.members.values.none { it.online } }
    }

    /**
     * Builds the scene's config for room 2001, creates the view model through the factory and
     * enters. It waits until the status is a ValueState and checks the room id the server sent
     * back.
     */
    private fun enter(scene: Scene, type: ClientType): EnterRoomViewModel {
        val config = buildRoomConfig { roomId = "2001"; this.scene = scene; clientType = type }
        val viewModel = ViewModelFactory(config).create(EnterRoomViewModel::class.java)
        viewModel.enterRoom()
        waitUntil {
            (viewModel.status.value as? ErrorResult)?.let { throw it.error }
            viewModel.status.value is ValueState<*>
        }
        assertEquals("2001", viewModel.roomInfo.value?.roomInfo?.room_id)
        return viewModel
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            // Fails the test once 15 seconds have passed without the condition holding.
            assertTrue(System.currentTimeMillis() < end)
            // Runs every task queued on the paused main looper, where LiveData and view-model
            // updates land; the sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
