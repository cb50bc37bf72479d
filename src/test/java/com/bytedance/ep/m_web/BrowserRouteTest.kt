package com.bytedance.ep.m_web

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.bytedance.ep.ebase.startup.ModuleRegistry
import com.bytedance.ep.i_web.BrowserActivityStarter
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.web.R
import com.bytedance.ep.webui.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserRouteTest {
    @Test
    fun webviewRouteShowsThePageAndItsErrorView() {
        val app = RuntimeEnvironment.getApplication()
        ContextSupplier.applicationContext = app
        ModuleRegistry.register()
        BrowserActivityStarter.create(app, "http://localhost/help.html", false).setTitle("Help").start()
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        assertEquals("Help", activity.title)
        val webView = activity.findViewById<ViewGroup>(R.id.webui_webview_container).getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("http://localhost/help.html?"))

        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "http://localhost/help.html")
        val tip = activity.findViewById<TextView>(R.id.webui_tip_text)
        assertEquals(app.getString(R.string.webui_network_error), tip.text.toString())
    }

    @Test
    fun recreatedBrowserStillShowsItsErrorView() {
        val app = RuntimeEnvironment.getApplication()
        ContextSupplier.applicationContext = app
        ModuleRegistry.register()
        BrowserActivityStarter.create(app, "http://localhost/help.html", false).setTitle("Help").start()
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.recreate().get()

        val webView = activity.findViewById<ViewGroup>(R.id.webui_webview_container).getChildAt(0) as WebView
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "http://localhost/help.html")
        val tip = activity.findViewById<TextView>(R.id.webui_tip_text)
        assertEquals(app.getString(R.string.webui_network_error), tip.text.toString())
    }
}
