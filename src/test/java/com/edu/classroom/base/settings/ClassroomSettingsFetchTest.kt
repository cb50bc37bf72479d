/*
 * Starts a stub API server whose classroom.settings state holds user_hardcode set to false, then
 * launches the app and taps Agree. It then checks that the classroom core settings report no
 * hard-coded use, which can only come from that server value.
 */
package com.edu.classroom.base.settings

import com.bytedance.ep.StartApp
import com.bytedance.ep.m_update.await
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.api.ApiServer
import java.util.concurrent.atomic.AtomicReference

/** The classroom's settings come from the settings server that the setting classroom.settings.host names. */
@RunWith(RobolectricTestRunner::class)
class ClassroomSettingsFetchTest {
    @Test
    fun theClassroomStartsWithTheSettingsItsServerKeeps() {
        ApiServer.start().state("classroom.settings") { AtomicReference(JSONObject()) }.set(JSONObject().put("user_hardcode", false))
        StartApp().apply { launch(); tap("Agree") }
        // The settings arrive asynchronously, so the test polls until the flag clears and only
        // then asserts.
        await { !ClassroomSettingsManager.getClassroomCoreSettings().isUseHardCode() }
        assertFalse(ClassroomSettingsManager.getClassroomCoreSettings().isUseHardCode())
    }
}
