/*
 * Drives the app from launch into live room 4004 as a student, with Robolectric's
 * ConnectivityManager shadow controlling the network. Wi-Fi is set active before the room opens,
 * then dropped so RoomInfoFragment shows its child dialog; the test taps the right button and
 * restores Wi-Fi. Next it posts a finish-and-close request as the teacher and checks the activity
 * finishes with no DialogFragment left under the classroom fragment. Each step waits on the state
 * the previous one leaves, so the order cannot change.
 */
package com.drariza.scene.teach

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.ep.StartApp
import com.drariza.scene.base.R
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.network_monitor.NetworkType
import com.drariza.scene.teach.component.roominfo.RoomInfoFragment
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import edu.drariza.room.FinishAndCloseRoomRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student on Wi-Fi loses it and is asked whether to stay; then the teacher closes the room and
 * the student's screen leaves, with no dialog.
 */
@RunWith(RobolectricTestRunner::class)
class StudentRoomClosedScreenTest {
    @Test
    fun teacherClosingTheRoomTakesTheStudentOut() {
        // The host must be set before launch, because the app's start reads it into the classroom
        // config.
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        val network = shadowOf(app.shown.getSystemService(ConnectivityManager::class.java))
        // The Wi-Fi info is kept so the same connected network can be restored after the dialog.
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        network.setActiveNetworkInfo(wifi)
        // The null listener means no host callbacks are heard in this test.
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("4004", "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        val fragments = activity.supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        // Losing the Wi-Fi asks the student whether to stay; staying keeps the class going.
        val roomInfo = fragments.fragments.filterIsInstance<RoomInfoFragment>().single()
        // Waiting for WIFI first makes the later switch to null a change away from Wi-Fi, which is
        // what raises the dialog.
        await { NetworkMonitor.networkType.value == NetworkType.WIFI }
        // A null active network reads as offline.
        network.setActiveNetworkInfo(null)
        await { roomInfo.childFragmentManager.fragments.isNotEmpty() }
        // single() also asserts the dialog is the only child fragment.
        val dialog = (roomInfo.childFragmentManager.fragments.single() as DialogFragment).requireView()
        assertEquals(roomInfo.getString(R.string.lc_teach_wifi_unavailable_dialog_title), dialog.findViewById<TextView>(R.id.titleTv).text.toString())
        dialog.findViewById<View>(R.id.rightBtn).performClick()
        network.setActiveNetworkInfo(wifi)
        // Both must hold before the close, so the final check sees only what the close itself
        // leaves behind.
        await { roomInfo.childFragmentManager.fragments.isEmpty() && NetworkMonitor.networkType.value == NetworkType.WIFI }

        // Sent as user "teacher" for the same room id the student entered.
        post("room/v1/finish_and_close_room/", "teacher", FinishAndCloseRoomRequest("4004", "class over"))
        await { activity.isFinishing }
        // The classroom fragment is still found by its tag while the activity finishes; the empty
        // list means no dialog was raised by the close.
        assertEquals(listOf<DialogFragment>(),
            fragments.findFragmentByTag("classroom_fragment")!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }
}
