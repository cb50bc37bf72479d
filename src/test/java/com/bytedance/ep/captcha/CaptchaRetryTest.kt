/*
 * Sends one request through NetworkHelper.getWithRetry with a call that always answers as a
 * challenge, then checks the result and that the call ran once. getWithRetry runs on a plain
 * thread while the test waits with await, after an activity has been set up.
 */
package com.bytedance.ep.captcha

import androidx.fragment.app.FragmentActivity
import com.bytedance.ep.common.network.NetworkCall
import com.ss.android.p.a.d
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.bytedance.ep.m_update.agreeToPrivacyTerms
import com.bytedance.ep.m_update.await
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CaptchaRetryTest {
    @Test
    fun aChallengedRequestAsksForTheCaptchaAndIsNotSentAgainUnverified() {
        val url = "http://" + agreeToPrivacyTerms().host() + "/ep/user/grow_score/get/?scene=1"
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var sent = 0
        // the server's answer, read as a captcha challenge
        val challenged = NetworkCall<String> { body -> sent++; CaptchaResult.of(17001, "verify", body) }
        var result: CaptchaResult<String>? = null
        thread { result = NetworkHelper.getWithRetry(challenged, d.i(url)) }
        await { result != null }
        assertEquals(17001, result!!.code)
        // A count of one means the challenged result came back as is, with no second send.
        assertEquals(1, sent)
    }
}
