/*
 * Swaps in recording player controls and feeds the broadcast receiver four action intents. It
 * checks that the three known actions reach the controls in order and that the unknown one is
 * ignored, then builds the big notification view.
 */
package com.bytedance.bd.media_control.notification

import android.app.Application
import android.content.Intent
import android.widget.FrameLayout
import com.bytedance.bd.media_control.R
import com.bytedance.bd.media_control.notification.widget.BigMediaControlRemoteView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaControlBroadcastReceiverTest {
    @Test
    fun notificationButtonsReachThePlayerAndTheViewsInflate() {
        val calls = mutableListOf<String>()
        // The controls on the shared manager instance are replaced before the receiver runs, since
        // the recorded calls are read from that object.
        MediaControlManager.getInstance().controls = object : MediaControlManager.Controls {
            override fun play() { calls += "play" }
            override fun pause() { calls += "pause" }
            override fun close() { calls += "close" }
        }
        val app = RuntimeEnvironment.getApplication()
        val receiver = MediaControlBroadcastReceiver()
        listOf("action_pause", "action_play", "other", "action_close").forEach {
            receiver.onReceive(app, Intent(it))
        }
        assertEquals(listOf("pause", "play", "close"), calls)

        // apply builds the view with a FrameLayout parent; finding the play/pause id shows the
        // layout carries that button.
        val view = BigMediaControlRemoteView(app.packageName).apply(app, FrameLayout(app))
        assertNotNull(view.findViewById(R.id.media_control_play_pause))
    }
}
