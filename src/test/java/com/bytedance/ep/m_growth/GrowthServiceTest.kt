/*
 * Checks the growth service against ApiServer routes: scene 5 is set to score 3, adding it twice
 * for one room gives status 1 and then 2 with a server total of 3, and a later query reports a
 * valid score of 0. It then shows the points dialog on a bare activity, checks its title, and
 * checks that confirm removes it.
 */
package com.bytedance.ep.m_growth

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.ep.i_growth.GrowScoreCallback
import com.bytedance.ep.i_growth.IGrowthService
import com.bytedance.ep.i_growth.network.AddUserGrowScoreResponse
import com.bytedance.news.common.service.manager.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.bytedance.ep.m_update.agreeToPrivacyTerms
import com.bytedance.ep.m_update.await
import stubserver.api.GrowthRoutes

@RunWith(RobolectricTestRunner::class)
class GrowthServiceTest {
    /**
     * Turns the callback API into a return value: request receives a callback, and await waits
     * until either side fires. A failure, or no answer at all, raises AssertionError with the
     * cause attached. Only the response object is kept; the caller reads status and the info list
     * from it.
     */
    private fun answer(request: (GrowScoreCallback) -> Unit): AddUserGrowScoreResponse {
        var response: AddUserGrowScoreResponse? = null
        var failed: Throwable? = null
        request(object : GrowScoreCallback {
            override fun onSuccess(addUserGrowScoreResponse: AddUserGrowScoreResponse?, status: Int?, score: Int?, title: String?, message: String?) {
                response = addUserGrowScoreResponse
            }
            override fun onError(e: Throwable?) { failed = e ?: Exception() }
        })
        await { response != null || failed != null }
        return response ?: throw AssertionError("no answer", failed)
    }

    @Test
    fun addedPointsCountOnceAndShowInThePointsDialog() {
        val server = agreeToPrivacyTerms()
        GrowthRoutes.setSceneScore(server, 5, 3)
        val growth = ServiceManager.getService(IGrowthService::class.java)!!

        assertEquals(1, answer { growth.addGrowthScoreByScene(5, mapOf("room_id" to "r1"), it) }.status)
        assertEquals(2, answer { growth.addGrowthScoreByScene(5, mapOf("room_id" to "r1"), it) }.status)
        // The scene scores 3 and the second add answers with status 2, so the server total of 3
        // means the points were counted once.
        assertEquals(3, GrowthRoutes.total(server))
        val info = answer { growth.getGrowthScoreByScene(mapOf("room_id" to "r1"), it, 5) }.infoList!!.single()
        assertEquals(0, info.validScore)

        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = growth.showGrowAddDialog(home.supportFragmentManager, 0, 3, "Signed in", "Great", null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Signed in", dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // Idles the looper for one virtual second so delayed work posted by the click runs before
        // isAdded is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isAdded)
    }
}
