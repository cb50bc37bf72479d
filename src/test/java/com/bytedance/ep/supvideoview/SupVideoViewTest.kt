package com.bytedance.ep.supvideoview

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.bytedance.ep.i_supplayer.PlayerConfig
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.supvideoview.videoview.SupVideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupVideoViewTest {
    private fun playInfo(seconds: Int) =
        """{"video_info":{"data":{"status":10,"video_duration":$seconds,"video_list":{"video_1":{"definition":"360p","main_url":"http://localhost/v.mp4","vwidth":640,"vheight":360}}}}}"""

    @Test
    fun playsPausesAndCompletesThroughTheEngine() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SupVideoView(activity)
        activity.setContentView(view)
        val states = mutableListOf<Int>()
        view.addLayerListener(object : OnPlayStateChangeListener {
            override fun onPlayStateChanged(playState: Int) { states += playState }
        })
        view.setVideoBean(PlayerConfig().apply { vid = "v1"; videoModel = playInfo(2) })
        view.start()
        shadowOf(Looper.getMainLooper()).idle()
        // preparing, prepared, playing
        assertEquals(listOf(1, 2, 3), states.distinct())
        assertEquals(2000L, view.getDuration())

        view.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(4, states.last())
        view.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(4, 3, 5), states.takeLast(3))
        assertEquals(5, view.getPlayState())
    }
}
