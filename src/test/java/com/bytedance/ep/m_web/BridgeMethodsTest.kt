/*
 * Calls the WebView JS bridge the way page script does. page passes a JSON of func, params and a
 * callback id to the JS2NativeBridge interface's _invokeMethod, drains the main looper, and parses
 * the reply out of the last script the WebView evaluated. After registering the app's modules and
 * binding the bridge, the test checks reply codes for a localhost page, for a page at another
 * host, and for a snapshot request with a file url on a fresh AppCompatActivity WebView.
 */
package com.bytedance.ep.m_web

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ep.ebase.startup.ModuleRegistry
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeMethodsTest {
    /**
     * page always reads whichever WebView the test assigned last.
     */
    private lateinit var webView: WebView

    /** Calls a bridge method as the page's script does and returns the reply the page gets. */
    private fun page(func: String, params: JSONObject = JSONObject()): JSONObject {
        val bridge = shadowOf(webView).getJavascriptInterface("JS2NativeBridge") as WebViewBridgeHelper.JsInterface
        // The func name doubles as the callback id, so the reply can be matched to its call.
        bridge._invokeMethod(JSONObject().put("func", func).put("params", params).put("__callback_id", func).toString())
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The evaluated script wraps the reply JSON in a call; the text between the first '(' and
        // the last ')' is that JSON.
        val reply = JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')))
        assertEquals(func, reply.getString("__callback_id"))
        return reply.getJSONObject("__params")
    }

    @Test
    fun trustedPageRunsAppMethodsAndOtherPagesOnlyPublicOnes() {
        ContextSupplier.applicationContext = RuntimeEnvironment.getApplication()
        ModuleRegistry.register()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        webView = WebView(activity)
        WebViewBridgeHelper.BridgeWebHelper.bindWebView(webView, WebViewClient())
        webView.loadUrl("http://localhost/course.html")

        assertEquals(1, page("app.hasNotch").getJSONObject("data").getInt("code"))
        assertEquals(1, page("system.callPhone", JSONObject().put("phone_number", "10086")).getInt("code"))
        // callPhone starts a dial intent, not a call, with the number carried in a tel: uri.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:10086", dial.action to dial.dataString)
        // -2 is the code returned for a func that no module handles.
        assertEquals(-2, page("app.unknown").getInt("code"))

        webView.loadUrl("https://elsewhere.example/page.html")
        // Once a url at another host is loaded, this app method gets -1 instead of running.
        assertEquals(-1, page("app.getStatusBarHeight").getInt("code"))
        // A public method runs for any page; without its url it is refused for the missing parameter.
        assertEquals(-3, page("view.takeWebViewSnapshot").getInt("code"))

        // The snapshot loads only a web page; a file url is refused before anything is loaded.
        webView = WebView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // The new WebView is bound the same way as the first one, so page can reach its bridge.
        WebViewBridgeHelper.BridgeWebHelper.bindWebView(webView, WebViewClient())
        webView.loadUrl("https://elsewhere.example/page.html")
        val file = JSONObject().put("url", "file:///data/data/com.example/shared_prefs/account.xml")
        assertEquals(0, page("view.takeWebViewSnapshot", file).getInt("code"))
    }
}
