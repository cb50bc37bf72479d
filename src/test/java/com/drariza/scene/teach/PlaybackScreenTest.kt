package com.drariza.scene.teach

import android.view.View
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.fragment.playback.PlaybackSceneClassroomFragment
import com.drariza.scene.teach.mask.MaskPlaybackFragment
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student opens a closed room as playback: the playback fragment shows the playback mask,
 * whose play button pauses and starts the player.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackScreenTest {
    @Test
    fun playbackMaskPlaysAndPausesTheRoomVideo() {
        val server = ClassroomServer.start()
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        val app = StartApp().apply { launch(); tap("Agree") }
        server.rooms().room("4010").apply {
            setStatus(Fsm.RoomStatus.DuringTeaching, null, null)
            setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal, "")
        }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("4010", "", Scene.Playback, 1,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        val fragments = activity.supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") is PlaybackSceneClassroomFragment }
        await { fragments.fragments.any { it is MaskPlaybackFragment && it.view != null } }
        val mask = fragments.fragments.filterIsInstance<MaskPlaybackFragment>().single().requireView()
        val play = mask.findViewById<View>(ComponentIds2.playButton)
        await { play.isSelected }
        play.performClick()
        await { !play.isSelected }
        play.performClick()
        await { play.isSelected }
    }
}
