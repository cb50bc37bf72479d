/*
 * Checks submitting feedback from a live room. The feedback entry in the interactive fragment
 * opens FeedbackFragment as its child tagged feedback. The second option is chosen, a description
 * is typed, and submit sends a report. FeedbackEndpoints.reports reads what the server kept for
 * the room, so the test checks the request's content and not only the screen.
 */
package com.drariza.scene.teach

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.component.feedback.FeedbackFragment
import com.drariza.scene.teach.component.interactive.InteractiveStudentFragment
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ClassroomServer
import stubserver.classroom.FeedbackEndpoints

/**
 * From the app's start a student in a live room opens the feedback screen from the interactive panel, chooses a
 * problem category, describes it and submits: the server receives the category and the text, and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {
    @Test
    fun feedbackSubmitsTheChosenCategoryAndText() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2020", "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
        // The interactive fragment is one of the components installed after entering, so its view
        // is awaited before the entry is clicked.
        await { fragments.fragments.any { it is InteractiveStudentFragment && it.view != null } }
        val interactive = fragments.fragments.filterIsInstance<InteractiveStudentFragment>().single()
        interactive.requireView().findViewById<View>(ComponentIds2.FEEDBACK_ENTRY).performClick()
        await { interactive.childFragmentManager.findFragmentByTag("feedback")?.view != null }
        val feedback = interactive.childFragmentManager.findFragmentByTag("feedback") as FeedbackFragment
        val options = feedback.requireView().findViewById<RecyclerView>(R.id.feedbackOptions)
        // The options fill in after the fragment opens. At least two children are needed because
        // the test picks index 1.
        await { options.childCount > 1 }
        // The test expects the option shown second to carry problem type id 2 in the report.
        options.getChildAt(1).performClick()
        feedback.requireView().findViewById<EditText>(R.id.et_description).setText("The video stops every minute")
        feedback.requireView().findViewById<View>(R.id.tv_submit).performClick()
        // The wait is on the server side. single then fails if the submit sent a duplicate report.
        await { FeedbackEndpoints.reports("2020").isNotEmpty() }
        val report = FeedbackEndpoints.reports("2020").single()
        assertEquals(listOf(2), report.problem_type_id_list)
        assertEquals("The video stops every minute", report.problem_desc)
        // The fragment must remove itself after a successful submit.
        await { !feedback.isAdded }
    }
}
