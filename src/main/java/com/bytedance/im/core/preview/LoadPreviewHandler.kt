/*
 * Fetches one page of a conversation's messages in preview mode. `loadMsg` builds a request from
 * the conversation id, short id and type, an anchor index, a direction and a limit, then sends it
 * with an optional timeout. `handleResponse` passes the previewer message body to the listener
 * when its status is `PREVIEW_OP_SUCCEED`, and reports an error otherwise.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageDirection
import com.bytedance.im.core.proto.PreviewOperationStatus
import com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody
import com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody
import com.bytedance.im.core.proto.RequestBody

class LoadPreviewHandler(listener: IRequestListener<PreviewerMessagesInConversationResponseBody>) :
    IMBaseHandler<PreviewerMessagesInConversationResponseBody>(
        IMCMD.PREVIEWER_GET_MESSAGES_BY_CONVERSATION.value, listener
    ) {

    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var requestBody: PreviewerMessagesInConversationRequestBody

    // 처리
    override fun handleResponse(item: RequestItem?, runnable: Runnable?) {
        if (isSuccess(item)) {
            val previewer_messages_in_conversation_body = item?.response?.body?.previewer_messages_in_conversation_body
            // The `!!` holds because `isSuccess` already confirmed every level down to this body
            // is non-null.
            callbackResult(previewer_messages_in_conversation_body!!)
        } else {
            callbackError(item)
        }
    }

    // 응답이 제대로인가
    override fun isSuccess(item: RequestItem?): Boolean {
        item?.let {
            if (item.isSuccess)
                item.response?.let {
                    it.body?.let {
                        it.previewer_messages_in_conversation_body?.let {
                            return it.status == PreviewOperationStatus.PREVIEW_OP_SUCCEED.value
                        }
                    }
                }
        }
        return false
    }

    override fun forceHttp() = true

    //메시지를 가져오자.
    fun loadMsg(
        conId: String, shortId: Long, type: Int, direction: MessageDirection,
        anchorIndex: Long, limit: Int, reqTimeout: Int = 0
    ) {
        // The anchor index and direction choose which side of the anchor the page is read from,
        // and the limit caps the page size.
        val reqBody = PreviewerMessagesInConversationRequestBody.Builder().anchor_index(anchorIndex).direction(direction)
            .conversation_id(conId).conversation_short_id(shortId).conversation_type(type).limit(limit).build()
        sendRequest(
            RequestBody.Builder().previewer_messages_in_conversation_body(reqBody)
                .build(),
            reqTimeout
        )
    }
}
