/*
 * Enters live room 3003 as a teacher from app launch, with camera and audio permissions granted
 * and a RoomEventListener that records camera switches and shares. It checks which
 * SceneComponentFragments are visible, then joins the RTC room as a viewer on a second engine to
 * see the teacher's stream. It drives InteractiveTeacherFragment's chat, camera and share buttons
 * against ClassroomServer's room state, then cuts and restores the network to show and dismiss the
 * interrupt dialog. Finally it closes the room through RoomInfoFragment's back button and the
 * close-room dialog. Every step awaits the UI or server state the one before produces, and the
 * last assertion reads the room status from ClassroomServer.
 */
package com.drariza.scene.teach

import android.Manifest
import android.net.ConnectivityManager
import android.graphics.drawable.ColorDrawable
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bytedance.ep.StartApp
import com.drariza.scene.base.R
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.network_monitor.NetworkType
import com.drariza.scene.rtc.push.RTCTeacherPushFragment
import com.drariza.scene.teach.component.interactive.InteractiveTeacherFragment
import com.drariza.scene.teach.component.roominfo.RoomInfoFragment
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.fragment.live.LiveTeacherSceneClassroomFragment
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.AuditInfo
import edu.drariza.common.ClientType
import edu.drariza.common.KickOutType
import edu.drariza.common.RoomInfo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler
import stubserver.classroom.ClassroomServer

/** From the app's start a teacher enters with the teacher template: its camera pushes at the RTC stand-in, the
 * interactive panel mutes all, switches the camera and shares the room, it loses the network (interrupt dialog) and closes the room through the close-room dialog. */
@RunWith(RobolectricTestRunner::class)
class TeacherClassroomScreenTest {
    @Test
    fun teacherTemplateInstallsItsComponentsAndClosesTheRoom() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        // Granted before the classroom starts, so the push fragment can open the camera and
        // microphone for its preview.
        shadowOf(app.shown.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // The host's listener hears the camera switches and the shared room.
        val cameraStates = mutableListOf<Boolean>()
        // Each onShareRoom appends the room_id, so the later check also proves it fired exactly
        // once.
        val sharedRooms = mutableListOf<String>()
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("3003", "", Scene.Live, 100001,
            ClientType.ClientTypeTeacherNormal), object : RoomEventListener {
            override fun onAuditInfo(roomInfo: RoomInfo, auditInfo: AuditInfo) {}
            override fun onError(code: Int, errMsg: String) {}
            override fun onKickedOut(roomInfo: RoomInfo, kickType: KickOutType) {}
            override fun onRoomClosed(closeInfo: RoomCloseInfo) {}
            override fun onRoomEntered(roomInfo: RoomInfo) {}
            override fun onShareRoom(roomInfo: RoomInfo) { sharedRooms += roomInfo.room_id }
            override fun onCameraSwitched(roomInfo: RoomInfo, isFrontCamera: Boolean) { cameraStates += isFrontCamera }
        })
        val activity = app.follow() as ClassroomActivity
        val fragments = activity.supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val room = fragments.findFragmentByTag("classroom_fragment") as LiveTeacherSceneClassroomFragment
        // Only fragments whose view is shown count, and the set ignores their order.
        assertEquals(setOf("RTCTeacherPushFragment", "RoomInfoFragment", "InteractiveTeacherFragment", "ChatTeacherFragment"),
            fragments.fragments.filterIsInstance<SceneComponentFragment>().filter { it.view?.isShown == true }.map { it.javaClass.simpleName }.toSet())

        // The push fragment shows the teacher's local preview, and the stream is live at the RTC stand-in: a viewer
        // joining the room's RTC room gets the teacher's first video frame.
        val push = fragments.fragments.filterIsInstance<RTCTeacherPushFragment>().single()
        // The container's first child turning into a TextureView marks the local preview as
        // attached.
        await { push.requireView().findViewById<FrameLayout>(R.id.teacher_texture_container).getChildAt(0) is TextureView }
        val firstFrames = mutableListOf<String>()
        // The second engine records the uid of every first remote video frame it receives.
        val viewer = RTCEngine.createEngine(activity, "classroom", object : IRTCEngineEventHandler() {
            override fun onFirstRemoteVideoFrame(uid: String, width: Int, height: Int, elapsed: Int) { firstFrames += uid }
        }, null, null)
        // The viewer joins with an empty token under user id "viewer".
        viewer.joinRoom("", "3003", UserInfo("viewer", ""), null)
        RTCEngine.destroyEngine(viewer)
        // There is no await here, so the frame callback must fire during joinRoom, before the
        // engine is destroyed. The room's single member key is the teacher's uid, and the expected
        // list holds it exactly once.
        assertEquals(listOf(ClassroomServer.start().rooms().room("3003").members.keys.single()), firstFrames)

        // Mute all: the first tap asks, its confirm bans the room's chat at the server and the panel shows it muted;
        // the next tap lifts the ban.
        val interactive = fragments.fragments.filterIsInstance<InteractiveTeacherFragment>().single()
        val chat = interactive.requireView().findViewById<ImageView>(R.id.room_components_interactive_chat)
        // Both drawables are cast to ColorDrawable, so the button state is compared by colour
        // against the resource's colour.
        val shows = { drawable: Int -> (chat.drawable as ColorDrawable).color == (activity.getDrawable(drawable) as ColorDrawable).color }
        chat.performClick()
        // The first tap only opens a confirm dialog; muting waits for its right button.
        await { interactive.childFragmentManager.fragments.any { it is DialogFragment } }
        (interactive.childFragmentManager.fragments.single { it is DialogFragment } as DialogFragment).requireView()
            .findViewById<View>(R.id.rightBtn).performClick()
        // The server's room is read for its FSM chat field.
        val server = ClassroomServer.start().rooms().room("3003")
        // The server state and the button icon must both agree before moving on.
        await { server.fsm().chat?.status == FsmField.FieldStatus.ChatOff && shows(R.drawable.teach_room_forbid_talk_btn_already) }
        chat.performClick()
        // The second tap lifts the ban without a dialog, so the server flips first and the icon is
        // checked after.
        await { server.fsm().chat?.status == FsmField.FieldStatus.ChatOn }
        await { shows(R.drawable.teach_room_interactive_chat_btn) }

        // Switch camera: each tap flips the camera at the RTC layer and tells the host; share hands the room to the host.
        val switchCamera = interactive.requireView().findViewById<View>(R.id.room_components_switch_camera)
        // Recording the count here keeps any earlier camera callbacks out of the checks below.
        val before = cameraStates.size
        switchCamera.performClick()
        await { cameraStates.size == before + 1 }
        // Advances main-looper time by one second, so anything the first switch scheduled in that
        // time runs before the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        switchCamera.performClick()
        // Two new reports with different values show the camera flipped one way and back.
        await { cameraStates.size == before + 2 && cameraStates[before] != cameraStates[before + 1] }
        interactive.requireView().findViewById<View>(R.id.interactive_share).performClick()
        // Exactly one share, for room 3003.
        await { sharedRooms == listOf("3003") }

        // Losing the network shows the interrupt dialog; once it is back, continue keeps the class going.
        val network = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val online = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        // The interrupt dialog is found by its tag in the classroom fragment's child manager.
        await { room.childFragmentManager.findFragmentByTag("interruptTipDialog") != null }
        network.setActiveNetworkInfo(online)
        // The monitor must see the network back before continue is tapped.
        await { NetworkMonitor.networkType.value == NetworkType.MOBILE }
        (room.childFragmentManager.findFragmentByTag("interruptTipDialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.rightBtn).performClick()
        // A null lookup means the dialog was dismissed.
        await { room.childFragmentManager.findFragmentByTag("interruptTipDialog") == null }

        // The class is still running after the network loss, before the close starts.
        assertFalse(activity.isFinishing)
        fragments.fragments.filterIsInstance<RoomInfoFragment>().single().requireView().findViewById<View>(R.id.back_close).performClick()
        // The back button opens a confirm dialog instead of closing at once.
        await { room.childFragmentManager.findFragmentByTag("close_room_dialog") != null }
        (room.childFragmentManager.findFragmentByTag("close_room_dialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.rightBtn).performClick()
        // Confirming finishes the activity.
        await { activity.isFinishing }
        // Reads the room status from the server after the close.
        assertEquals(Fsm.RoomStatus.Close, ClassroomServer.start().rooms().room("3003").status())
    }
}
