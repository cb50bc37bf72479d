/*
 * Launches the app against ClassroomServer and checks three things. The registered
 * IClassroomService must be ClassroomService, and the classroom config must carry the host set
 * before launch. A second Classroom.initialize with the same config must throw, showing the setup
 * already ran.
 */
package com.edu.classroom

import com.bytedance.ep.StartApp
import com.bytedance.ep.i_classroom.IClassroomService
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.core.Classroom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.classroom.ClassroomServer
import java.util.concurrent.TimeUnit

/** The app's start sets the classroom SDK up (ClassroomService -> SceneInitializer -> Classroom.initialize) once. */
@RunWith(RobolectricTestRunner::class)
class ClassroomStartTest {
    @Test
    fun appStartInitialisesTheClassroomOnce() {
        // Set before launch, since the config's host is compared with it below.
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        StartApp().apply { launch(); tap("Agree") }
        assertTrue(ServiceManager.getService(IClassroomService::class.java) is ClassroomService)
        val config = ClassroomConfig.requireConfig()
        assertEquals(ClassroomServer.start().host(), config.networkConfig.host)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the Gecko start posted by initialize
        // Idling first lets the posted start finish, so the throw comes from the repeated
        // initialize.
        assertThrows(RuntimeException::class.java) { Classroom.initialize(config) }
    }
}
