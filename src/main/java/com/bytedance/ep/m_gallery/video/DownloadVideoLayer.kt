/*
 * Builds a player layout for gallery video by overriding the base layout's layer factories, and
 * carries a download callback with a flag beside it. The gesture layer factory returns a replay
 * layer, but hasGestureLayer returns false.
 */
package com.bytedance.ep.m_gallery.video

import android.content.Context
import android.util.AttributeSet
import com.bytedance.ep.player.control.ControllerLayer
import com.bytedance.ep.player.control.Layer
import com.bytedance.ep.player.view.PlayerLayout
import com.bytedance.ep.p.layer.replay.ReplayLayer

class DownloadVideoLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerLayout(context, attrs, defStyleAttr) {

    /**
     * Optional; invokeDownloadListener does nothing while it is null.
     */
    var downloadListener: (() -> Unit)? = null
    var canDownload = false

    override fun createBeginLayer(): Layer {
        return GalleryVideoLayer(context)
    }

    override fun createControllerLayer(): ControllerLayer {
        return GalleryControllerLayer(context)
    }

    override fun hasGestureLayer(): Boolean {
        return false
    }

    override fun createGestureLayer(): Layer {
        return ReplayLayer(context)
    }

    override fun createEndLayer(): Layer {
        return EndReplayLayer(context)
    }

    fun invokeDownloadListener() {
        downloadListener?.invoke()
    }
}
