/*
 * Follows a two-question paper from the home. ApiServer publishes paper 900, the route channel
 * opens //homework with that id, and the test builds the HomeworkActivity from the intent the home
 * started. It checks that leaving asks first, that the answer sheet counts unanswered questions,
 * that cancelling submit jumps back to question 0, and that confirming submit leads to a score
 * screen showing 0%. Activities the sheet starts are fed back into the same controller with
 * newIntent, so the pager read earlier reflects the jumps.
 */
package com.bytedance.ep.m_homework

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bytedance.ep.StartApp
import com.bytedance.ep.m_homework.ui.HomeworkActivity
import com.bytedance.ep.m_homework.ui.HomeworkScoreResultActivity
import com.bytedance.ep.m_update.await
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.api.ApiServer
import stubserver.api.HomeworkRoutes

@RunWith(RobolectricTestRunner::class)
class HomeworkFromHomeTest {
    /**
     * Idles so the dialog fragment tagged quit_fragment is attached and has a view, clicks the
     * given button, then idles again so the click's effects run.
     */
    private fun dialog(activity: FragmentActivity, button: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("quit_fragment") as DialogFragment).requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPaperOpenedFromTheHomeIsSubmittedAndScored() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        HomeworkRoutes.publishPaper(ApiServer.start(), JSONObject("""{"paper_id":900,"paper_id_str":"900","section_list":[{"questions":[
            {"item_id":"31","question_answer_type":0,"score":5,"item":{"item_id":31,"struct_question":{"content":"1+1=","answers":[{"uid":7,"answer_res":["2"]}]}}},
            {"item_id":"32","question_answer_type":0,"score":5,"item":{"item_id":32,"struct_question":{"content":"2+2=","answers":[{"uid":8,"answer_res":["4"]}]}}}]}]}"""))
        app.call("tt_route_app", "openNativeRoute", """{"openUrl":"//homework","extras":{"paper_id":"900"}}""")
        // Built with Robolectric from the intent the home started, rather than through app.open,
        // so the same controller can receive newIntent later.
        val homework = Robolectric.buildActivity(HomeworkActivity::class.java, shadowOf(app.shown).nextStartedActivity).setup()
        val pager = homework.get().findViewById<ViewPager>(R.id.viewPager)
        // The pager gets its adapter once the paper loads, and two questions give a count of 2.
        await { pager.adapter?.count == 2 }
        app.shown = homework.get()
        // leaving with answers kept asks first; its confirm stays
        homework.get().onBackPressed()
        dialog(homework.get(), R.id.dialog_positive_button)
        assertFalse(homework.get().isFinishing)
        // After two taps of 下一题 the last question is passed and app.shown is the answer sheet.
        app.tap("下一题")
        app.tap("下一题")
        val sheet = app.shown as FragmentActivity
        // The first text in the sheet's view tree must match exactly, trailing space included,
        // since neither question was answered.
        assertEquals("还有2题未作答 ", StartApp.texts(sheet.window.decorView, ArrayList())[0])
        // submitting asks first; its cancel jumps back to the first question not answered
        sheet.findViewById<View>(R.id.homework_answer_sheet_btn_submit).performClick()
        dialog(sheet, R.id.dialog_negative_button)
        // The pager is still at 1 here: the jump happens only when the intent the sheet started is
        // delivered to the homework activity as a new intent.
        assertEquals(1, pager.currentItem)
        homework.newIntent(shadowOf(sheet).nextStartedActivity)
        assertEquals(0, pager.currentItem)
        sheet.findViewById<View>(R.id.homework_answer_sheet_btn_submit).performClick()
        dialog(sheet, R.id.dialog_positive_button)
        homework.newIntent(shadowOf(sheet).nextStartedActivity)
        // With no answers given, the score screen opened from the homework's next intent must show
        // 0%.
        val score = app.open(shadowOf(homework.get()).nextStartedActivity) as HomeworkScoreResultActivity
        await { StartApp.texts(score.window.decorView, ArrayList()).contains("0%") }
        assertTrue(StartApp.texts(score.window.decorView, ArrayList()).contains("0%"))
    }
}
