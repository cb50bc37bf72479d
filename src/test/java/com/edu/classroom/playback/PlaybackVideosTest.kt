package com.edu.classroom.playback

import android.os.Looper
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.aperture.private_chat.provider.BasePrivateChatProviderImpl
import com.edu.classroom.ClassroomService
import com.edu.classroom.RtcStreamController
import com.edu.classroom.base.player.PlayerImpl
import com.edu.classroom.core.Scene
import com.edu.classroom.private_chat.PrivateChatObserver
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.ui.framework.BaseClassroomFragment
import com.ss.ttvideoengine.TTVideoEngine
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stage.PrivateChatData
import edu.drariza.stage.PrivateChatUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubserver.classroom.ClassroomServer
import java.time.Duration

/**
 * From the app's start a student opens as playback a closed room in which the teacher held a private chat with
 * another student: the recorded private chat is replayed and mutes the teacher's recording, whose prepare and start the
 * player's monitor reports, and the playlist gives that student's recording its own view (a member without one gets none).
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackVideosTest {
    @Test
    fun playlistShowsEachMembersRecording() {
        val server = ClassroomServer.start()
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        val app = StartApp().apply { launch(); tap("Agree") }
        server.rooms().room("4012").apply {
            member("teacher").clientType = ClientType.ClientTypeTeacherNormal
            member("student-2").clientType = ClientType.ClientTypeStudentNormal
            setStatus(Fsm.RoomStatus.DuringTeaching, null, null)
            val chat = PrivateChatData.Builder().uniq_id("chat-1")
                .initiator(PrivateChatUser.Builder().user_id("teacher").build())
                .target(PrivateChatUser.Builder().user_id("student-2").build()).build()
            setField("private_chat", FsmField(FsmField.FieldStatus.PrivateChatOpen, 0L,
                chat.encodeByteString(), FsmField.DataType.DataTypeUnknown))
            Thread.sleep(2100) // recordings of at least two seconds (the server keeps whole seconds)
            setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal, "")
        }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("4012", "", Scene.Playback, 1,
            ClientType.ClientTypeStudentNormal), null)
        val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val services = (fragments.findFragmentByTag("classroom_fragment") as BaseClassroomFragment)
            .dependencyProvider.sceneConfig.services

        val chat = services[PrivateChatObserver::class.java] as BasePrivateChatProviderImpl
        await { chat.currentInfo?.status == PrivateChatStatus.Open }
        // The teacher is in the private chat: the teacher's recording is muted.
        val teacherView = SyncPlayerVideoManager::class.java.getDeclaredField("teacherView").apply { isAccessible = true }
        val mute = TTVideoEngine::class.java.getDeclaredField("mute").apply { isAccessible = true }
        await {
            val player = (teacherView.get(services[PlaybackController::class.java]) as PlaybackViewInfoData?)?.player as PlayerImpl?
            player != null && mute.get(player.getVideoEngine()) == true
        }
        // The player's monitor reports the teacher's recording prepared.
        await { ShadowLog.getLogsForTag("classroom_playback").any { it.msg.startsWith("playback_prepare:") } }
        // Starting it is reported as a start, not as a completion.
        (services[PlaybackController::class.java] as PlaybackController).start()
        assertEquals("playback_start", ShadowLog.getLogsForTag("classroom_playback").last().msg)
        val streams = services[RtcStreamController::class.java] as RtcStreamController
        await { streams.getTextureViewByUid("student-2", false, null).value != null }
        assertNull(streams.getTextureViewByUid("nobody", false, null).value)
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
