/*
 * Feeds JSON calls straight into the bridge's JS interface, which wraps a LegoQuizWebView holding
 * a COCOS quiz controller. It reads each reply from the last JavaScript the view evaluated. A
 * page-load call switches readiness on, and a failure call switches it off again.
 */
package com.edu.classroom.courseware

import android.os.Looper
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.bytedance.sdk.bridge.n.webview.WeakWebViewHolder
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizWebView
import com.edu.classroom.room.TestClassroom
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A quiz page's JS bridge calls, sent as the page sends them, reach the quiz view's controller:
 * the page's load makes the bridge ready, a sync without the user's authority is refused, and a
 * page failure makes the bridge not ready again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuizPageBridgeTest {

    @Test
    fun pageCallsReachTheQuizController() {
        val app = RuntimeEnvironment.getApplication()
        TestClassroom.init(app)
        val view = LegoQuizWebView(app)
        view.createQuizController(LegoQuizMode.COCOS)
        val page = WebViewBridgeHelper.JsInterface(WeakWebViewHolder(view))
        // Builds the call envelope with callback id 7 and idles the main looper so the posted
        // handling and reply can run. It then returns the script the view evaluated last.
        fun call(func: String, params: String): String {
            page._invokeMethod("""{"func":"$func","params":$params,"__callback_id":"7"}""")
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(view).lastEvaluatedJavascript
        }

        assertFalse(view.isLegoReady())
        // A page load answers with code 1 and marks the view ready.
        assertTrue(call("classroom.pageLoad", "{}").contains("\"code\":1"))
        assertTrue(view.isLegoReady())
        // A sync made without the user's authority is refused, and its reply carries code 0.
        assertTrue(call("lego.sync", """{"type":"status","data":"{}"}""").contains("\"code\":0"))
        // The failure call's reply is not checked, only the readiness it clears.
        call("lego.failure", """{"code":"1","message":"load failed","extra_data":""}""")
        assertFalse(view.isLegoReady())
    }
}
