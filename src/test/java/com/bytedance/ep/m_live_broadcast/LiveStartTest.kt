package com.bytedance.ep.m_live_broadcast

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import com.bytedance.ep.StartApp
import com.bytedance.ep.m_live_broadcast.util.LiveRoomStore
import com.bytedance.ep.m_update.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
class LiveStartTest {
    @Test
    fun theStartScreenPreviewsTheChosenCameraAndCreatesTheTeachersRoom() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        shadowOf(app.shown.application).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        app.call("tt_route_app", "openNativeRoute", """{"openUrl":"/live/start"}""")
        val start = app.open(shadowOf(app.shown).nextStartedActivity) as LiveBroadcastStartActivity
        val surface = start.findViewById<SurfaceView>(R.id.preview_surface_view)
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        start.findViewById<View>(R.id.start_view).performClick()
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())

        start.findViewById<View>(R.id.submit_view).performClick()
        await { LiveRoomStore.roomId.isNotEmpty() }
        assertTrue(LiveRoomStore.roomId.toLong() > 0)
        assertTrue(LiveRoomStore.isFrontCameraLastUsed)
    }
}
