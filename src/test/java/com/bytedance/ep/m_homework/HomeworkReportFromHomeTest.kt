/*
 * Submits an unanswered one-question paper (901), has ApiServer judge question 41 wrong, then
 * opens the same paper again from the home. Once the paper is judged, the homework activity starts
 * the score screen itself. From there, the analysis button opens a HomeworkActivity whose more
 * button leads through a bottom list and a report dialog. Confirming the report must leave exactly
 * one report on the server for the student paper, with empty info.
 */
package com.bytedance.ep.m_homework

import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bytedance.ep.StartApp
import com.bytedance.ep.m_homework.ui.HomeworkActivity
import com.bytedance.ep.m_homework.ui.HomeworkScoreResultActivity
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_update.await
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.api.ApiServer
import stubserver.api.HomeworkRoutes

/** The app starts once per test JVM (one per class), so the report's run from the start has its own class. */
@RunWith(RobolectricTestRunner::class)
class HomeworkReportFromHomeTest {
    /**
     * Idles so the tagged dialog fragment is attached, then returns its view; requireView throws
     * if the fragment has no view yet.
     */
    private fun dialog(activity: FragmentActivity, tag: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun aPhotoAnswerTheTeacherJudgedWrongIsReportedFromTheAnalysis() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        val home = app.shown
        val server = ApiServer.start()
        HomeworkRoutes.publishPaper(server, JSONObject("""{"paper_id":901,"paper_id_str":"901","section_list":[{"questions":[
            {"item_id":"41","question_answer_type":1,"score":5,"item":{"item_id":41,"struct_question":{"content":"Draw a triangle"}}}]}]}"""))
        app.call("tt_route_app", "openNativeRoute", """{"openUrl":"//homework","extras":{"paper_id":"901"}}""")
        // openNativeRoute starts its activity from the home, so the intent is read from home's
        // shadow.
        val homework = Robolectric.buildActivity(HomeworkActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        await { homework.get().findViewById<ViewPager>(R.id.viewPager).adapter?.count == 1 }
        app.shown = homework.get()
        app.tap("下一题")
        val sheet = app.shown as FragmentActivity
        sheet.findViewById<View>(R.id.homework_answer_sheet_btn_submit).performClick()
        dialog(sheet, "quit_fragment").findViewById<View>(R.id.dialog_positive_button).performClick()
        homework.newIntent(shadowOf(sheet).nextStartedActivity)
        app.open(shadowOf(homework.get()).nextStartedActivity)
        // Waits until HomeworkAnswerStore marks the paper finished, then reads the student paper
        // id the server assigned, which both the judging and the report lookup need.
        await { HomeworkAnswerStore.isPaperFinished() }
        val studentPaperId = HomeworkAnswerStore.getStudentPaper()!!.studentPaperId
        // the teacher judges the photo answer wrong
        HomeworkRoutes.judgeQuestion(server, studentPaperId, 41, 3, 0)
        // opened again from the home, the judged paper shows its score; its analysis offers the report
        app.shown = home
        app.call("tt_route_app", "openNativeRoute", """{"openUrl":"//homework","extras":{"paper_id":"901"}}""")
        val again = Robolectric.buildActivity(HomeworkActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // This time the homework activity starts the score screen on its own, so the wait is for
        // that start rather than for a pager.
        await { shadowOf(again).peekNextStartedActivity() != null }
        val score = app.open(shadowOf(again).nextStartedActivity) as HomeworkScoreResultActivity
        await { StartApp.texts(score.window.decorView, ArrayList()).contains("0%") }
        score.findViewById<View>(R.id.bottom_nav_analysis_tv).performClick()
        val analysis = app.open(shadowOf(score).nextStartedActivity) as HomeworkActivity
        val more = analysis.findViewById<View>(R.id.homework_more_btn)
        await { more.visibility == View.VISIBLE }
        more.performClick()
        // The first item of the more list must open the dialog tagged report_fragment.
        dialog(analysis, "bottom_more_fragment").findViewById<ListView>(R.id.dialog_list_view).performItemClick(null, 0, 0)
        dialog(analysis, "report_fragment").findViewById<View>(R.id.dialog_positive_button).performClick()
        await { HomeworkRoutes.reports(server, studentPaperId).isNotEmpty() }
        // listOf("") means one report whose info text is empty.
        assertEquals("one report, with no info", listOf(""), HomeworkRoutes.reports(server, studentPaperId))
    }
}
