/*
 * Drives two dialogs under Robolectric. A two-button DialogDelegate is built through its builder
 * and checked for its four texts, a hidden okBtn and the effect of a left tap. A ViewDialog is
 * shown and hidden, and its title and content views are checked through their alpha. Animations
 * finish by advancing the paused main looper clock by one second.
 */
package com.drariza.scene.base.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drariza.scene.base.R
import com.drariza.scene.base.UiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogsTest {

    @Test
    fun twoButtonDialogShowsItsTextsAndTheTappedButtonActs() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // UiConfig.get() failing is taken to mean no config exists yet. init runs only then, so a
        // config set up earlier in the same process is kept.
        if (runCatching { UiConfig.get() }.isFailure) {
            UiConfig.init(UiConfig.Builder().build())
        }
        val clicked = ArrayList<String>()
        val dialog = DialogDelegate.DialogBuilder(activity)
            .setTitle("提示").setDescription("课程正在进行中，确定要离开吗？")
            .setLeftText("离开").setRightText("继续上课")
            .setLeftListener { clicked.add("left"); it.dismiss() }
            .setRightListener { clicked.add("right") }
            .build()
        // showNow commits the fragment at once, so requireView works on the next line.
        dialog.showNow(activity.supportFragmentManager, "dialog")
        val view = dialog.requireView()
        val texts = listOf(R.id.titleTv, R.id.descriptionTv, R.id.leftBtn, R.id.rightBtn)
            .map { view.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("提示", "课程正在进行中，确定要离开吗？", "离开", "继续上课"), texts)
        // With both side buttons set, the single okBtn must be GONE.
        assertEquals(View.GONE, view.findViewById<View>(R.id.okBtn).visibility)

        view.findViewById<View>(R.id.leftBtn).performClick()
        // The dismiss is committed through the main looper, so it is idled before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("left"), clicked)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun viewDialogShowsAndHidesItsTitleAndContent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val title = View(activity)
        val content = View(activity)
        val dialog = ViewDialog(title, content)
        dialog.show()
        // One second of looper time is taken as enough for the show animation to end, so both
        // alphas should be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1f, 1f), listOf(title.alpha, content.alpha))

        var ended = false
        dialog.hide { ended = true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(0f, 0f), listOf(title.alpha, content.alpha))
        // The callback passed to hide must have run by the end of the animation.
        assertTrue(ended)
        assertFalse(dialog.isHiding)
    }
}
