package com.bytedance.ep.m_chooser.image

import android.content.Context
import com.bytedance.ep.MediaModel
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.m_chooser.ChooserStrings
import com.bytedance.ep.m_chooser.media.MediaChooserHelper

/**
 * Selecting from a preview: a media is taken out of the selection, or put in while the selection
 * holds fewer than the most allowed.
 */
class SelectionHelper private constructor() {

    fun toggleSelection(context: Context, media: MediaModel, maxSelectCount: Int) {
        val manager = SelectionManager.getInstance() ?: return
        if (!manager.isSelected(media) && maxSelectCount > 0 && manager.selectedCount >= maxSelectCount) {
            MediaChooserHelper.showToast(context, context.getString(ChooserStrings.selectLimit, maxSelectCount))
            return
        }
        manager.selectMedia(media)
    }

    companion object {
        @JvmField
        val selector = SelectionHelper()
    }
}
