/*
 * Singleton that forwards each new-preview-message notification to every registered
 * `ConvPreviewManager`, in registration order.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.internal.link.handler.BaseNotifyHandler
import com.bytedance.im.core.model.TraceStruct
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.ResponseBody

object NewPreviewMsgNotifyHandler : BaseNotifyHandler(IMCMD.NEW_PREVIEW_MSG_NOTIFY.value) {

    /**
     * Duplicates are allowed. `removeManager` drops only the first matching entry, following
     * `ArrayList.remove`.
     */
    var previewManagerList : ArrayList<ConvPreviewManager> = ArrayList()

    fun addManager(manager: ConvPreviewManager) {
        previewManagerList.add(manager)
    }

    fun removeManager(manager: ConvPreviewManager) {
        previewManagerList.remove(manager)
    }

    override fun handleResponse(msgId: Int, response: ResponseBody, traceStruct: TraceStruct) {
        // Notifications without `has_new_message_notify` are ignored.
        response.has_new_message_notify?.let {
            for (manager in previewManagerList){
                manager.onReceiveMsg(response.has_new_message_notify)
            }
        }
    }
}
