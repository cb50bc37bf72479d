/*
 * Player controller overlay for gallery videos. createControllerViews caches the bottom bar, play
 * button and download button from the layout, and passes the standard controls to the base class
 * through a ViewBuilder. Later callbacks work on those cached fields with safe calls, so they do
 * nothing before the views are found. The download button acts only when the attached
 * playerControl is a DownloadVideoLayer. Its visibility follows both the overlay's visibility and
 * that layer's canDownload flag.
 */
package com.bytedance.ep.m_gallery.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.ep.m_gallery.GalleryDrawables
import com.bytedance.ep.m_gallery.GalleryIds
import com.bytedance.ep.m_gallery.GalleryVideoController
import com.bytedance.ep.p.layer.AbstractPlayerController

class GalleryControllerLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractPlayerController(context, attrs, defStyleAttr) {

    private var playPauseView: ImageView? = null
    private var downloadView: ImageView? = null
    private var bottomBar: View? = null

    override fun onPlaybackActiveChanged(active: Boolean) {
        playPauseView?.setImageResource(
            if (active) GalleryDrawables.gallery_icon_active else GalleryDrawables.gallery_icon_inactive
        )
    }

    override fun getLayoutId() = GalleryVideoController.gallery_video_controller

    override fun createControllerViews(parentContainer: ViewGroup): AbstractPlayerController.ViewBuilder? {
        bottomBar = findViewById(GalleryIds.gallery_bottom_bar)
        playPauseView = findViewById(GalleryIds.gallery_play_btn)
        downloadView = findViewById<ImageView>(GalleryIds.gallery_download_btn)?.apply {
            // playerControl is cast when the click happens; if it is not a DownloadVideoLayer, the
            // click does nothing.
            setOnClickListener {
                (playerControl as? DownloadVideoLayer)?.invokeDownloadListener()
            }
        }
        return AbstractPlayerController.ViewBuilder().apply {
            setPlayView(playPauseView)
            setSeekBar(findViewById(GalleryIds.gallery_seek_bar))
            setLoadingBar(findViewById(GalleryIds.gallery_progress_bar))
            setCurrentTimeView(findViewById(GalleryIds.gallery_current_time))
            setDurationView(findViewById(GalleryIds.gallery_duration))
            setBottomView(findViewById<View>(GalleryIds.gallery_bottom_view))
        }
    }

    override fun setControllerViewVisible(visible: Boolean) {
        // The base class handles the views registered through the ViewBuilder. The bottom bar and
        // download button are not registered there, so this override sets their visibility as
        // well.
        super.setControllerViewVisible(visible)
        // canDownload is read on every call, so a change made after binding takes effect the next
        // time the controls are shown or hidden. A missing playerControl, or one of a different
        // type, counts as false.
        val canDownload = (playerControl as? DownloadVideoLayer)?.canDownload == true
        bottomBar?.visibility = if (visible) View.VISIBLE else View.GONE
        playPauseView?.visibility = if (visible) View.VISIBLE else View.GONE
        downloadView?.visibility =
            if (visible && canDownload) View.VISIBLE else View.GONE
    }
}
