/*
 * Checks a student entering a live room: which activity opens, which components the student
 * template installs, the teacher's video reaching the pull fragment, and the kick-out when the
 * same student enters from a second device. The teacher side is driven through post and RTCEngine
 * before the student enters, so the room already has a broadcasting teacher. Also holds await and
 * post, which the screen tests in this package and the chat tests use. await pumps the main looper
 * while polling a condition. post sends a protobuf request to the local server as another client
 * would.
 */
package com.drariza.scene.teach

import android.os.Looper
import com.bytedance.ep.StartApp
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.fragment.live.LiveStudentSceneClassroomFragment
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.drariza.scene.base.R
import com.drariza.scene.rtc.pull.RTCTeacherPullFragment
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.UserInfo
import edu.drariza.room.EnterRoomRequest
import com.squareup.wire.Message
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student enters a live room: the student template's fragment installs each of its components,
 * the teacher pull fragment showing the teacher's stream;
 * the student's second device entering kicks it out with the kick-out dialog, whose confirm leaves the class.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomScreenTest {
    @Test
    fun studentTemplateInstallsItsComponentsAndItsSecondDeviceKicksItOut() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        // The room's teacher is in class on another device, broadcasting its camera at the RTC stand-in.
        post("room/v1/enter_room/", "teacher-2002", EnterRoomRequest("2002", ClientType.ClientTypeTeacherNormal, false, "", "", false))
        // The engine is created on the app's shown activity and joins room 2002 as teacher-2002,
        // the same room the student enters, so the student's pull fragment can find that stream.
        val teacher = RTCEngine.createEngine(app.shown, "classroom", null, null, null)
        teacher.joinRoom("", "2002", UserInfo("teacher-2002", ""), null)
        teacher.setUserRole(RTCEngine.ClientRole.CLIENT_ROLE_BROADCASTER)
        teacher.startVideoCapture()
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2002", "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        // A student in a live room is expected to get the portrait subclass of ClassroomActivity.
        assertTrue(activity is PortraitClassroomActivity)
        val fragments = activity.supportFragmentManager
        // The classroom fragment is added only after entering, so its tag is awaited before the
        // cast.
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val room = fragments.findFragmentByTag("classroom_fragment") as LiveStudentSceneClassroomFragment
        // The feedback component only holds a block (no fragment); the other four are shown.
        assertEquals(listOf("RTCTeacherPullFragment", "RoomInfoFragment", "ChatStudentFragment", "InteractiveStudentFragment"),
            fragments.fragments.filterIsInstance<SceneComponentFragment>().filter { it.view?.isShown == true }.map { it.javaClass.simpleName })
        // The teacher pull fragment shows the teacher's stream.
        val pull = fragments.fragments.filterIsInstance<RTCTeacherPullFragment>().single()
        // A TextureView as the container's first child is taken as the stream being shown. The
        // teacher engine is destroyed only after that.
        await { pull.requireView().findViewById<FrameLayout>(R.id.teacher_texture_container).getChildAt(0) is TextureView }
        RTCEngine.destroyEngine(teacher)

        // The student's user id is read back from the server's members, where the app's enter put
        // it. single fails unless the room holds exactly one normal student.
        val student = ClassroomServer.start().rooms().room("2002").members.values.single { it.clientType == ClientType.ClientTypeStudentNormal }
        // Entering again with the same user id but another device_id is the case the kick-out
        // dialog is expected to answer.
        post("room/v1/enter_room/?device_id=second-device", student.userId,
            EnterRoomRequest("2002", ClientType.ClientTypeStudentNormal, false, "", "", false))
        await { room.childFragmentManager.findFragmentByTag("kickout_hint") != null }
        val dialog = (room.childFragmentManager.findFragmentByTag("kickout_hint") as DialogFragment).requireView()
        // The expected text is read from the app's own string resource, so the comparison holds
        // whatever the locale.
        assertEquals(room.getString(StringIds.kickout_by_devices), dialog.findViewById<TextView>(R.id.descriptionTv).text.toString())
        dialog.findViewById<TextView>(R.id.okBtn).performClick()
        await { activity.isFinishing }
    }
}

/** Runs the main looper until the condition holds (15 s at most), then asserts it. */
internal fun await(condition: () -> Boolean) {
    // The 15 s limit is wall-clock time, while each pass also moves the looper's clock on by 20
    // ms. The real sleep gives background threads, such as network calls, time to finish.
    val end = System.currentTimeMillis() + 15_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // A last full idle runs any work already due. The assert then fails the test if the limit
    // passed while the condition was still false.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(condition())
}

/** Posts a request to the classroom server replacement as the user, as another client of the room would. */
internal fun post(path: String, userId: String, request: Message<*, *>) {
    // Each call builds a new OkHttpClient, and execute blocks until the response arrives. The
    // response body is closed unread, so only a failure to connect shows up, as an exception.
    OkHttpClient().newCall(Request.Builder().url("http://${ClassroomServer.start().host()}/classroom/$path")
        .header("Classroom-Token", "user_id=$userId")
        .post(RequestBody.create(MediaType.parse("application/x-protobuf"), request.encode())).build()).execute().close()
}
