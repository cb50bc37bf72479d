/*
 * Hosts the RTC debug panel in a bare fragment activity and feeds it reflective proxies instead of
 * real controllers. It checks the role text, the rows of the quality list, and both the panel
 * toggle and the button toggle.
 */
package com.edu.classroom.debug

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.room.RoomManager
import com.edu.classroom.room.TestClassroom
import com.edu.classroom.rtc.api.entity.ClientRole
import edu.drariza.common.RoomInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RtcDebugPanelTest {
    /**
     * Creates a dynamic proxy for interface T that answers each call with the value mapped to the
     * method's name, or null for any other method. Arguments are ignored, so a method returns the
     * same value however it is called.
     */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name]
        } as T

    @Test
    fun panelListsRolesAndEachUsersQualityAndItsButtonsToggle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TestClassroom.init(activity.application)
        // Two users: t1 as broadcaster and s2 as silent audience, with an empty quality map.
        val streams = answering<RtcStreamController>(
            "getUserIds" to MutableLiveData(setOf("t1", "s2")),
            "getClientRoles" to MutableLiveData(mapOf("t1" to ClientRole.CLIENT_ROLE_BROADCASTER, "s2" to ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)),
            "getQualityByUid" to MutableLiveData(emptyMap<String, Map<String, String>>()))
        // The room info names t1 as its teacher.
        val room = answering<RoomManager>("getRoomInfo" to MutableLiveData(RoomInfo.Builder().teacher_id("t1").build()))
        val panel = RtcDebugPanelFactory.createPanel(streams, answering<StreamUpdater>(), room)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = panel.requireView()
        // The roles text holds one label per user, joined by a newline, in the user order t1 then
        // s2.
        assertEquals("主播\n观众", view.findViewById<TextView>(R.id.tv_client_roles).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.rv_remote_quality)
        // A RecyclerView creates no rows until it is measured and laid out, so it gets a 480 by
        // 800 area before view holders are looked up.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("推流者:t1", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_user_id).text.toString())

        // Clicking the panel button hides the panel view.
        view.findViewById<View>(R.id.debug_panel_button).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.debug_panel).visibility)
        // switchPanelButtonVisibility then hides the button itself, as isPanelButtonVisible
        // reports.
        panel.switchPanelButtonVisibility()
        assertEquals(false, panel.isPanelButtonVisible())
    }
}
