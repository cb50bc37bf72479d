/*
 * Launches the app through consent, asks its Flutter engine to show the media browser with one
 * video item, and drives the GalleryVideoView in the first page of the gallery's view pager. Play
 * states are read as numbers after set amounts of looper time.
 */
package com.bytedance.ep.supvideoview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.ep.StartApp
import com.bytedance.ep.host.home.MainActivity
import com.bytedance.ep.m_gallery.GalleryIds
import com.bytedance.ep.m_gallery.video.GalleryVideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A video item of the home's gallery: SupVideoView plays it through the video engine stand-in as its page is shown,
 * a tap shows the controller, whose play button pauses and resumes it until it completes.
 */
@RunWith(RobolectricTestRunner::class)
class SupVideoViewTest {
    @Test
    fun galleryVideoPlaysThroughTheControllerAndLayers() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        // The play info is a JSON string with status 10 and one 360p entry. Its video_duration of
        // 2 reads back as 2000 ms, so the duration is given in seconds.
        val playInfo = """{"video_info":{"data":{"status":10,"video_duration":2,"video_list":{"video_1":{"definition":"360p","main_url":"http://localhost/v.mp4","vwidth":640,"vheight":360}}}}}"""
        // auto_play is true, and the test then expects play state 3 without any tap.
        val video = mapOf("uri" to "v1", "video_model" to playInfo, "auto_play" to true)
        (app.shown as MainActivity).getFlutterEngine()!!.dartExecutor.invokeMethod("ep_media_browser_channel", "showMediaBrowser",
            mapOf("media" to mapOf("mediaList" to listOf(mapOf("videoInfo" to video)))), null)
        val gallery = app.follow()
        // 100 ms of looper time lets the page bind and start its video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val view = gallery.findViewById<ViewGroup>(GalleryIds.view_pager).getChildAt(0) as GalleryVideoView
        assertEquals(3, view.getPlayState())
        assertEquals(2000L, view.getDuration())

        // Tapping the background shows the controller, which makes its play button visible.
        view.backgroundView.performClick()
        val play = view.findViewById<View>(GalleryIds.gallery_play_btn)
        assertEquals(View.VISIBLE, play.visibility)
        // The first click moves the state from 3 to 4, and it stays there through 5 s.
        play.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(4, view.getPlayState())
        // The second click lets play go on, and after 3 s, longer than the 2 s length, the state
        // is 5.
        play.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(5, view.getPlayState())
    }
}
