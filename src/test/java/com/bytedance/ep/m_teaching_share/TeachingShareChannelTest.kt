package com.bytedance.ep.m_teaching_share

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.plugin.TeachingSharePlugin
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.bytedance.ep.m_update.agreeToPrivacyTerms
import com.bytedance.ep.m_update.await
import stubserver.api.TeachingShareRoutes

@RunWith(RobolectricTestRunner::class)
class TeachingShareChannelTest {
    private fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it)) } }

    @Test
    fun shareLessonAnswersTheLessonsChosenOnTheShareScreen() {
        val lessons = JSONArray((1..3).map { JSONObject().put("cell_type", 1).put("lesson", JSONObject().put("lesson_id", 40 + it).put("course_id", 7).put("lesson_type", 3).put("title", "Lesson $it")) })
        TeachingShareRoutes.publishCourse(agreeToPrivacyTerms(), 7, JSONObject().put("lesson_cells", lessons))
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val engine = FlutterEngine(home)
        // as the home's plugin list registers it
        TeachingSharePlugin.registerWith(ShimPluginRegistry(engine).registrarFor("com.bytedance.ep.m_teaching_share.channel.TeachingSharePlugin"))
        (engine.activityControlSurface as FlutterEngineConnectionRegistry).attachToActivity(home, home.lifecycle)

        val answers = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(value: Any?) { answers += value }
            override fun error(code: String?, message: String?, details: Any?) { answers += "error $code" }
            override fun notImplemented() { answers += "notImplemented" }
        }
        engine.dartExecutor.invokeMethod("com.bytedance.ep/teaching_share", "share_lesson", mapOf("course_id" to "7"), result)
        val started = shadowOf(home).nextStartedActivityForResult
        val share = Robolectric.buildActivity(TeachingContentShareActivity::class.java, started.intent).setup().get()
        val list = recycler(share.window.decorView)!!
        await { list.adapter?.itemCount ?: 0 >= 3 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        val send = share.findViewById<View>(R.id.send_button)
        assertFalse(send.isEnabled)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        send.performClick()

        // the home's Flutter activity hands its activity results to the engine's plugins
        (engine.activityControlSurface as FlutterEngineConnectionRegistry).onActivityResult(started.requestCode, Activity.RESULT_OK, shadowOf(share).resultIntent)
        await { answers.isNotEmpty() }
        val chosen = JSONArray(answers.single() as String)
        assertEquals(1, chosen.length())
        assertEquals("42", chosen.getJSONObject(0).getString("lesson_id"))
    }
}
