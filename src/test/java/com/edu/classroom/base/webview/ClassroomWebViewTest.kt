/*
 * Drives a classroom web view through its shadow's WebViewClient and records the listener's
 * callbacks in the order they arrive. The load test runs two start, error and finish cycles on the
 * same page URL. In the first the error names a resource on the page, and in the second it names
 * the page itself. The second test checks the blank detector on a one-colour bitmap and then on a
 * two-colour one.
 */
package com.edu.classroom.base.webview

import android.graphics.Bitmap
import android.graphics.Color
import com.edu.classroom.base.utils.BitmapBlankDetector
import com.edu.classroom.room.TestClassroom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The classroom web view's page load: only a failure of the page being loaded ends it in the error
 * callback; and the blank check that the interactive pages' reload rests on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClassroomWebViewTest {

    @Test
    fun pageEndsInErrorOnlyWhenTheLoadedPageFails() {
        TestClassroom.init(RuntimeEnvironment.getApplication())
        val view = ClassroomWebView(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        view.pageLoadListener = object : ClassroomWebView.PageLoadListener {
            override fun onPageFinished(url: String?) { events += "finished $url" }
            override fun onProgressChanged(progress: Int) {}
            override fun onPageError(url: String?) { events += "error $url" }
        }
        val client = shadowOf(view).webViewClient
        val page = "https://courseware.test/page.html"
        client.onPageStarted(view, page, null)
        // This error names an image rather than the page being loaded, so it must not end the load
        // in error, and the first cycle yields only a finished event.
        client.onReceivedError(view, -2, "no host", "https://courseware.test/image.png")
        client.onPageFinished(view, page)
        client.onPageStarted(view, page, null)
        // Now the failing URL equals the page, so this cycle ends in onPageError. The
        // onPageFinished that follows adds no second finished event, as the expected list shows.
        client.onReceivedError(view, -2, "no host", page)
        client.onPageFinished(view, page)
        assertEquals(listOf("finished $page", "error $page"), events)
    }

    @Test
    fun bitmapIsBlankOnlyWhenOneColour() {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        assertTrue(BitmapBlankDetector.isBlank(bitmap))
        // One black pixel among 63 white ones is enough to make the bitmap not blank.
        bitmap.setPixel(5, 6, Color.BLACK)
        assertFalse(BitmapBlankDetector.isBlank(bitmap))
    }
}
