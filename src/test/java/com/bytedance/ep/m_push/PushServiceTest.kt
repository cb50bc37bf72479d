/*
 * Drives the push service under Robolectric through activity pause and resume, background switches
 * and a notification tap. It checks that isPaused, read through c.j, follows the screens. It
 * checks that a badge count set in the foreground survives the switch to background and is cleared
 * on return. It checks that a tap opens PrivacyDialogActivity instead of the push's target.
 */
package com.bytedance.ep.m_push

import com.bytedance.ep.ebase.privacy.PrivacyDialogActivity
import com.bytedance.ep.i_push.IPushService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.push.PushBody
import com.ss.android.newmedia.redbadge.RedBadgerManager
import com.ss.android.newmedia.redbadge.c
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    @Test
    fun badgeFollowsTheScreensAndAPushTapWaitsForThePrivacyConsent() {
        // Every badge call below runs with Build.BRAND reporting honor.
        ShadowBuild.setBrand("honor")
        val app = RuntimeEnvironment.getApplication()
        val push = ServiceManager.getService(IPushService::class.java)!!
        push.onActivityPaused()
        assertTrue(c.j(app).isPaused)
        push.onActivityResumed()
        assertFalse(c.j(app).isPaused)
        // Four is applied while in the foreground. It is still 4 after the switch to background
        // and 0 after the return, so only the return clears it.
        RedBadgerManager.inst().applyCount(app, 4)
        push.onAppBackgroundSwitch(true)
        assertEquals(4, RedBadgerManager.inst().count)
        push.onAppBackgroundSwitch(false)
        assertEquals(0, RedBadgerManager.inst().count)

        // as the push SDK does on a tap of the notification
        PushHelper.notificationReceiver.onClickPush(app, 0, PushBody("Homework", "New paper", "sslocal://native_home"))
        // The tap does not open the push's schema directly.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyDialogActivity::class.java.name, next.component!!.className)
        // The schema rides on the dialog's intent as the intent_confirm_schema extra.
        assertEquals("sslocal://native_home", next.getStringExtra("intent_confirm_schema"))
    }
}
