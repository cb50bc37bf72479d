/*
 * Checks the mask over a live room entered with 2 as the fourth EnterRoomData argument. A tap in
 * the window's centre shows the top bar, the eye shield icon turns the eye shield on, and the bar
 * hides by itself. A second tap shows the bar again. Removing the fragment while its hide is
 * pending must not fail once that hide comes due.
 */
package com.drariza.scene.teach

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.bytedance.ep.StartApp
import com.drariza.scene.base.eyeshield.EyeShieldController
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.mask.MaskFragment
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ClassroomServer
import java.time.Duration

/**
 * From the app's start a student enters a room of the small template: a touch on the class shows the mask's bars,
 * which hide by themselves; the eye shield button turns the eye shield on.
 */
@RunWith(RobolectricTestRunner::class)
class MaskScreenTest {
    @Test
    fun touchShowsTheMaskWhichHidesByItself() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("5005", "", Scene.Live, 2,
            ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        await { activity.supportFragmentManager.fragments.any { it is MaskFragment && it.view != null } }
        val mask = activity.supportFragmentManager.fragments.filterIsInstance<MaskFragment>().single().requireView()
        val top = mask.findViewById<View>(ComponentIds2.mask_top_container)
        // The decor view's centre keeps the touch inside the window whatever its size.
        val center = activity.window.decorView.run { floatArrayOf(width / 2f, height / 2f) }
        // A full down and up pair is sent, so the activity sees a complete tap. Both events carry
        // time 0.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, center[0], center[1], 0))
        }
        await { top.visibility == View.VISIBLE }
        mask.findViewById<View>(ComponentIds2.eye_shield_icon).performClick()
        // The state is read at once after the click with no await, so the click must open the eye
        // shield synchronously.
        assertTrue(EyeShieldController.State.isOpen())
        // The bar hides through its own delay, which await reaches by moving the looper's clock
        // on.
        await { top.visibility == View.GONE }

        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, center[0], center[1], 0))
        }
        await { top.visibility == View.VISIBLE }
        // The mask's view goes away before its 3 s auto-hide is due; the pending hide must not run on it.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MaskFragment>().single()
        // commitNow removes the fragment at once, destroying its view before the pending hide is
        // due.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Four seconds pass the 3 s hide. There is no assertion, so the test fails only if the
        // pending hide throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }
}
