/*
 * End layer for gallery video that inflates the layout given by getLayoutId and binds a replay
 * view config to a view found in that container.
 */
package com.bytedance.ep.m_gallery.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.bytedance.ep.player.ListResIds
import com.bytedance.ep.player.PageResIds
import com.bytedance.ep.p.layer.BaseLayer

class EndReplayLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLayer(context, attrs, defStyleAttr) {
    /**
     * The view is looked up inside parentContainer, the container this layer is given, not across
     * the whole window.
     */
    override fun createConfig(parentContainer: ViewGroup): BaseLayer.ReplayViewConfig? {
        val viewConfig = BaseLayer.ReplayViewConfig()
        viewConfig.bind(parentContainer.findViewById(PageResIds.resourceId))
        return viewConfig
    }

    override fun getLayoutId(): Int {
        return ListResIds.firstResourceId
    }
}
