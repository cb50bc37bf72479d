/*
 * Opens the live start screen through the home's route channel, with ClassroomServer set as the
 * host, two cameras registered (0 back, 1 front) and camera and audio permissions granted. The
 * preview opens camera 0 once its surface exists, and start_view switches to camera 1. Submitting
 * creates a room whose id LiveRoomStore keeps, with the front camera flagged. The start screen
 * then launches the classroom, where a teacher member must come online, and finishes.
 */
package com.bytedance.ep.m_live_broadcast

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import com.bytedance.ep.StartApp
import com.bytedance.ep.m_live_broadcast.util.LiveRoomStore
import com.bytedance.ep.m_update.await
import com.drariza.scene.teach.ClassroomActivity
import com.edu.classroom.ClassroomService
import edu.drariza.common.ClientType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubserver.classroom.ClassroomServer

@RunWith(RobolectricTestRunner::class)
class LiveStartTest {
    @Test
    fun theStartScreenPreviewsTheChosenCameraCreatesTheTeachersRoomAndEntersIt() {
        val classroom = ClassroomServer.start()
        // The host setting is set before the app starts, so the classroom service is pointed at
        // the local server.
        System.setProperty(ClassroomService.HOST_SETTING, classroom.host())
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        shadowOf(app.shown.application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        app.call("tt_route_app", "openNativeRoute", """{"openUrl":"/live/start"}""")
        val start = app.open(shadowOf(app.shown).nextStartedActivity) as LiveBroadcastStartActivity
        val surface = start.findViewById<SurfaceView>(R.id.preview_surface_view)
        // The surface's callbacks are invoked by hand, and this is what opens camera 0, as the
        // next assert shows.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        start.findViewById<View>(R.id.start_view).performClick()
        // Camera 1 is the front camera registered above, which the flag checked after submit
        // relies on.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())

        start.findViewById<View>(R.id.submit_view).performClick()
        await { LiveRoomStore.roomId.isNotEmpty() }
        // roomId is held as a string, so it is parsed before checking that it is positive.
        assertTrue(LiveRoomStore.roomId.toLong() > 0)
        assertTrue(LiveRoomStore.isFrontCameraLastUsed)
        // The live service enters the new room in the classroom as its teacher; entering closes the start screen.
        await { shadowOf(start).peekNextStartedActivity() != null }
        assertTrue(app.open(shadowOf(start).nextStartedActivity) is ClassroomActivity)
        val room = classroom.rooms().room(LiveRoomStore.roomId)
        // room.members is read again on each wait round until a member with the normal teacher
        // client type is online.
        await { room.members.values.any { it.online && it.clientType == ClientType.ClientTypeTeacherNormal } }
        assertTrue(room.members.values.any { it.online && it.clientType == ClientType.ClientTypeTeacherNormal })
        await { start.isFinishing }
        assertTrue(start.isFinishing)
    }
}
