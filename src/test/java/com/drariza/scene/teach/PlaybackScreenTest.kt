/*
 * Checks the playback mask over a closed room opened as playback. openPlaybackMask prepares the
 * room and returns the mask's view. The test then drives the play button, the seek bar and the
 * speed panel. It reads the played time through shownSeconds and uses settle to let polled
 * position updates arrive. The play button's selected state stands for playing.
 */
package com.drariza.scene.teach

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.fragment.playback.PlaybackSceneClassroomFragment
import com.drariza.scene.teach.mask.MaskPlaybackFragment
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student opens a closed room as playback: the playback fragment shows the playback mask,
 * whose play button pauses and starts the player, whose seek bar moves the player and whose speed panel sets the
 * player's speed.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackScreenTest {
    @Test
    fun playbackMaskPlaysPausesSeeksAndSetsTheSpeed() {
        val mask = openPlaybackMask("4010")
        val play = mask.findViewById<View>(ComponentIds2.playButton)
        val time = mask.findViewById<TextView>(ComponentIds2.timeText)
        // Playback is expected to start by itself once the mask shows, so the first click pauses
        // it.
        await { play.isSelected }
        play.performClick()
        await { !play.isSelected }
        play.performClick()
        await { play.isSelected }

        // Played for 1.5 s and paused, a drag to the seek bar's start moves the player back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        play.performClick()
        // At least one shown second proves that the 1.5 s of idling moved the player before the
        // seek.
        await { !play.isSelected && shownSeconds(time) >= 1 }
        val bar = mask.findViewById<SeekBar>(ComponentIds2.progressBar)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // x = 0 is the bar's left edge, its start. y is its vertical middle, so the touch
            // falls inside the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, bar.height / 2f, 0))
        }
        // settle gives the polled position time to reach the time text before it is read.
        settle()
        assertEquals(0, shownSeconds(time))
        assertEquals(0, bar.progress)

        // At the speed 2.0 chosen in the speed panel, one second of play moves the player by two.
        mask.findViewById<View>(ComponentIds2.speedText).performClick()
        mask.findViewById<View>(ComponentIds2.speed20Option).performClick()
        // The speed text must read 2.0X before play resumes, so the new speed is already applied
        // during the timed second.
        await { mask.findViewById<TextView>(ComponentIds2.speedText).text.toString() == "2.0X" }
        play.performClick()
        // Starting from 0 after the seek, one second of looper time at speed 2.0 is expected to
        // show 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        play.performClick()
        await { shownSeconds(time) == 2 }
    }

    /** Opens the closed room as playback from the app's start and returns its playback mask. */
    private fun openPlaybackMask(roomId: String): View {
        // The server is kept in a local so that both the host and the room come from this one
        // instance.
        val server = ClassroomServer.start()
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        val app = StartApp().apply { launch(); tap("Agree") }
        server.rooms().room(roomId).apply {
            // The room passes through DuringTeaching before Close, after the app has started and
            // before the room is opened with Scene.Playback.
            setStatus(Fsm.RoomStatus.DuringTeaching, null, null)
            setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal, "")
        }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData(roomId, "", Scene.Playback, 1,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        val fragments = activity.supportFragmentManager
        // The classroom fragment must be the playback kind before the mask is looked for.
        await { fragments.findFragmentByTag("classroom_fragment") is PlaybackSceneClassroomFragment }
        await { fragments.fragments.any { it is MaskPlaybackFragment && it.view != null } }
        return fragments.fragments.filterIsInstance<MaskPlaybackFragment>().single().requireView()
    }

    /** The played time the mask shows ("mm:ss"), in seconds. */
    private fun shownSeconds(time: TextView): Int =
        time.text.split(":").let { (minutes, seconds) -> minutes.toInt() * 60 + seconds.toInt() }

    /** Lets the player's position, polled every 200 ms, reach the mask. */
    private fun settle() = repeat(40) {
        // Forty passes of 20 ms move the looper on 800 ms and also sleep 800 ms of real time, four
        // times the 200 ms poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
