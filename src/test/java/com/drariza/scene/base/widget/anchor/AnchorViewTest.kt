/*
 * Checks that an anonymous AnchorBaseView keeps the activity as its context. It also checks that
 * the pop-up show animation, made by AnimatorFactory from AnchorPopViewShowAnimClosure, turns a
 * GONE view visible and leaves its x scale at 1.
 */
package com.drariza.scene.base.widget.anchor

import android.app.Activity
import android.os.Looper
import android.view.View
import com.drariza.scene.base.widget.AnimatorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnchorViewTest {

    @Test
    fun anchorViewIsBuiltOnItsContextAndPopsUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = object : AnchorBaseView<View>(activity) {}
        assertSame(activity, view.context)

        // Starting from GONE proves that the animation, not the constructor, makes the view
        // visible.
        view.visibility = View.GONE
        AnimatorFactory.create(AnchorPopViewShowAnimClosure(view)).start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, view.visibility)
        // A 0.01 tolerance allows for float rounding in the animated end value.
        assertEquals(1f, view.scaleX, 0.01f)
    }
}
