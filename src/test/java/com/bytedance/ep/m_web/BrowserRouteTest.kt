/*
 * Opens a help page through BrowserActivityStarter as the home does and builds BrowserActivity
 * from the intent it starts. It checks the shown title and the loaded URL. It also checks that a
 * load error reported to the WebView's client shows the network error tip, both on a fresh
 * activity and after recreation. The WebView is taken as the first child of
 * webui_webview_container.
 */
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserRouteTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the help page through the webview route, as the home does, and sets up the browser it opens. */
    private fun openHelpPage(): ActivityController<BrowserActivity> {
        ContextSupplier.applicationContext = app
        ModuleRegistry.register()
        // The title set here is the one the activity must show. The effect of the false argument
        // is not checked.
        BrowserActivityStarter.create(app, "http://localhost/help.html", false).setTitle("Help").start()
        // The starter's start is only recorded on the application, so the activity is built from
        // that intent and taken through setup.
        return Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun webViewOf(activity: BrowserActivity) =
        activity.findViewById<ViewGroup>(R.id.webui_webview_container).getChildAt(0) as WebView

    /** A failed load of the page shows the network error tip. */
    private fun assertFailedLoadShowsErrorView(activity: BrowserActivity) {
        val webView = webViewOf(activity)
        // The error code and description go straight to the client the activity set on its
        // WebView, for the same URL the page loaded.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "http://localhost/help.html")
        val tip = activity.findViewById<TextView>(R.id.webui_tip_text)
        // The tip text must equal the string resource, looked up through the app so that it
        // matches the test's locale.
        assertEquals(app.getString(R.string.webui_network_error), tip.text.toString())
    }

    @Test
    fun webviewRouteShowsThePageAndItsErrorView() {
        val activity = openHelpPage().get()

        assertEquals("Help", activity.title)
        // The loaded URL keeps the given address and gains a query string, so only the part up to
        // ? is compared.
        assertTrue(shadowOf(webViewOf(activity)).lastLoadedUrl.startsWith("http://localhost/help.html?"))
        assertFailedLoadShowsErrorView(activity)
    }

    @Test
    fun recreatedBrowserStillShowsItsErrorView() {
        // recreate() tears the activity down and builds a new instance. The check runs on that new
        // instance, with its own WebView.
        assertFailedLoadShowsErrorView(openHelpPage().recreate().get())
    }
}
