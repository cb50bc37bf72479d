/*
 * Player layer for gallery videos that connects the start, retry and loading views to the base
 * class and tracks a video error flag. The error listener is registered in attach; when
 * onVideoStatusException fires, it sets the flag and applies play state -1. While the flag is set,
 * onPrepared reapplies -1 instead of running the base handling, and only a play state of 0 clears
 * the flag. attach hides the download button when the player control cannot download, and after
 * that the button follows the playback status.
 */
package com.bytedance.ep.m_gallery.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.ep.m_gallery.GalleryIds
import com.bytedance.ep.m_gallery.GalleryVideoController
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.dependency.DependencyCenter2
import com.bytedance.ep.p.layer.BasePlayerLayer
import com.bytedance.ep.p.listener.ErrorListener

class GalleryVideoLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePlayerLayer(context, attrs, defStyleAttr), ErrorListener {

    private var downloadView: View? = null
    /**
     * Set by onVideoStatusException and cleared only when onPlayStateChanged receives 0.
     */
    private var hasVideoError = false

    override fun createViewsBuilder(parentContainer: ViewGroup): BasePlayerLayer.ControlViewsBuilder? {
        downloadView = parentContainer.findViewById<View>(GalleryIds.gallery_download_btn)?.apply {
            setOnClickListener {
                (playerControl as? DownloadVideoLayer)?.invokeDownloadListener()
            }
        }
        return BasePlayerLayer.ControlViewsBuilder().apply {
            setPlayButton(parentContainer.findViewById<View>(GalleryIds.gallery_video_start_btn))
            setRetryButton(parentContainer.findViewById<View>(GalleryIds.gallery_video_retry_layout))
            setLoadingView(parentContainer.findViewById(GalleryIds.gallery_video_loading))
        }
    }

    override fun onPrepared() {
        // A prepare callback that arrives after an error keeps state -1 rather than running the
        // base handling.
        if (hasVideoError) {
            applyPlayState(-1)
        } else {
            super.onPrepared()
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        // The flag is cleared before calling the base class, so a prepare that follows state 0 is
        // handled normally again.
        if (playState == 0) {
            hasVideoError = false
        }
        super.onPlayStateChanged(playState)
    }

    override fun getLayoutId() = GalleryVideoController.gallery_video_layer

    override fun attach(playerControl: PlayerControl, dependencyCenter: DependencyCenter2) {
        super.attach(playerControl, dependencyCenter)
        playerControl.addErrorListener(this)
        // A playerControl that is not a DownloadVideoLayer is treated as unable to download.
        if ((playerControl as? DownloadVideoLayer)?.canDownload != true) {
            downloadView?.visibility = View.GONE
        }
    }

    override fun onPlaybackStatusChanged(isPlaying: Boolean, stopReason: Int) {
        super.onPlaybackStatusChanged(isPlaying, stopReason)
        if (isPlaying) {
            // While playing, only stopReason 0 shows the button and -1 hides it; any other reason
            // leaves it as it is. When not playing, the button is always hidden.
            when (stopReason) {
                0 -> downloadView?.visibility = View.VISIBLE
                -1 -> downloadView?.visibility = View.GONE
            }
        } else {
            downloadView?.visibility = View.GONE
        }
    }

    override fun onVideoStatusException(status: Int) {
        hasVideoError = true
        applyPlayState(-1)
    }
}
