/*
 * Publishes a release with version codes of 99999999 and a 256-byte package on the stub update
 * routes, then runs the update service's automatic check from a plain FragmentActivity. The loop
 * advances the main looper by one simulated second per round, for at most 15 real seconds, until
 * the latest dialog is an UpdateDialog. The test then checks that the dialog is showing and
 * floating, that it displays the whats_new text, and that isVersionOut has turned true.
 */
package com.bytedance.ep.m_update

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.ep.i_update.IUpdateService
import com.bytedance.ep.m_update.dialog.UpdateDialog
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.api.UpdateRoutes
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @Test
    fun automaticCheckOffersThePublishedRelease() {
        val release = JSONObject().put("tip_version_code", 99999999).put("real_version_code", 99999999)
            .put("title", "Version 9").put("whats_new", "Faster homework")
        // Each package byte is its own index, so the values run 0 to 127 and then wrap to -128
        // through -1.
        UpdateRoutes.publishRelease(agreeToPrivacyTerms { UpdateHelper.getInstance() != null }, release, ByteArray(256) { it.toByte() })
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val update = ServiceManager.getService(IUpdateService::class.java)!!
        // Before the check runs, the service must not report a newer version.
        assertTrue(!update.isVersionOut())

        update.checkUpdateByAutomatic(home)
        val end = System.currentTimeMillis() + 15000
        while (ShadowDialog.getLatestDialog() !is UpdateDialog && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        // The cast fails if the loop timed out on some other dialog or on none.
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(dialog.isShowing && update.isVersionOut())
        // a floating dialog window, not the activity's full-screen one
        assertTrue(dialog.window!!.isFloating)
        assertEquals("Faster homework", dialog.findViewById<TextView>(NotificationIds.contentText).text.toString())
    }
}
