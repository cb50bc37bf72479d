/*
 * Starts the app to the home, waits for Fresco, then loads a missing file into a new
 * SimpleDraweeView through FrescoHelper and checks what was recorded. events() keeps only records
 * made after the count saved in before, filtered by their service field, and reports() reads their
 * data0 values.
 */
package com.bytedance.ep.imagemonitor

import android.view.ViewGroup
import com.bytedance.apm.c
import com.bytedance.ep.StartApp
import com.bytedance.ep.image.ImageUrlInfo
import com.bytedance.ep.m_update.await
import com.bytedance.ep.uikit.image.FrescoHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageLoadMonitorTest {
    private var before = 0
    private fun events(service: String) = c.recorded().drop(before).filter { it.optString("service") == service }
    private fun reports(service: String) = events(service).map { it.opt("data0") }

    @Test
    fun theStartMonitorsImageLoadsAndReportsAFailedOneWithItsUrl() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        await { Fresco.hasBeenInitialized() }
        // Taking the count now leaves out records made during the start.
        before = c.recorded().size
        val url = "file://" + File(app.shown.cacheDir, "missing.png").path
        // The view is added to the decor view at 10 by 10.
        val view = SimpleDraweeView(app.shown).also { (app.shown.window.decorView as ViewGroup).addView(it, 10, 10) }
        FrescoHelper.loadImage(view, listOf(ImageUrlInfo { url }), null, null)
        view.controller!!.onAttach() // as the shown view does once drawn
        await { reports("super_image_load_network").isNotEmpty() }
        // For the one failed load, two state records, 0 then 1, and one network record, 1, are
        // expected.
        assertEquals(listOf(0, 1), reports("super_image_load_state"))
        assertEquals(listOf(1), reports("super_image_load_network"))
        assertTrue(events("super_image_load_network")[0].toString().contains("missing.png"))
    }
}
