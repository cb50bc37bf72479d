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
    @Test
    fun aPaperOpenedFromTheHomeIsSubmittedAndScored() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        HomeworkRoutes.publishPaper(ApiServer.start(), JSONObject("""{"paper_id":900,"paper_id_str":"900","section_list":[{"questions":[
            {"item_id":"31","question_answer_type":0,"score":5,"item":{"item_id":31,"struct_question":{"content":"1+1=","answers":[{"uid":7,"answer_res":["2"]}]}}}]}]}"""))
        app.call("tt_route_app", "openNativeRoute", """{"openUrl":"//homework","extras":{"paper_id":"900"}}""")
        val homework = Robolectric.buildActivity(HomeworkActivity::class.java, shadowOf(app.shown).nextStartedActivity).setup()
        await { homework.get().findViewById<ViewPager>(R.id.viewPager).adapter?.count == 1 }
        app.shown = homework.get()
        app.tap("下一题")
        val sheet = app.shown as FragmentActivity
        assertEquals("还有1题未作答 ", StartApp.texts(sheet.window.decorView, ArrayList())[0])
        sheet.findViewById<View>(R.id.homework_answer_sheet_btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (sheet.supportFragmentManager.findFragmentByTag("quit_fragment") as DialogFragment).requireView().findViewById<View>(R.id.dialog_positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        homework.newIntent(shadowOf(sheet).nextStartedActivity)
        val score = app.open(shadowOf(homework.get()).nextStartedActivity) as HomeworkScoreResultActivity
        await { StartApp.texts(score.window.decorView, ArrayList()).contains("0%") }
        assertTrue(StartApp.texts(score.window.decorView, ArrayList()).contains("0%"))
    }
}
