/*
 * Checks that a refused enter never shows the classroom. The room is set to Close on the local
 * server before the app starts. The enter then fails, and the dialog tagged error_dialog shows the
 * server's text as its title. No classroom fragment is added, and the dialog's OK button finishes
 * the activity.
 */
package com.drariza.scene.teach

import android.widget.TextView
import com.bytedance.ep.StartApp
import com.drariza.scene.base.R
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student opens a room that is already closed: the server refuses the enter, the enter-error
 * dialog shows the server's tip in place of the classroom, and its button leaves.
 */
@RunWith(RobolectricTestRunner::class)
class EnterErrorScreenTest {
    @Test
    fun refusedEnterShowsTheErrorDialogWhoseButtonLeaves() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        // The status is set before the app starts, so the very first enter request already finds
        // the room closed.
        ClassroomServer.start().rooms().room("6006").setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal, "")
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("6006", "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        val fragments = activity.supportFragmentManager
        await { fragments.findFragmentByTag("error_dialog") != null }
        val dialog = fragments.findFragmentByTag("error_dialog")!!.requireView()
        // The text comes from the server's refusal rather than a local string, so this checks that
        // the server's message is passed through.
        assertEquals("the class is over", dialog.findViewById<TextView>(R.id.titleTv).text.toString())
        // The classroom fragment must be absent, not merely hidden behind the dialog.
        assertNull(fragments.findFragmentByTag("classroom_fragment"))
        dialog.findViewById<TextView>(R.id.okBtn).performClick()
        // Finishing can happen after queued work has run, so it is awaited instead of asserted
        // right after the click.
        await { activity.isFinishing }
    }
}
