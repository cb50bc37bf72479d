/*
 * Builds the live teacher scene component on top of the base component, using a user id, the
 * teacher client type and empty room and session ids. It then checks that the RoomManager entry in
 * the component's services map is a LiveRoomManager.
 */
package com.edu.classroom.core

import android.app.Application
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.room.LiveRoomManager
import com.edu.classroom.room.RoomManager
import com.edu.classroom.room.TestClassroom
import edu.drariza.common.ClientType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The teacher's live scene graph, built as RoomConfig builds it, hands out the room manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassroomGraphTest {
    @Test
    fun teacherLiveGraphHandsOutTheRoomManager() {
        TestClassroom.init(RuntimeEnvironment.getApplication())
        val graph = ClassroomComponentImpl3.newBuilder().baseComponent(BaseComponent.baseComponent)
            .userId("1006").clientType(ClientType.ClientTypeTeacherNormal).roomId("").scene(Scene.Live)
            .sessionId("").build()
        // Only the type of the services entry is checked, so empty room and session ids are
        // enough.
        assertTrue(graph.services[RoomManager::class.java] is LiveRoomManager)
    }
}
