package com.edu.classroom.core

import android.os.Looper
import com.bytedance.ep.StartApp
import com.edu.classroom.ClassroomService
import com.edu.classroom.ui.framework.ErrorResult
import com.edu.classroom.ui.framework.ValueState
import com.edu.classroom.ui.framework.viewmodel.EnterRoomViewModel
import com.edu.classroom.ui.framework.viewmodel.ViewModelFactory
import edu.drariza.common.ClientType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ClassroomServer

/** From the app's start, each scene's graph (built by RoomConfig) enters its room at the server replacement. */
@RunWith(RobolectricTestRunner::class)
class EnterRoomTest {
    @Test
    fun teacherAndStudentEnterTheLiveRoom() {
        val server = ClassroomServer.start()
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        StartApp().apply { launch(); tap("Agree") }
        for (type in listOf(ClientType.ClientTypeTeacherNormal, ClientType.ClientTypeStudentNormal)) {
            val config = buildRoomConfig { roomId = "2001"; scene = Scene.Live; clientType = type }
            val viewModel = ViewModelFactory(config).create(EnterRoomViewModel::class.java)
            viewModel.enterRoom()
            val end = System.currentTimeMillis() + 15_000
            while (viewModel.status.value !is ValueState<*> && System.currentTimeMillis() < end) {
                (viewModel.status.value as? ErrorResult)?.let { throw it.error }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals("2001", viewModel.roomInfo.value?.roomInfo?.room_id)
            assertTrue(server.rooms().room("2001").members.values.any { it.online && it.clientType == type })
        }
    }
}
