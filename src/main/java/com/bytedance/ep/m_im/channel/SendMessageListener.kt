/*
 * When a send succeeds, the returned message goes to Flutter as JSON and into
 * EPIMClientPlugin.pendingMessages keyed by uuid, then attachments of the constructor's message
 * are uploaded for the conversation's inbox type, even if the returned message is null. A failed
 * send only answers null, so nothing is uploaded.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.utils.GsonUtil
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.sugar.multimedia.UploadManager

import io.flutter.plugin.common.MethodChannel

class SendMessageListener internal constructor(
  private val result: MethodChannel.Result,
  private val conversation: Conversation,
  private val sentMessage: Message
) : IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    if (message != null) {
      result.success(GsonUtil.GSON.toJson(message))
      EPIMClientPlugin.pendingMessages[message.uuid] = message
    }
    UploadManager.inst().uploadAttachments(conversation.inboxType, sentMessage)
  }

  override fun onFailure(error: IMError?) {
    result.success(null)
  }
}
