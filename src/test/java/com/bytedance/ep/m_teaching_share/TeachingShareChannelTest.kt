/*
 * Checks the three share methods of the teaching_share Flutter channel against content published
 * for course 7 on stub server routes. share builds a plain FragmentActivity with its own
 * FlutterEngine, registers TeachingSharePlugin through a shim registrar, attaches the engine to
 * the activity, and invokes the method. It then builds the share activity that the plugin started
 * and lets the caller pick items. It hands the share screen's result back to the engine and waits
 * for exactly one answer: a JSON array string of what was chosen. click and search pick rows on
 * the share and search screens, and ids reduces an answer to sorted id strings. A last check
 * covers the url that the video token call builds.
 */
package com.bytedance.ep.m_teaching_share

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.basebusiness.network.ApiServiceFactory
import com.bytedance.ep.basebusiness.recyclerview.BaseViewAdapter
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.IVideoApi
import com.bytedance.ep.m_teaching_share.plugin.TeachingSharePlugin
import com.bytedance.retrofit2.Call
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
    /** The first shown list holding count items. */
    private fun recycler(view: View, count: Int): RecyclerView? = if (!view.isShown) null
        else (view as? RecyclerView)?.takeIf { (it.adapter as? BaseViewAdapter)?.getDataCount() == count }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it), count) } }

    /** Lays out the list once it holds count items and clicks the row at position. */
    private fun click(activity: Activity, count: Int, position: Int) {
        // await polls until a shown list holding exactly count items exists, so clicks wait for
        // the data to arrive.
        await { recycler(activity.window.decorView, count) != null }
        val list = recycler(activity.window.decorView, count)!!
        // The list is measured at 1000x2000 and laid out by hand so that its rows have view
        // holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Searches keyword from the share screen, picks the first found and sends from the search screen. */
    private fun search(share: Activity, keyword: String) {
        share.findViewById<View>(R.id.search_layout).performClick()
        // The search screen is started for a result from the share screen. It is built from that
        // same intent, and its result is fed back with RESULT_OK.
        val started = shadowOf(share).nextStartedActivityForResult
        val search = Robolectric.buildActivity(TeachingContentSearchActivity::class.java, started.intent).setup().get()
        // A key-up of Enter on the edit text sends the typed keyword.
        search.findViewById<EditText>(R.id.search_edit_text).run { setText(keyword); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)) }
        // Exactly one match is expected, and its only row is clicked.
        click(search, 1, 0)
        search.findViewById<View>(R.id.send_button).performClick()
        shadowOf(share).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
    }

    /** Calls method for course 7 on the teaching_share channel as the home's Dart side does; chosen() on the share screen it opens; the channel's answer. */
    private fun share(method: String, content: JSONObject, chosen: (Activity) -> Unit): JSONArray {
        // Course 7 here matches the course_id "7" sent in the channel call below.
        TeachingShareRoutes.publishCourse(agreeToPrivacyTerms(), 7, content)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The engine is separate from any Flutter activity; the plugin is registered on it and
        // attached to home, which is where the share screen is started from.
        val engine = FlutterEngine(home)
        // as the home's plugin list registers it
        TeachingSharePlugin.registerWith(ShimPluginRegistry(engine).registrarFor("com.bytedance.ep.m_teaching_share.channel.TeachingSharePlugin"))
        (engine.activityControlSurface as FlutterEngineConnectionRegistry).attachToActivity(home, home.lifecycle)
        // Every callback appends to answers, so single() below also fails if the plugin answers
        // more than once.
        val answers = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(value: Any?) { answers += value }
            override fun error(code: String?, message: String?, details: Any?) { answers += "error $code" }
            override fun notImplemented() { answers += "notImplemented" }
        }
        engine.dartExecutor.invokeMethod("com.bytedance.ep/teaching_share", method, mapOf("course_id" to "7"), result)
        // The request code of this start is reused when the result is handed back to the engine.
        val started = shadowOf(home).nextStartedActivityForResult
        val share = Robolectric.buildActivity(TeachingContentShareActivity::class.java, started.intent).setup().get()
        chosen(share)
        // the home's Flutter activity hands its activity results to the engine's plugins
        (engine.activityControlSurface as FlutterEngineConnectionRegistry).onActivityResult(started.requestCode, Activity.RESULT_OK, shadowOf(share).resultIntent)
        await { answers.isNotEmpty() }
        // A success value must be a JSON array string; an "error" entry would fail to parse.
        return JSONArray(answers.single() as String)
    }

    /**
     * Sorting makes the comparison ignore the order in which the screens add items; for example,
     * 43 and 42 become 42, 43.
     */
    private fun ids(chosen: JSONArray, key: String) = (0 until chosen.length()).map { chosen.getJSONObject(it).getString(key) }.sorted()

    @Test
    fun eachShareAnswersWhatWasChosenOnTheShareAndSearchScreens() {
        // Three lesson cells, with lesson ids 41, 42 and 43 titled Lesson 1 to Lesson 3.
        val lessons = JSONArray((1..3).map { JSONObject().put("cell_type", 1).put("lesson", JSONObject().put("lesson_id", 40 + it).put("course_id", 7).put("lesson_type", 3).put("title", "Lesson $it")) })
        assertEquals(listOf("42", "43"), ids(share("share_lesson", JSONObject().put("lesson_cells", lessons)) { share ->
            val send = share.findViewById<View>(R.id.send_button)
            // Send starts disabled while nothing is chosen.
            assertFalse(send.isEnabled)
            // Row 1 of the three is lesson 42, and searching "3" matches only Lesson 3, so the
            // answer holds 42 and 43.
            click(share, 3, 1)
            search(share, "3")
        }, "lesson_id"))

        // Paper 51 is Algebra and 52 is Geometry; only the search for "Geo" picks one, so the
        // answer is 52.
        val papers = JSONArray(listOf("Algebra", "Geometry").mapIndexed { i, title -> JSONObject().put("paper_id", 51 + i).put("title", title) })
        assertEquals(listOf("52"), ids(share("share_homework", JSONObject().put("papers", papers)) { search(it, "Geo") }, "paper_id"))

        // a folder at the course's root holds two files; the search looks through every folder
        val materials = JSONArray(listOf("f1" to "", "m1" to "f1", "m2" to "f1").map { (token, parent) ->
            JSONObject().put("obj_token", token).put("parent_token", parent).put("obj_type", if (parent.isEmpty()) 2 else 203).put("obj_name", "Unit $token") })
        // The root list holds just folder f1. Clicking it leads to a two-file list, and row 1
        // there plus the search for m1 together give both files, read under "token".
        assertEquals(listOf("m1", "m2"), ids(share("share_course_material", JSONObject().put("materials", materials)) { share ->
            click(share, 1, 0)
            click(share, 2, 1)
            search(share, "m1")
        }, "token"))

        // a material's video asks for its play token by the video's id
        val token: Any = ApiServiceFactory.createService(IVideoApi::class.java).getVideoToken("v1")
        // The call is only built, never executed; its request url must end with the token path
        // carrying video_id=v1.
        assertTrue((token as Call<*>).request().url.endsWith("/ep/teacher/openapi/video_play_auth_token/?video_id=v1"))
    }
}
