/*
 * Callback through which ConvPreviewManager reports new message pages and load errors.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.MessagePageData

interface IPreviewMsgObserver {
    fun onNewMsg(data: MessagePageData)
    fun onLoadMsgError(error: IMError)
}
